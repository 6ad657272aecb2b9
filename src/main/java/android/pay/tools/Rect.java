/*
 * A mutable integer rectangle {x, y, w, h} that can be reset, hit-tested with a half-open rule and
 * drawn as a fill plus an outline.
 */
package android.pay.tools;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * A rectangle {x, y, w, h} in 800x480 screen coordinates.
 */
public class Rect {
    public int x, y, w, h;

    public Rect(int x, int y, int w, int h) {
        ResetRect(x, y, w, h);
    }

    public void ResetRect(int px, int py, int pw, int ph) {
        x = px;
        y = py;
        w = pw;
        h = ph;
    }

    public void ResetRect(Rect r) {
        ResetRect(r.x, r.y, r.w, r.h);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    /**
     * Half-open: the right and bottom edges are outside.
     */
    public boolean ContainPoint(int px, int py) {
        // Rect(10, 10, 20, 20) contains (10, 10) and (29, 29) but not (30, 10) or (10, 30).
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    /**
     * Fills the rectangle with fillColor, then outlines it with lineColor; -1 means none. The
     * current colour of g is kept.
     */
    public void showRect(Graphics g, int lineColor, int fillColor) {
        int old = g.getColor();
        if (fillColor != -1) {
            g.setColor(fillColor);
            g.fillRect(x, y, w, h);
        }
        if (lineColor != -1) {
            g.setColor(lineColor);
            // Under the MIDP rule that drawRect covers w + 1 by h + 1 pixels, passing w - 1 and h
            // - 1 puts the outline on the same w by h pixels as the fill.
            g.drawRect(x, y, w - 1, h - 1);
        }
        g.setColor(old);
    }
}
