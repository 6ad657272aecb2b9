/*
 * Holds the canvas side of the game screen. DisplayImpl hands it a bitmap, calls _showNotify and
 * _hideNotify as it becomes current or leaves, and feeds it translated key and pointer events.
 * repaint routes back into DisplayImpl.onDraw, which calls paint, so the canvas and DisplayImpl
 * call into each other in both directions.
 */
package com.sytetix.jme2droid.lcdui;

import android.graphics.Bitmap;

/**
 * A low-level screen. DisplayImpl delivers keys (MIDP codes from DisplayUtil) and pointer events
 * (raw view pixels) to it and paints it. The game drives its own frames: repaint() draws
 * synchronously on the calling thread through DisplayImpl.onDraw while this canvas is current.
 */
public abstract class Canvas extends Displayable {

    /**
     * The digit codes are ASCII, so DisplayUtil derives any digit as KEY_NUM0 plus its value: 7
     * gives 55.
     */
    public static final int KEY_NUM0 = 48;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;

    /**
     * Graphics over the surface canvas, used by DisplayImpl on its unbuffered path only.
     */
    Graphics graphics;

    /**
     * A surface-sized bitmap handed over by DisplayImpl.setCurrent; nothing draws into it.
     */
    Bitmap bitmap;

    /**
     * Volatile so that a change made by _showNotify or _hideNotify on one thread is seen by
     * isShown on another.
     */
    private volatile boolean shown;

    protected Canvas() {
    }

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerTwoPressed(int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    final void _showNotify() {
        // The flag is set before the subclass hook runs, so showNotify already sees isShown() as
        // true.
        shown = true;
        showNotify();
    }

    final void _hideNotify() {
        shown = false;
        hideNotify();
    }

    void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Draws one frame now, on the calling thread. Only the current canvas draws; onDraw locks the
     * surface and always releases it.
     */
    public final void repaint() {
        // Before the display exists getInstance can be null, and then the call does nothing.
        DisplayImpl d = DisplayImpl.getInstance();
        if (d != null && d.getCurrent() == this) {
            d.onDraw(null);
        }
    }

    /**
     * The rectangle is ignored: the whole frame is drawn again.
     */
    public final void repaint(int x, int y, int width, int height) {
        repaint();
    }

    /**
     * repaint() has already drawn synchronously, so no request is ever pending.
     */
    public final void serviceRepaints() {
    }
}
