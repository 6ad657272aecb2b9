/*
 * Draws MIDP-style calls onto whichever Android canvas is bound at the moment. The current colour
 * and font are mirrored into separate Paints: one for fills and lines, one for text, one for ARGB
 * fills and an unfiltered one for bitmaps. Every anchored draw goes through anchorX and anchorY.
 * drawRegion builds an affine matrix from the TRANSFORMS table, and setClip keeps a save count so
 * each new clip can undo the previous one.
 */
package com.sytetix.jme2droid.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * MIDP Graphics drawn with android.graphics. Colours are opaque 0xRRGGBB, text is anti-aliased,
 * bitmaps are drawn unfiltered. setClip replaces the clip (MIDP), which Android can only do by
 * restoring a saved canvas state and clipping again.
 */
public class Graphics {

    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    /**
     * MIDP Sprite transforms as a matrix from source offsets (u, v) inside the region of size
     * w x h to offsets (p, q) inside the transformed box: {a, b, cw, ch, d, e, fw, fh} gives
     * p = a*u + b*v + cw*w + ch*h and q = d*u + e*v + fw*w + fh*h. Index = transform:
     * NONE, MIRROR_ROT180, MIRROR, ROT180, MIRROR_ROT270, ROT90, ROT270, MIRROR_ROT90.
     */
    private static final int[][] TRANSFORMS = {
            { 1, 0, 0, 0, 0, 1, 0, 0 }, { 1, 0, 0, 0, 0, -1, 0, 1 },
            { -1, 0, 1, 0, 0, 1, 0, 0 }, { -1, 0, 1, 0, 0, -1, 0, 1 },
            { 0, 1, 0, 0, 1, 0, 0, 0 }, { 0, -1, 0, 1, 1, 0, 0, 0 },
            { 0, 1, 0, 0, -1, 0, 1, 0 }, { 0, -1, 0, 1, -1, 0, 1, 0 } };

    /**
     * The target; DisplayImpl re-binds it every frame.
     */
    public android.graphics.Canvas canvas;

    /**
     * Opaque current colour, used for fills, outlines and lines.
     */
    private final Paint paint = new Paint();
    /**
     * Used only by drawAplaRect, so an ARGB fill never disturbs the current colour.
     */
    private final Paint alphaPaint = new Paint();
    private final Paint bitmapPaint = new Paint();
    /**
     * A copy of the current font's Paint with the current colour applied; setColor and setFont
     * keep it in step.
     */
    private final Paint textPaint = new Paint();
    private final Matrix matrix = new Matrix();
    /**
     * Scratch space reused by every drawRegion2 call, so one Graphics must not draw from two
     * threads at once.
     */
    private final float[] values = new float[9];

    private int color;
    private Font font;

    /**
     * The canvas and save count that the last setClip saved, so the next one can restore it.
     */
    private android.graphics.Canvas clipCanvas;
    /**
     * Holds the value returned by canvas.save(), which restoreToCount needs to undo that save.
     */
    private int clipSave;

    public Graphics(android.graphics.Canvas canvas) {
        this.canvas = canvas;
        bitmapPaint.setFilterBitmap(false);
        // Installs the default font before setting the colour, so textPaint ends up black after
        // both steps.
        setFont(null);
        setColor(0);
    }

    /**
     * Ignores the high byte: colours are always opaque.
     */
    public void setColor(int rgb) {
        // For example, 0x80FF0000 is stored as 0xFF0000 and painted as 0xFFFF0000.
        color = rgb & 0xFFFFFF;
        paint.setColor(0xFF000000 | color);
        textPaint.setColor(0xFF000000 | color);
    }

    public int getColor() {
        return color;
    }

    /**
     * null selects the default font.
     */
    public void setFont(Font f) {
        font = f == null ? Font.getDefaultFont() : f;
        // Copying the font's Paint also copies its colour, which is why the next line puts the
        // current colour back.
        textPaint.set(font.paint);
        textPaint.setColor(0xFF000000 | color);
    }

    public Font getFont() {
        return font;
    }

    /**
     * Replaces the clip. A width or height of 0 or less clips everything away.
     */
    public void setClip(int x, int y, int width, int height) {
        // Restores only when the save came from this same canvas and is still on its stack. On a
        // new canvas bound by DisplayImpl, the old count means nothing. For example, on a fresh
        // canvas save() returns 1 and the count becomes 2, so the next setClip restores to 1,
        // dropping the old clip, and saves again.
        if (clipCanvas == canvas && clipSave > 0 && clipSave <= canvas.getSaveCount()) {
            canvas.restoreToCount(clipSave);
        }
        clipCanvas = canvas;
        clipSave = canvas.save();
        // A negative width or height clamps to 0, which gives an empty rectangle.
        canvas.clipRect(x, y, x + Math.max(width, 0), y + Math.max(height, 0));
    }

