/*
 * Base type for everything shown on the display. Its size comes from GameStart's logical canvas
 * fields, so every subclass reports the same width and height.
 */
package com.sytetix.jme2droid.lcdui;

import com.sytetix.hsyx.GameStart;

/**
 * Base of everything Display can show. Commands belong to the high-level user interface, which
 * is not available here, so they throw like Alert and Command do.
 */
public abstract class Displayable {

    Displayable() {
    }

    /**
     * The logical (j2me) size, not the surface size.
     */
    public int getWidth() {
        // The static field is read on every call, so any change to it shows at once.
        return GameStart.j2meCanvasWidth;
    }

    public int getHeight() {
        return GameStart.j2meCanvasHeight;
    }

    public boolean isShown() {
        // Canvas overrides this with its own shown flag; other displayables always report false.
        return false;
    }

    /**
     * Called by DisplayImpl with the physical surface size.
     */
    protected void sizeChanged(int w, int h) {
    }
}
