/*
 * Callback that receives a Command together with the Displayable it came from.
 */
package com.sytetix.jme2droid.lcdui;

public interface CommandListener {
	public void commandAction(Command cmd, Displayable d);
}
