/*
 * Checks that starting the activity makes the game canvas current in both display facades, and
 * that the cover screen really paints. It also checks how CGame turns MIDP key codes into key bits
 * and how it scales surface pixels down to the 800x480 logical screen.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.Display;
import com.sytetix.jme2droid.lcdui.DisplayImpl;

import org.junit.Test;

public class GameStartTest extends GameTestBase {

    @Test
    public void activityShowsTheGameCanvasAndDrawsTheCover() {
        assertSame(GameStart.instance, host.controller.get());
        assertSame(CMIDlet.display, DisplayImpl.getInstance().getCurrent());
        assertSame(CMIDlet.display, Display.getInstance().getCurrent());
        assertEquals(800, GameStart.canvasWidth);
        // Waits until several frames have run, so the cover has been drawn at least once.
        assertTrue(host.waitFor(() -> CGame.gameStateTimer > 5, 3000));
        short[] r = UIdata.getBlock(dFormID.Form_fengmian, dFormID.B_fengmian_bt1);
        host.waitMs(200);
        // A non-black pixel just inside the first cover button shows that the cover was painted.
        assertNotEquals(0xFF000000, host.pixel(r[0] + r[2] / 2, r[1] + 2));
    }

    @Test
    public void keyCodesAndTouchAreTranslated() {
        assertEquals(16, CGame.keyBits(48));
        // Digits map to 16 shifted left by the digit: '9', code 57, gives 16 << 9 = 8192.
        assertEquals(8192, CGame.keyBits(57));
        assertEquals(131072, CGame.keyBits(-7));
        assertEquals(262144, CGame.keyBits(-5));
        assertEquals(0, CGame.keyBits(-99));
        // The surface is set to twice the 800x480 logical size, so scaling halves: 800 becomes 400
        // and 480 becomes 240.
        GameStart.canvasWidth = 1600;
        GameStart.canvasHeight = 960;
        assertEquals(400, CGame.scaleX(800));
        assertEquals(240, CGame.scaleY(480));
    }
}
