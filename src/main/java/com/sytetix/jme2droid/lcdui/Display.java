package com.sytetix.jme2droid.lcdui;

import com.sytetix.hsyx.MIDlet;
import com.sytetix.jme2droid.lcdui.game.GameCanvas;

/**
 * MIDP facade over the single DisplayImpl surface view; only Canvas screens ever reach it.
 */
public class Display {

	public static final int COLOR_BACKGROUND = 0;
	public static final int COLOR_FOREGROUND = 1;
	public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;
	public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;
	public static final int COLOR_BORDER = 4;
	public static final int COLOR_HIGHLIGHTED_BORDER = 5;

	public static final int LIST_ELEMENT = 1;
	public static final int CHOICE_GROUP_ELEMENT = 2;
	public static final int ALERT = 3;

	/**
	 * The static instance of Display.
	 */
	private static Display instance;

	/**
	 * A reference to the MIDlet.
	 */
	protected final MIDlet midlet;

	protected Displayable currentDisplayable;

	/**
	 * Our real Display (internal use).
	 */
	private DisplayImpl displayImpl;

	/**
	 * Create the Display for the given MIDlet (internal use only).
	 * 
	 * @param m
	 *            the MIDlet
	 * @param d
	 *            the DisplayImpl backing this Display
	 */
	private Display(MIDlet m, DisplayImpl d) {
		midlet = m;
		displayImpl = d;
	}

	/**
	 * Lazily builds one process-wide Display. Later calls return it even for another MIDlet, until
	 * shutdown clears it. Not synchronized.
	 */
	public static Display getDisplay(MIDlet m) {
		if (null == instance) {
			DisplayImpl d = DisplayImpl.getDisplay(m);
			instance = new Display(m, d);
		}
		return instance;
	}

	public int getColor(int colorSpecifier) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public int getBorderStyle(boolean highlighted) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public boolean isColor() {
		return true;
	}

	/**
	 * Fixed capability figures, reported regardless of the device.
	 */
	public int numColors() {
		return 32000;
	}

	public int numAlphaLevels() {
		return 64;
	}

	public Displayable getCurrent() {
		return currentDisplayable;
	}

	public void setCurrent(Displayable nextDisplayable) {
		// Only Canvas instances are forwarded and become current; null and other Displayables are
		// ignored without error.
		if (null != nextDisplayable && nextDisplayable instanceof Canvas) {
			currentDisplayable = nextDisplayable;
			displayImpl.setCurrent((Canvas) nextDisplayable);
		}
	}

	public void setCurrent(GameCanvas nextDisplayable) {
		// The cast selects the Displayable overload; without it this method would call itself
		// forever.
		setCurrent((Displayable) nextDisplayable);
	}

	public void setCurrentItem(Item item) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void callSerially(Runnable r) {
		displayImpl.callSerially(r);
	}

	/**
	 * No backlight or vibration support; false tells the caller the request was not carried out.
	 */
	public boolean flashBacklight(int duration) {
		return false;
	}

	public boolean vibrate(int duration) {
		return false;
	}

	public int getBestImageWidth(int imageType) {
		return 0;
	}

	public int getBestImageHeight(int imageType) {
		return 0;
	}

	public DisplayImpl getDisplayImpl() {
		return displayImpl;
	}

	public static Display getInstance() {
		return instance;
	}

	public void shutdown() {
		// Clears only this static reference. The next getDisplay builds a fresh Display, and
		// DisplayImpl.getDisplay reuses its own instance unless that was cleared too.
		instance = null;
	}
}
