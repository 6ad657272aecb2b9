/*
 * Draws word-wrapped text inside mRect with the default font and mColor. paint wraps the whole
 * text again on every call, shifts the block down by the anchor's VCENTER or BOTTOM bit, picks the
 * x position and drawString anchor from the HCENTER or RIGHT bit, then restores the Graphics' font
 * and colour. SetText only stores the string, and Release drops it, after which paint draws
 * nothing.
 */
package android.pay.tools;

import com.sytetix.jme2droid.lcdui.Font;
import com.sytetix.jme2droid.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A text box: the text is word-wrapped to the width of mRect and placed in it by anchor
 * (3 = centred both ways), in mColor with the system font. '|' forces a new line.
 */
public class TextBoxEx extends UIObject {
    public boolean useCustom;
    public boolean useSystemFont = true;
    private String mText;

    public void SetText(String s) {
        mText = s;
    }

    public void paint(Graphics g) {
        if (mText == null || mRect == null || !mIsVisble) {
            return;
        }
        Font old = g.getFont();
        int oldColor = g.getColor();
        Font f = Font.getDefaultFont();
        g.setFont(f);
        g.setColor(mColor);
        List<String> lines = wrap(mText, f, mRect.w);
        int lh = f.getHeight();
        int y = mRect.y;
        if ((anchor & Graphics.VCENTER) != 0) {
            // With a box 100 high and two lines of height 20 the block starts 30 below mRect.y;
            // text taller than the box gives a negative offset and starts above the box.
            y += (mRect.h - lines.size() * lh) / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y += mRect.h - lines.size() * lh;
        }
        int x = mRect.x;
        int a = Graphics.TOP | Graphics.LEFT;
        if ((anchor & Graphics.HCENTER) != 0) {
            x += mRect.w / 2;
            a = Graphics.TOP | Graphics.HCENTER;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x += mRect.w;
            a = Graphics.TOP | Graphics.RIGHT;
        }
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), x, y + i * lh, a);
        }
        g.setColor(oldColor);
        g.setFont(old);
    }

    /**
     * Greedy wrap: a line breaks after its last space when it has one (Latin words), otherwise
     * before the character that does not fit (Chinese). Every line holds at least one character.
     */
    static List<String> wrap(String text, Font f, int width) {
        List<String> lines = new ArrayList<String>();
        // The backslash makes the separator match literally even when it is a regex metacharacter,
        // and limit -1 keeps empty parts; an empty part adds no line, so repeated separators do
        // not make blank lines.
        for (String part : text.split("\\" + S_NEWLINE, -1)) {
            int start = 0;
            while (part.length() - start > 0) {
                int end = start + 1;
                // end starts one past start, so a line always takes at least one character even
                // when that character alone is wider than width.
                while (end < part.length() && f.stringWidth(part.substring(start, end + 1)) <= width) {
                    end++;
                }
                if (end < part.length()) {
                    // The character at end is the first one that does not fit. For "hello world"
                    // where "hello wo" fits, end is 8, the last space is at 5, so the line becomes
                    // "hello " trimmed to "hello" and the next one starts at "world".
                    int space = part.lastIndexOf(' ', end);
                    if (space > start) {
                        end = space + 1;
                    }
                }
                lines.add(part.substring(start, end).trim());
                start = end;
            }
        }
        return lines;
    }

    public int GetType() {
        return UI_TEXTBOXEX;
    }

    public void Release() {
        super.Release();
        mText = null;
    }
}
