/*
 * Subclasses inherit Canvas key, pointer and repaint behaviour unchanged through this protected
 * constructor.
 */
package com.sytetix.jme2droid.lcdui.game;

import com.sytetix.jme2droid.lcdui.Canvas;

/**
 * Only a type here: Display.setCurrent has an overload for it. The game draws through Canvas.
 */
public abstract class GameCanvas extends Canvas {

    protected GameCanvas(boolean suppressKeyEvents) {
    }
}
