/*
 * Plays level 0 through the HUD: loading, the instructions pop-up that holds play, walking and
 * double-tap running on the pad, the attack combo, resting, the camera clamps, and the actor
 * classes built from level data. The asserts read the hero through indexes. baseInfo[8] grows as
 * he walks right, and the camera sits 400 to its left. baseInfo[3] is his state, checked for 0
 * standing, 2 running, and 5 and 6 in the combo. baseInfo[16] follows the pad direction.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A playable level: loading, the pop-up, walking, running, the combo, the camera. */
public class PlayTest extends GameTestBase {

    @Test
    public void storyLoadsLevelZeroWithPopupThenPlay() {
        openMainMenu();
        short[] story = UIdata.getBlock(dFormID.Form_fm, dFormID.B_fm_story);
        // The finger stays down 9 px into the button, so the loading screen can be seen before the
        // lift; the level then goes on to running.
        host.touch(android.view.MotionEvent.ACTION_DOWN, story[0] + 9, story[1] + 9);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_LOADING && CGame.loadShowProcess > 0, 2000));
        host.touch(android.view.MotionEvent.ACTION_UP, story[0] + 9, story[1] + 9);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        assertTrue(CGame.showTanchu);
        int x = CGame.curHero.baseInfo[8];
        host.waitMs(300);
        assertEquals(x, CGame.curHero.baseInfo[8]);           // play waits for the pop-up
        tapBlock(dFormID.Form_tanchu, dFormID.B_tanchu_cl);
        assertFalse(CGame.showTanchu);
        assertTrue(host.waitFor(() -> CGame.curHero.baseInfo[8] > x, 2000));   // the scripted walk
        assertNotNull(CGame.curMap);
        // Level 0 starts with fullHp and skills_no_CD set.
        assertTrue(CGame.fullHp && CGame.skills_no_CD);
    }

    @Test
    public void padWalksRunsAndTheCameraFollows() {
        startStory();
        int x = CGame.curHero.baseInfo[8];
        touchBlock(android.view.MotionEvent.ACTION_DOWN, dFormID.B_caozuo_right);
        host.waitMs(1000);
        // The walking speed in property[2] is kept to compare with running later.
        int walk = CGame.curHero.property[2];
        touchBlock(android.view.MotionEvent.ACTION_UP, dFormID.B_caozuo_right);
        host.waitMs(100);
        assertTrue(CGame.curHero.baseInfo[8] > x + 100);
        assertEquals(1, CGame.curHero.baseInfo[16]);
        // The camera keeps the hero at screen x 400, the middle of the 800 px screen.
        assertEquals(CGame.curHero.baseInfo[8] - 400, CGame.cameraTX);
        host.waitMs(200);
        assertEquals(0, CGame.curHero.baseInfo[3]);            // let go: he stands
        // A 60 ms tap followed by a press on left makes the double tap that runs.
        hold(dFormID.B_caozuo_left, 60);
        touchBlock(android.view.MotionEvent.ACTION_DOWN, dFormID.B_caozuo_left);
        host.waitMs(500);
        assertEquals(2, CGame.curHero.baseInfo[3]);           // a quick double tap runs
        assertTrue(CGame.curHero.property[2] > walk);         // faster than walking
        touchBlock(android.view.MotionEvent.ACTION_UP, dFormID.B_caozuo_left);
        assertEquals(0, CGame.curHero.baseInfo[16]);
    }

    @Test
    public void attackTappedInTimeIsTheThreeHitCombo() {
        startStory();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Six timed taps must show both combo states 5 and 6; the set is printed if they do not.
        for (int i = 0; i < 6; i++) {
            hold(dFormID.B_caozuo_gongji, 60);
            seen.add((int) CGame.curHero.baseInfo[3]);
        }
        assertTrue(seen.toString(), seen.contains(5) && seen.contains(6));
    }

    @Test
    public void runningAttackAndStandingRestRegainsHpAndMp() {
        startStory();
        XHero h = CGame.curHero;
        // hp and mp are set low; standing idle leads to state 21, and both then rise.
        h.property[4] = 100;
        h.property[6] = 10;
        assertTrue(host.waitFor(() -> h.baseInfo[3] == 21, 6000));          // idle: he rests
        assertTrue(h.property[4] > 100 && h.property[6] > 10);
        hold(dFormID.B_caozuo_right, 60);
        touchBlock(android.view.MotionEvent.ACTION_DOWN, dFormID.B_caozuo_right);
        assertTrue(host.waitFor(() -> h.baseInfo[3] == 2, 1000));
        hold(dFormID.B_caozuo_gongji, 60);
        // The attack may already be over when this is checked, so the previous state counts too.
        assertTrue(h.baseInfo[3] == 9 || h.preState == 9);
        touchBlock(android.view.MotionEvent.ACTION_UP, dFormID.B_caozuo_right);
    }

    @Test
    public void cameraStaysInTheMapAndInsideALockedField() throws Exception {
        startStory();
        pauseGame();
        // Hero at x 20 gives 20 - 400 = -380, which is clamped to 0; at 2870 the camera is clamped
        // to the map width minus the 800 px screen.
        CGame.curHero.baseInfo[8] = 20;
        CGame.updateCamera();
        assertEquals(0, CGame.cameraTX);
        CGame.curHero.baseInfo[8] = 2870;
        CGame.updateCamera();
        assertEquals(CGame.curMap.getMapWidth() - 800, CGame.cameraTX);
        // Inside a lock box from 1000 to 1800 the camera is held at its left edge, 1000.
        CGame.setLockBox(new short[]{1000, 240, 1800, 480}, 3);
        CGame.updateCamera();
        assertEquals(1000, CGame.cameraTX);
        // 15 & ~1 = 14 clears the lowest follow bit; with the hero at 900, left of the box, the
        // camera still stays at 1000.
        CGame.setFollowFlag(15 & ~1);                           // no going back
        CGame.curHero.baseInfo[8] = 900;
        CGame.updateCamera();
        assertEquals(1000, CGame.cameraTX);
        // The lock box is cleared so later steps see an unlocked camera.
        CGame.setLockBox(null, 0);
    }

    @Test
    public void levelDataMakesEachKindItsClass() throws Exception {
        startStory();
        pauseGame();
        // The level is reloaded while paused, so the game thread does not change objList during
        // the loop.
        CGame.loadLevelData(0);
        int heroes = 0, fields = 0, enemies = 0;
        for (XObject o : CGame.objList) {
            if (o == null) {
                continue;
            }
            // createActor on a copy of each baseInfo must give the same class, so the kind stored
            // in the data chooses the class.
            assertEquals(o.getClass(), CGame.createActor(o.baseInfo.clone()).getClass());
            heroes += o instanceof XHero ? 1 : 0;
            fields += o instanceof XBattleField ? 1 : 0;
            enemies += o instanceof XEnemy ? 1 : 0;
        }
        assertEquals(1, heroes);
        assertTrue(fields >= 1 && enemies >= 2);
        // baseInfo[1] is the hero's own index in objList.
        assertTrue(CGame.curHero == CGame.objList[CGame.curHero.baseInfo[1]]);
    }
}
