/*
 * Holds one lazily created instance whose vibrate call passes a duration to the display only while
 * isVibrateOpen is true.
 */
package com.sytetix.game;

public class VibrateManager {

	private static VibrateManager virbrate;
	public boolean isVibrateOpen = true;
	
	private VibrateManager () {
		
	}
	
	public static VibrateManager getInstance(){
		if(virbrate==null){
			virbrate = new VibrateManager();
		}
		return virbrate;
	}
	
	public void vibrate(int time){
		if(isVibrateOpen){
			CMIDlet.display.vibrateDevice(time);
		}
	}
	
	
}
