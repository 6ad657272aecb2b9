/*
 * Drives level 0 of the story through the real game loop and checks fields, enemies, crates, goods
 * and birds by reading CGame's static state. Each test calls startStory itself, so no test relies
 * on a world left by another. Positions and states are changed only inside paused, between
 * pauseGame and resumeGame. Input goes through the on-screen blocks with hold and touchBlock. Each
 * outcome is then polled with host.waitFor under a timeout.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Battlefields, enemies, destructibles, goods and birds of level 0, through the game's loop. */
public class WorldTest extends GameTestBase {

    /** Pauses the game, runs the change, resumes. */
    private void paused(Runnable r) {
        pauseGame();
        r.run();
        resumeGame();
    }

    /**
     * Walks CGame.objList in order and returns the first object that is an instance of c, or null
     * when there is none.
     */
    private XObject first(Class<?> c) {
        for (XObject o : CGame.objList) {
            if (c.isInstance(o)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void fieldLocksTheCameraItsEnemiesFightAndItsEndFreesIt() {
        startStory();
        CGame.fullHp = false;
        // The right button stays down until curBF is set, so the hero keeps walking until a field
        // takes him, and is released only after that.
        hold(dFormID.B_caozuo_right, 100);
        touchBlock(android.view.MotionEvent.ACTION_DOWN, dFormID.B_caozuo_right);
        // waitFor polls about every 10 ms and gives up after 15 s, so a field that never starts
        // fails here rather than hanging.
        assertTrue(host.waitFor(() -> CGame.curBF != null, 15000));
        touchBlock(android.view.MotionEvent.ACTION_UP, dFormID.B_caozuo_right);
        assertNotNull(CGame.lockBox);
        int hp = CGame.curHero.property[4];
        assertTrue(host.waitFor(() -> CGame.curHero.property[4] < hp, 15000));   // the enemies hit him
        long end = System.currentTimeMillis() + 40000;
        int combo = 0;
        // Ends when the game leaves ST_RUNNING or after 40 s. Each pass copies property[5] into
        // property[4] so the hero outlasts the fight, and keeps the highest seriesAttack seen.
        while (CGame.gameState == CGame.ST_RUNNING && System.currentTimeMillis() < end) {
            CGame.curHero.property[4] = CGame.curHero.property[5];
            hold(dFormID.B_caozuo_gongji, 60);
            combo = Math.max(combo, CGame.curHero.seriesAttack);
        }
        assertTrue(combo >= 2);                               // hits in a row count
        assertEquals(CGame.ST_RESULT, CGame.gameState);       // level 0 has one field
        assertNull(CGame.lockBox);
        assertTrue(CGame.levelKills >= 2);
        assertTrue(CGame.isStudyOver);
        assertTrue(Achievement.getInstance().isStoryOver[0]);
    }

    @Test
    public void anEnemyBelowABlockedCellGoesRoundItIntoTheHerosLane() {
        startStory();
        XEnemy e = (XEnemy) first(XEnemy.class);
        XHero h = CGame.curHero;
        paused(() -> {
            // map x 672..767 of the row y 288..335 is blocked: the hero stands above it, the enemy below
            h.baseInfo[8] = 700;
            h.baseInfo[9] = 264;
            // At x 750 the enemy lies inside the blocked span 672..767, but at y 350 it is below
            // it, while the hero at y 264 is above it. A straight move up would cross the blocked
            // rows 288..335.
            e.baseInfo[8] = 750;
            e.baseInfo[9] = 350;
            e.activeMyself();
            e.setState(XEnemy.ST_MOVE);
        });
        // Passes once the enemy's baseInfo[9] is within half of XObject.LANE of the hero's, by
        // whatever path it took, within 5 s.
        assertTrue(host.waitFor(() -> Math.abs(e.baseInfo[9] - h.baseInfo[9]) < XObject.LANE / 2, 5000));
    }

    @Test
    public void walkingIntoAnEnemyGrabsItAndAttackThrowsIt() {
        startStory();
        XEnemy e = (XEnemy) first(XEnemy.class);
        paused(() -> {
            XHero h = CGame.curHero;
            // The enemy stands 40 to the hero's right in the same row, and ST_WAIT keeps it still,
            // so a step right reaches it. The grab must happen within 1 s.
            e.baseInfo[8] = (short) (h.baseInfo[8] + 40);
            e.baseInfo[9] = h.baseInfo[9];
            e.activeMyself();
            e.setState(XEnemy.ST_WAIT);
        });
        int hp = e.property[4];
        touchBlock(android.view.MotionEvent.ACTION_DOWN, dFormID.B_caozuo_right);
        assertTrue(host.waitFor(() -> e.baseInfo[3] == XEnemy.ST_GRASPED, 1000));
        touchBlock(android.view.MotionEvent.ACTION_UP, dFormID.B_caozuo_right);
        // A 60 ms attack tap while the enemy is grasped must lower its property[4] within 3 s.
        hold(dFormID.B_caozuo_gongji, 60);
        assertTrue(host.waitFor(() -> e.property[4] < hp, 3000));
    }

    @Test
    public void theStrongThirdHitShakesTheScreen() {
        startStory();
        XEnemy e = (XEnemy) first(XEnemy.class);
        paused(() -> {
            XHero h = CGame.curHero;
            e.baseInfo[8] = (short) (h.baseInfo[8] + 70);
            e.baseInfo[9] = h.baseInfo[9];
            e.activeMyself();
            e.setState(XEnemy.ST_WAIT);
            // The hero is put straight into state 7 with baseInfo[16] set to 1. The only check is
            // that shakeTicks becomes positive within 2 s.
            h.baseInfo[16] = 1;
            h.setState((short) 7);
        });
        assertTrue(host.waitFor(() -> CGame.shakeTicks > 0, 2000));
    }

    @Test
    public void anEnemyDodgesByItsChanceElseTakesTheHit() {
        startStory();
        XEnemy e = (XEnemy) first(XEnemy.class);
        int hp = e.property[4];
        paused(() -> {
            XHero h = CGame.curHero;
            e.baseInfo[8] = (short) (h.baseInfo[8] + 75);
            e.baseInfo[9] = h.baseInfo[9];
            e.activeMyself();
            e.setState(XEnemy.ST_MOVE);
            e.property[2] = 0;                               // it walks in slowly
            // The test expects property[18] at 100 to make the enemy dodge with its health
            // unchanged, and at 0, set before the second swing, to let the hit land.
            e.property[18] = 100;
            h.baseInfo[16] = 1;
            h.setState((short) 5);
        });
        assertTrue(host.waitFor(() -> e.baseInfo[3] == XEnemy.ST_DODGE, 2000));
        assertEquals(hp, e.property[4]);
        paused(() -> {
            e.property[18] = 0;
            CGame.curHero.setState((short) 5);
        });
        assertTrue(host.waitFor(() -> e.property[4] < hp, 2000));
    }

    @Test
    public void crateBreaksUnderAttackAndGoodsArePickedUp() {
        startStory();
        XDestructible crate = (XDestructible) first(XDestructible.class);
        paused(() -> {
            // The hero stands 50 left of the crate in its row. Attack is tapped every 60 ms until
            // the crate sets flag 8192 or leaves ST_STANDING, for at most 10 s.
            CGame.curHero.baseInfo[8] = (short) (crate.baseInfo[8] - 50);
            CGame.curHero.baseInfo[9] = crate.baseInfo[9];
            CGame.curHero.baseInfo[16] = 1;
        });
        long end = System.currentTimeMillis() + 10000;
        while (!crate.checkFlag(8192) && crate.baseInfo[3] == XDestructible.ST_STANDING
                && System.currentTimeMillis() < end) {
            hold(dFormID.B_caozuo_gongji, 60);
        }
        assertTrue(crate.baseInfo[3] != XDestructible.ST_STANDING || crate.checkFlag(8192));
        // The crate's baseInfo[21] is used as the id of its Goods, so getObject returns the goods
        // it holds.
        Goods g = (Goods) CGame.getObject(crate.baseInfo[21]);
        assertTrue(host.waitFor(() -> g.checkFlag(16), 3000));                  // it drops its goods
        // property[4] is set to 10 so that picking up the goods shows as a rise above 10. Attack
        // taps are also what pick them up here.
        paused(() -> CGame.curHero.property[4] = 10);
        end = System.currentTimeMillis() + 6000;
        while (!g.checkFlag(8192) && System.currentTimeMillis() < end) {
            hold(dFormID.B_caozuo_gongji, 60);
        }
        assertTrue(g.checkFlag(8192));
        assertTrue(CGame.curHero.property[4] > 10);
    }

    @Test
    public void birdsFlyOffWhenTheHeroComesNear() {
        startStory();
        XBird b = (XBird) first(XBird.class);
        // Any of the three counts within 8 s: the bird reaches ST_OBJ_FLY, sets flag 8192, or
        // clears flag 16.
        assertTrue(host.waitFor(() -> b.baseInfo[3] == XBird.ST_OBJ_FLY || b.checkFlag(8192)
                || !b.checkFlag(16), 8000));
    }

    @Test
    public void battlefieldRulesActivationModesEndTypesAndRelease() throws Exception {
        startStory();
        // The game stays paused from here on, so only the direct calls below change the field's
        // objects.
        pauseGame();
        CGame.loadLevelData(1);
        XBattleField bf = (XBattleField) CGame.getObject(5);
        XObject linked = CGame.getObject(9), keyOne = CGame.getObject(6);
        // activeActors(false) runs twice, before and after object 6 gets flag 8192. Object 9 gains
        // flag 8 only on the second run.
        bf.activeActors(false);
        assertFalse(linked.checkFlag(8));                     // mode 2 waits for actor 6
        keyOne.setFlag(8192);
        bf.activeActors(false);
        assertTrue(linked.checkFlag(8));
        assertFalse(bf.isFieldOver());                        // key actors 8 and 9 still stand
        CGame.getObject(8).setFlag(8192);
        linked.setFlag(8192);
        assertTrue(bf.isFieldOver());
        assertEquals(XBattleField.FOT_PASS, bf.fieldOverType);
        // fieldOver needs curBF and lockBox set as a running field would have them. It clears
        // both, and with no further field it moves gameState to ST_RESULT.
        CGame.setLockBox(bf.getActivateBox(), 3);
        CGame.curBF = bf;
        CGame.fieldOver(bf);
        assertNull(CGame.lockBox);
        assertNull(CGame.curBF);
        assertEquals(CGame.ST_RESULT, CGame.gameState);      // no next field: the level is passed
    }
}
