/*
 * Tests Map and ObjectDrawer without starting the game thread. A built GameStart is set as the
 * static instance so that level 1 can be read from the pack. tearDown clears that instance and the
 * actor lists, which later tests in the same JVM would otherwise see.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.Graphics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @After
    public void tearDown() {
        GameStart.instance = null;
        CGame.objList = new XObject[0];
        CGame.actorInScreen = new short[0];
        CGame.pActorInScreen = 0;
    }

    @Test
    public void loadsLevelFromPackAndAnswersCollision() {
        GameStart.instance = Robolectric.buildActivity(GameStart.class).get();
        // Two MLG slots are made before loading; after releaseAllMLG, loadMLG fills slot 1 again.
        CGame.mapMLGCount = 2;
        Map.mapMLGs = new ContractionMLG[CGame.mapMLGCount];
        Map map = Map.loadMap1(1);
        assertEquals(2880, map.getMapWidth());
        // The point lies 10 px into the cell at column 14, row 6 of a 48 px grid, (682, 298).
        assertTrue(map.isCollision(14 * 48 + 10, 6 * 48 + 10));
        assertFalse(map.isCollision(200, 360));
        assertTrue(map.isCollision(200, 100));
        Map.releaseAllMLG();
        Map.loadMLG();
        assertNotNull(Map.mapMLGs[1]);
    }

    @Test
    public void drawsShownActorsLowestLast() {
        final List<Integer> order = new ArrayList<Integer>();
        CGame.objList = new XObject[3];
        for (int i = 0; i < 3; i++) {
            final int id = i;
            XObject o = new XBattleField() {
                public void paint(Graphics g, int x, int y) {
                    order.add(id);
                }
            };
            o.baseInfo = new short[27];
            // baseInfo[9] falls by 100 per object (400, 300, 200), and only objects 0 and 1 get
            // flag 16.
            o.baseInfo[9] = (short) (400 - i * 100);
            if (i < 2) {
                o.setFlag(16);
            }
            CGame.objList[i] = o;
        }
        CGame.actorInScreen = new short[]{0, 1, 2};
        CGame.pActorInScreen = 3;
        ObjectDrawer.drawObject(null);
        // Object 2 lacks flag 16 and is not painted; the other two are painted in rising
        // baseInfo[9], so 1 (300) comes before 0 (400).
        assertEquals(Arrays.asList(1, 0), order);
    }
}
