/*
 * Breaks text into display lines and draws them, and tests points against rectangle blocks.
 * breakLongMsg cuts the text at separators and passes each segment to wrap, which appends
 * width-limited lines to one shared Vector; drawStringArray then draws such an array.
 */
package com.sytetix.game;

import java.util.Vector;

import com.sytetix.jme2droid.lcdui.Font;
import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * UI helpers over UIdata blocks {x, y, w, h} and wrapped text.
 */
public class CTools {

    /** Point in block {x, y, w, h}: x <= px < x + w and y <= py < y + h. A null block holds nothing. */
    public static boolean isContaining1(short[] r, int x, int y) {
        return r != null && x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
    }

    /**
     * Splits text into lines no wider than maxWidth in font f. '|' and '\n' always break. Latin
     * text breaks at spaces (a word longer than a line is cut); CJK text may break between any
     * two characters.
     */
    public static String[] breakLongMsg(String text, Font f, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        // Running to i == length flushes the last segment, so a trailing separator or empty text
        // yields one empty line.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '|' || text.charAt(i) == '\n') {
                wrap(text.substring(start, i), f, maxWidth, lines);
                start = i + 1;
            }
        }
        String[] ret = new String[lines.size()];
        lines.copyInto(ret);
        return ret;
    }

    private static void wrap(String s, Font f, int maxWidth, Vector lines) {
        int lineStart = 0;
        int brk = -1; // where the current line may end
        // Remembered so that a segment that produced no line, such as the empty one in "a||b",
        // still adds an empty line at the end.
        int count = lines.size();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A space allows a break before itself; a CJK char allows one before it here and after
            // it below, so an overflowing CJK char moves to the next line.
            if (c == ' ' || c >= 0x2E80) {
                brk = i;
            }
            // Requiring i > lineStart keeps at least one character per line, so a glyph wider than
            // maxWidth cannot stall the loop. Example, three chars fit: in "ab cd" the space sets
            // brk to 2, "ab c" overflows, "ab" is emitted and the next line starts at "c".
            if (i > lineStart && f.stringWidth(s.substring(lineStart, i + 1)) > maxWidth) {
                int end = brk > lineStart ? brk : i;
                lines.addElement(s.substring(lineStart, end));
                lineStart = end;
                while (lineStart < s.length() && s.charAt(lineStart) == ' ') {
                    lineStart++;
                }
                brk = -1;
                // The loop's i++ makes the scan resume at lineStart.
                i = lineStart - 1;
                continue;
            }
            if (c >= 0x2E80) {
                brk = i + 1;
            }
        }
        if (lineStart < s.length() || lines.size() == count) {
            lines.addElement(s.substring(lineStart));
        }
    }

    /**
     * Draws lines downwards from (x, y) with the Graphics' font, one font height plus gap apart,
     * each with a one-pixel shadow in color2 (none when color2 equals color).
     */
    public static void drawStringArray(Graphics g, String[] lines, int x, int y, int color, int color2,
            int anchor, int gap) {
        if (lines == null) {
            return;
        }
        int step = g.getFont().getHeight() + gap;
        for (int i = 0; i < lines.length; i++) {
            // The shadow is drawn first so the main text covers it.
            if (color2 != color) {
                g.setColor(color2);
                g.drawString(lines[i], x + 1, y + 1, anchor);
            }
            g.setColor(color);
            g.drawString(lines[i], x, y, anchor);
            y += step;
        }
    }
}
