/*
 * Builds fonts as anti-aliased Paints. The MIDP face, style and size flags are turned into a
 * Typeface, a text size and the metrics taken from them. getFont returns a new Font on every call.
 * getDefaultFont creates its font once and then reuses it.
 */
package com.sytetix.jme2droid.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font backed by an anti-aliased Paint. Sizes are pixels of the 800x480 logical screen:
 * SMALL 18, MEDIUM 22, LARGE 26. The default typeface also draws Chinese text.
 */
public class Font {

    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINED = 4;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    private static Font defaultFont;

    /**
     * Graphics copies this Paint and sets its own colour on the copy.
     */
    final Paint paint;

    /**
     * Android metrics: ascent is negative (above the baseline), descent positive.
     */
    final int ascent, descent;

    private Font(int face, int style, int size) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bold and italic are OR'd together, so both at once give Typeface.BOLD_ITALIC (1 | 2 =
        // 3).
        int tfStyle = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0)
                | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
        // Every face except FACE_MONOSPACE, including FACE_PROPORTIONAL, gets the default
        // typeface.
        paint.setTypeface(Typeface.create(face == FACE_MONOSPACE ? Typeface.MONOSPACE
                : Typeface.DEFAULT, tfStyle));
        paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
        // Any size value other than SIZE_SMALL or SIZE_LARGE falls back to the medium 22 pixels.
        paint.setTextSize(size == SIZE_SMALL ? 18 : size == SIZE_LARGE ? 26 : 22);
        // The metrics are read once here, after the typeface and size are set, and are fixed for
        // the life of this Font.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        ascent = fm.ascent;
        descent = fm.descent;
    }

    public static Font getFont(int face, int style, int size) {
        return new Font(face, style, size);
    }

    public static Font getDefaultFont() {
        if (defaultFont == null) {
            // Created on first use and shared from then on, so Graphics.setFont(null) always gets
            // the same instance.
            defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
        }
        return defaultFont;
    }

    public int getHeight() {
        // Ascent is negative, so the height is the full extent. For example, ascent -17 and
        // descent 5 give 22.
        return descent - ascent;
    }

    public int charWidth(char ch) {
        return stringWidth(String.valueOf(ch));
    }

    public int stringWidth(String str) {
        // Rounds up so a measured width never falls short: 10.2 becomes 11.
        return (int) Math.ceil(paint.measureText(str));
    }
}
