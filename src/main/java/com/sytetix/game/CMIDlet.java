/*
 * MIDlet entry point. startApp lazily builds one CGame canvas, shows it and sets an 800×480 canvas
 * size. pauseApp forwards hideNotify, and destroyApp notifies destruction, then clears both
 * statics.
 */
package com.sytetix.game;

import com.sytetix.hsyx.GameStart;
import com.sytetix.hsyx.MIDlet;
import com.sytetix.jme2droid.lcdui.Display;

public class CMIDlet extends MIDlet {

	public static CGame display;
	public static CMIDlet midlet;

	public CMIDlet() {
		midlet = this;
		dVersion.showVersion();
	}

	@Override
	public void startApp() {
		if (display == null) {
			display = new CGame();
		}
		Display.getDisplay(midlet).setCurrent(display);
		midlet._getMidletBridge();
		GameStart.setJ2meCanvasWidth(800);
		midlet._getMidletBridge();
		GameStart.setJ2meCanvasHeight(480);
	}

	@Override
	public void pauseApp() {
		if (display != null)
			display.hideNotify();
	}

	@Override
	public void destroyApp(boolean unconditional) {
		midlet.notifyDestroyed();
		midlet = null;
		display = null;
	}
}