    public void fillRect(int x, int y, int width, int height) {
        // A zero or negative size draws nothing.
        if (width > 0 && height > 0) {
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
    }

    /**
     * An outline covering (width + 1) x (height + 1) pixels.
     */
    public void drawRect(int x, int y, int width, int height) {
        if (width >= 0 && height >= 0) {
            // drawRect(0,0,10,5) draws 11-pixel rows at y 0 and y 5 and 4-pixel columns at x 0 and
            // x 10 over y 1..4. With height 0 the columns get height -1 and are skipped.
            fillRect(x, y, width + 1, 1);
            fillRect(x, y + height, width + 1, 1);
            fillRect(x, y + 1, 1, height - 1);
            fillRect(x + width, y + 1, 1, height - 1);
        }
    }

    /**
     * Not MIDP: fills with an ARGB colour, alpha included, and leaves the current colour alone.
     */
    public void drawAplaRect(int x, int y, int width, int height, int argb) {
        if (width > 0 && height > 0) {
            alphaPaint.setColor(argb);
            canvas.drawRect(x, y, x + width, y + height, alphaPaint);
        }
    }

    /**
     * One pixel wide, both end points included.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        // Adding 0.5 centres a hairline on the pixel, so it covers whole pixels instead of
        // straddling two.
        float ax = x1 + 0.5f, ay = y1 + 0.5f;
        float bx = x2 + 0.5f, by = y2 + 0.5f;
        canvas.drawLine(ax, ay, bx, by, paint);
        // The end point is painted on its own because drawLine may leave the last pixel unpainted.
        canvas.drawPoint(bx, by, paint);
    }

    /**
     * Text for every anchor, VCENTER included (centred on the font height). Anchor 0 is
     * TOP | LEFT.
     */
    public void drawString(String str, int x, int y, int anchor) {
        if (str == null) {
            return;
        }
        x = anchorX(x, font.stringWidth(str), anchor);
        int baseline;
        if ((anchor & VCENTER) != 0) {
            // For example, with ascent -20 and descent 6, the baseline is y + 7, so the glyph box
            // spans y - 13 to y + 13.
            baseline = y - (font.ascent + font.descent) / 2;
        } else if ((anchor & BOTTOM) != 0) {
            // Raises the baseline by the descent, so descenders end at y.
            baseline = y - font.descent;
        } else if ((anchor & BASELINE) != 0) {
            baseline = y;
        } else {
            // TOP, or no vertical flag, puts the top of the ascent at y: with ascent -20 the
            // baseline is y + 20.
            baseline = y - font.ascent;
        }
        canvas.drawText(str, x, baseline, textPaint);
    }

    public void drawChar(char character, int x, int y, int anchor) {
        drawString(String.valueOf(character), x, y, anchor);
    }

    /**
     * A null image is skipped.
     */
    public void drawImage(Image img, int x, int y, int anchor) {
        if (img == null) {
            return;
        }
        Bitmap b = img.getBitmap();
        // Both anchors use the bitmap's own size. BASELINE has no meaning for images and is
        // handled like TOP.
        canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor),
                anchorY(y, b.getHeight(), anchor), bitmapPaint);
    }

    /**
     * All eight MIDP transforms; the anchor applies to the transformed box. Tolerant like
     * drawRegion2.
     */
    public void drawRegion(Image src, int x_src, int y_src, int width, int height,
            int transform, int x_dest, int y_dest, int anchor) {
        drawRegion2(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }

    /**
     * Not MIDP: a drawRegion that never throws. Only the part of the source rectangle inside the
     * image is drawn, at the place it would have in the whole region; a null image or an empty
     * rectangle draws nothing.
     */
    public void drawRegion2(Image src, int x_src, int y_src, int width, int height,
            int transform, int x_dest, int y_dest, int anchor) {
        if (src == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap b = src.getBitmap();
        // Intersects the source rectangle with the bitmap. For example, on a 100-wide image, x_src
        // -10 with width 30 keeps columns 0..20.
        int l = Math.max(x_src, 0), t = Math.max(y_src, 0);
        int r = Math.min(x_src + width, b.getWidth()), btm = Math.min(y_src + height, b.getHeight());
        if (l >= r || t >= btm) {
            return;
        }
        // Transforms outside 0..7 fall back to index 0, no transform.
        int[] m = TRANSFORMS[transform >= 0 && transform < 8 ? transform : 0];
        // A zero first entry marks the 90 and 270 degree cases, where the destination box is
        // height by width.
        boolean swap = m[0] == 0;
        int dx = anchorX(x_dest, swap ? height : width, anchor);
        int dy = anchorY(y_dest, swap ? width : height, anchor);
        values[0] = m[0];
        values[1] = m[1];
        // The translation maps source point x_src + u to dx + p. With MIRROR, width 30, x_src 10
        // and dx 100, this gives 100 + 30 + 10 = 140, so source x 10 lands at 130 and x 40 at 100.
        values[2] = dx + m[2] * width + m[3] * height - m[0] * x_src - m[1] * y_src;
        values[3] = m[4];
        values[4] = m[5];
        // Built like values[2], but from the second row of the table and the vertical anchor.
        values[5] = dy + m[6] * width + m[7] * height - m[4] * x_src - m[5] * y_src;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
        matrix.setValues(values);
        int save = canvas.save();
        canvas.concat(matrix);
        // The clip is applied after concat, so it is in source pixels: only the part inside the
        // image shows, in its place within the whole region.
        canvas.clipRect(l, t, r, btm);
        // The whole bitmap is drawn at its origin; the matrix places it and the clip trims it.
        canvas.drawBitmap(b, 0, 0, bitmapPaint);
        // Restoring drops the matrix and this clip, leaving the clip set by setClip untouched.
        canvas.restoreToCount(save);
    }

    /**
     * HCENTER wins over RIGHT, and the halving rounds down: x 100 with w 31 gives 85.
     */
    private static int anchorX(int x, int w, int anchor) {
        if ((anchor & HCENTER) != 0) {
            return x - w / 2;
        }
        if ((anchor & RIGHT) != 0) {
            return x - w;
        }
        return x;
    }

    /**
     * VCENTER wins over BOTTOM; TOP and BASELINE leave y as it is.
     */
    private static int anchorY(int y, int h, int anchor) {
        if ((anchor & VCENTER) != 0) {
            return y - h / 2;
        }
        if ((anchor & BOTTOM) != 0) {
            return y - h;
        }
        return y;
    }
}
