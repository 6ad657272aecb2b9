/*
 * Draws into a fresh 100x60 Image before each test, whose bitmap starts white, and checks single
 * pixels. This pins down how Graphics clips, places transformed regions, anchors text and images,
 * blends translucent fills and keeps its colour. The last test instead puts the ScreenSurfaceView
 * shadow in place and checks that DisplayImpl.onDraw leaves the screen lock released.
 */
package com.sytetix.jme2droid.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sytetix.host.ScreenSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private static final int WHITE = 0xFFFFFFFF, RED = 0xFFFF0000, GREEN = 0xFF00FF00;
    private Image img;
    private Graphics g;

    @Before
    public void setUp() {
        img = Image.createImage(100, 60);
        g = img.getGraphics();
    }

    private int px(int x, int y) {
        return img.getBitmap().getPixel(x, y);
    }

    /** A source image of the given rows: red, green on the first, white below. */
    private static Image redGreen(int rows) {
        Image src = Image.createImage(2, rows);
        src.getBitmap().setPixel(0, 0, RED);
        src.getBitmap().setPixel(1, 0, GREEN);
        return src;
    }

    @Test
    public void setClipReplacesTheClip() {
        // A 24-bit colour is drawn opaque, so 0xFF0000 shows as RED, 0xFFFF0000.
        g.setColor(0xFF0000);
        g.setClip(0, 0, 5, 5);
        // setClip replaces the first clip instead of intersecting with it, so the fill reaches
        // 12,12 but not 2,2. The later zero-width clip lets nothing through.
        g.setClip(10, 10, 5, 5);
        g.fillRect(0, 0, 100, 60);
        assertEquals(WHITE, px(2, 2));
        assertEquals(RED, px(12, 12));
        g.setClip(20, 20, 0, 10);
        g.setColor(0x00FF00);
        g.fillRect(0, 0, 100, 60);
        assertEquals(RED, px(12, 12));
        assertEquals(WHITE, px(20, 25));
    }

    @Test
    public void drawRegion2DrawsThePartInsideTheImage() {
        // The region asks for 5 columns from column 1 of a 2-wide image. Only column 1, green, is
        // drawn, at x 30, and x 31 stays white.
        g.drawRegion2(redGreen(1), 1, 0, 5, 1, 0, 30, 7, Graphics.LEFT | Graphics.TOP);
        assertEquals(GREEN, px(30, 7));
        assertEquals(WHITE, px(31, 7));
        // From column -1 the part outside the image is skipped but still shifts placement: source
        // column 0, red, lands at x 31, and x 30 stays white.
        g.drawRegion2(redGreen(1), -1, 0, 3, 1, 0, 30, 9, Graphics.LEFT | Graphics.TOP);
        assertEquals(WHITE, px(30, 9));
        assertEquals(RED, px(31, 9));
        // A null image is skipped without throwing.
        g.drawRegion2(null, 0, 0, 2, 1, 0, 0, 0, 0);
    }

    @Test
    public void drawRegionRotatesAndAnchorsTheTransformedBox() {
        // ROT90 turns the top row red, green into the right column; the 2x2 box ends at 50,40.
        g.drawRegion(redGreen(2), 0, 0, 2, 2, 5, 50, 40, Graphics.RIGHT | Graphics.BOTTOM);
        assertEquals(RED, px(49, 38));
        assertEquals(GREEN, px(49, 39));
        assertEquals(WHITE, px(48, 38));
        // Transform 2 mirrors the row, so green comes first at x 10 and red at x 11. Anchor 0
        // places the box by its top-left corner.
        g.drawRegion(redGreen(1), 0, 0, 2, 1, 2, 10, 40, 0);
        assertEquals(GREEN, px(10, 40));
        assertEquals(RED, px(11, 40));
    }

    @Test
    public void drawStringVcenterCentresTheText() {
        g.setColor(0);
        g.drawString("国国", 50, 30, Graphics.HCENTER | Graphics.VCENTER);
        int top = -1, bottom = -1, left = -1, right = -1;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 100; x++) {
                // Only the low byte, blue, is tested; on the white background a value under 128
                // marks ink.
                if ((px(x, y) & 0xFF) < 128) {
                    top = top < 0 ? y : top;
                    bottom = y;
                    left = left < 0 || x < left ? x : left;
                    right = Math.max(right, x);
                }
            }
        }
        // top+bottom within 6 of 60 puts the ink's middle within 3 px of y=30, and the ink must
        // start below y=10. left+right within 4 of 100 centres it within 2 px of x=50.
        assertTrue("ink " + top + ".." + bottom, top > 10 && Math.abs(top + bottom - 60) <= 6);
        assertTrue("ink " + left + ".." + right, Math.abs(left + right - 100) <= 4);
    }

    @Test
    public void nullImageIsSkippedAndFontNeverNull() {
        g.drawImage(null, 0, 0, 20);
        g.setFont(null);
        assertNotNull(g.getFont());
        // A 2x1 image centred on 60,5 starts at x=59, so its red pixel lands there.
        g.drawImage(redGreen(1), 60, 5, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(RED, px(59, 5));
    }

    @Test
    public void drawAplaRectBlendsAndKeepsTheColour() {
        g.setColor(0x12345678);
        // getColor drops the alpha byte, so 0x12345678 reads back as 0x345678.
        assertEquals(0x345678, g.getColor());
        // 0x80000000 is black at about half alpha over white, which gives a grey near 127, checked
        // in 100..140, and the pixel stays opaque. The current colour is unchanged, as the
        // fillRect at 20,0 shows with 0xFF345678.
        g.drawAplaRect(0, 0, 10, 10, 0x80000000);
        assertEquals(0x345678, g.getColor());
        int grey = px(5, 5) & 0xFF;
        assertTrue("grey " + grey, grey > 100 && grey < 140);
        assertEquals(0xFF, px(5, 5) >>> 24);
        g.fillRect(20, 0, 2, 2);
        assertEquals(0xFF345678, px(20, 0));
    }

    @Test
    @Config(shadows = ScreenSurfaceView.class)
    public void drawingWithNoCanvasShownReleasesTheSurface() {
        ScreenSurfaceView.screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        ScreenSurfaceView.created = true;
        try {
            // With a surface present, onDraw(null) must leave LOCK free on this thread, so each
            // lockCanvas it makes is matched by unlockCanvasAndPost. created is reset in finally
            // so later tests see no surface.
            new DisplayImpl(RuntimeEnvironment.getApplication()).onDraw(null);
            assertFalse(ScreenSurfaceView.LOCK.isHeldByCurrentThread());
        } finally {
            ScreenSurfaceView.created = false;
        }
    }
}
