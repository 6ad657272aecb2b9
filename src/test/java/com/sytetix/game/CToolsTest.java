/*
 * Tests message wrapping and rectangle hit tests in CTools. Real font widths are used, so the wrap
 * width can be set to exactly the width of the expected line.
 */
package com.sytetix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytetix.jme2droid.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes measureText return real widths, which breakLongMsg's wrapping depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CToolsTest {
    private final Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    @Test
    public void breakLongMsgSplitsAtBarsAndWrapsToTheWidth() {
        // Each '|' ends a line, so "||" produces an empty line between the two words.
        assertArrayEquals(new String[] {"ab", "", "cd"}, CTools.breakLongMsg("ab||cd", f, 500));
        int w = f.stringWidth("aaa bbb");
        // The width fits "aaa bbb" exactly, so the line breaks at the next space.
        assertArrayEquals(new String[] {"aaa bbb", "ccc"}, CTools.breakLongMsg("aaa bbb ccc", f, w));
        // Chinese text has no spaces and still wraps at the width of two characters.
        assertArrayEquals(new String[] {"\u5929\u4e0b", "\u65e0\u53cc"},
                CTools.breakLongMsg("\u5929\u4e0b\u65e0\u53cc", f, f.stringWidth("\u5929\u4e0b")));
    }

    @Test
    public void isContaining1IsHalfOpen() {
        // Read as x 10 width 30 and y 20 height 40, which gives x in [10,40) and y in [20,60).
        short[] r = {10, 20, 30, 40};
        assertTrue(CTools.isContaining1(r, 10, 20));
        assertTrue(CTools.isContaining1(r, 39, 59));
        assertFalse(CTools.isContaining1(r, 40, 30));
        assertFalse(CTools.isContaining1(r, 20, 60));
        assertFalse(CTools.isContaining1(null, 20, 30));
    }
}
