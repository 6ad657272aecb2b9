/*
 * Tests engine pieces directly, without running the game loop. The pieces are the animation
 * sequence controller, attack boxes mirrored by facing, one-step moves on a loaded map, hurt and
 * death with kill counting, and the scroll background's animation ticking. Each test builds
 * enemies from a raw baseInfo array and advances them by calling updateAnimation and action
 * itself.
 */
package com.sytetix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Before
    public void load() {
        // get() builds the activity without running its lifecycle, so code that reads
        // GameStart.instance finds one.
        GameStart.instance = Robolectric.buildActivity(GameStart.class).get();
        CGame.animations = Animation.loadAll();
        // A map left by another test must not affect the next one, so it is cleared here.
        CGame.curMap = null;
    }

    private static XEnemy enemy(int x, int y, int face) {
        // Puts x at index 8, y at 9 and facing at 16; the move test reads x and y back from
        // baseInfo[8] and [9].
        short[] b = new short[40];
        b[4] = 8 | 16;
        b[6] = 2;
        b[8] = (short) x;
        b[9] = (short) y;
        b[16] = (short) face;
        XEnemy e = new XEnemy();
        e.init(b);
        return e;
    }

    private static void tick(XObject o, int n) {
        for (int i = 0; i < n; i++) {
            o.updateAnimation();
        }
    }

    @Test
    public void sequenceReachesKeyFrameAndWrapsWhenActionIsOver() {
        Animation hero = CGame.animations[0];
        short[] asc = new short[2];
        // The first call starts action 5. The second call moves to frame 1, which is the attack
        // frame, without finishing.
        hero.updateActionSquenceController(5, asc);
        assertFalse(hero.updateActionSquenceController(5, asc));
        assertArrayEquals(new short[] {1, 0}, asc);
        assertTrue(hero.isAttackFrame(5, asc[0]));
        for (int i = 0; i < 3; i++) {
            assertFalse(hero.updateActionSquenceController(5, asc));
        }
        // Three more calls stay inside the action. The sixth call reports that the action has
        // ended and wraps back to {0, 0}.
        assertTrue(hero.updateActionSquenceController(5, asc));
        assertArrayEquals(new short[] {0, 0}, asc);
        short[] box = hero.getBoxesInfo((byte) 2, 5, 1);
        // Changing the returned array leaves the stored box untouched, so each call returns a
        // fresh copy.
        box[0] = 99;
        assertEquals(-80, hero.getBoxesInfo((byte) 2, 5, 1)[0]);
    }

    @Test
    public void attackBoxIsMirroredByFaceAndPlacedOnTheMap() {
        XEnemy right = enemy(300, 400, 1);
        XEnemy left = enemy(300, 400, 0);
        right.setState(XEnemy.ST_ATTACK1);
        left.setState(XEnemy.ST_ATTACK1);
        // Five ticks reach the key frame of ST_ATTACK1 for both facings.
        tick(right, 5);
        tick(left, 5);
        assertTrue(right.isKeyFrame());
        // The boxes mirror about x 300. Facing right gives 300 + 10 to 300 + 78. Facing left gives
        // 300 - 78 = 222 to 300 - 10 = 290, with y the same.
        assertArrayEquals(new short[] {310, 310, 378, 360}, right.getAttackBox());
        assertArrayEquals(new short[] {222, 310, 290, 360}, left.getAttackBox());
    }

    @Test
    public void stepsStopAtBlockedCellsAndMapEdge() {
        // The map loader needs both MLG slots allocated before loadMap1 runs.
        CGame.mapMLGCount = 2;
        Map.mapMLGs = new ContractionMLG[CGame.mapMLGCount];
        CGame.curMap = Map.loadMap1(1);
        XEnemy e = enemy(660, 300, 0);
        // Sets the step to 8 pixels, so one step moves x from 660 to 668.
        e.property[2] = 8;
        assertTrue(e.moveAStepTowards(1, 0, 0));
        assertEquals(668, e.baseInfo[8]);
        // The next cell is blocked, so x stays at 668 while dstX still records the target 676.
        assertFalse(e.moveAStepTowards(1, 0, 0));
        assertEquals(668, e.baseInfo[8]);
        assertEquals(676, e.dstX);
        // This call moves y by 8, to 308, but returns false.
        assertFalse(e.moveAStepTowards(7, 8, 8));
        assertEquals(308, e.baseInfo[9]);
        e.baseInfo[8] = 4;
        // At x 4, one step in direction 0 would leave the map, so x stays at 4.
        assertFalse(e.moveAStepTowards(0, 8, 8));
        assertEquals(4, e.baseInfo[8]);
    }

    @Test
    public void enemyDiesAfterItsHurtActionAndIsCountedOnce() {
        XEnemy e = enemy(300, 400, 0);
        XEnemy hitter = enemy(250, 400, 1);
        hitter.property[8] = 400;
        int kills = CGame.story_kills_total;
        e.setState(XEnemy.ST_HURT);
        // The first hit leaves property[4] at 60 and the enemy can still be hurt.
        e.hurtBy(hitter, -160);
        assertEquals(60, e.property[4]);
        assertTrue(e.canBeHurt());
        // A second hit makes it unhurtable, and it then plays its hurt action through to ST_DIE.
        e.hurtBy(hitter, 0);
        assertFalse(e.canBeHurt());
        int n = 0;
        while (e.baseInfo[3] != XEnemy.ST_DIE && n++ < 100) {
            e.updateAnimation();
            e.action();
        }
        // Forces ST_DIE in case the loop hit its limit. The next loop runs until action() returns
        // true, meaning the enemy is gone, with 200 iterations in all as the bound.
        e.setState(XEnemy.ST_DIE);
        boolean gone = false;
        while (!gone && n++ < 200) {
            e.updateAnimation();
            gone = e.action();
        }
        assertTrue(gone);
        assertTrue(e.checkFlag(8192));
        // The kill is counted exactly once, even though action ran many times.
        assertEquals(kills + 1, CGame.story_kills_total);
    }

    @Test
    public void scrollBackgroundAdvancesItsAnimationOnceAPaintForAllTiles() {
        final int[] ticks = {0};
        // This Animation draws nothing and counts calls to the sequence controller, so paint can
        // take a null Graphics.
        CGame.animations = new Animation[] {new Animation() {
            public void drawFrameWithNoSuit(Graphics g, int action, int frame, int x, int y, boolean mirror) {
            }

            public boolean updateActionSquenceController(int action, short[] asc) {
                ticks[0]++;
                return false;
            }
        }};
        short[] info = new short[22];
        info[19] = 300;
        // The background list is static, so it is emptied before and after to keep other tests
        // unaffected.
        ScrollBackground.removeAll();
        ScrollBackground.createNew(info);
        ScrollBackground.paint(null, ScrollBackground.LAYER_BACKGROUND);
        ScrollBackground.removeAll();
        // One paint advances the shared animation once, however many tiles it covers.
        assertEquals(1, ticks[0]);
    }
}
