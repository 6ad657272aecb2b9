/*
 * Plays an animation as an overlay for a set number of action cycles on one draw layer. paint
 * advances and draws a frame only when called with the matching layer. It draws either at a fixed
 * world position minus the camera offset, or at the caller's point plus an offset. Each completed
 * cycle counts showTime down, and paint returns true once showTime reaches 0. updataCartoonControl
 * reuses the same object for a new animation.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

public class CartoonControl {
	/**
	 * Decrementing -1 moves away from 0, so a control created with this value is never reported
	 * finished.
	 */
	public static final byte SHOW_FOREVER = -1;
	public static final byte SHOW_ONE_TIME = 1;
	
	public static final boolean IS_CHANGELESS_XY = true;
	public static final boolean IS_CHANGE_XY = false;
	
	public short[] actionSquenceController = new short[2];
	
	short animationId = 0;
	short actionId = 0;
	int showX = -100;
	int showY = -100;
	int layer = 0;
	
	int offsetX = 0;
	int offsetY = 0;
	
	boolean isGetXY;
	
	public int showTime;
	
	public CartoonControl(short animation, short action, int x, int y, int offsetx, int offsety, boolean isgetxy, int showtime, int _layer){
		animationId = animation;
		actionId = action;
		setAction();
		showX = x;
		showY = y;
		offsetX = offsetx;
		offsetY = offsety;
		isGetXY = isgetxy;
		showTime = showtime;
		layer = _layer;
	}
	
	public boolean paint (Graphics g, int x, int y, int _layer){
		boolean finished = false;
		// A control whose count is already 0 reports finished without drawing.
		if(showTime == 0){
			finished = true;
		}else if(layer == _layer){
			finished = false;
			updateAnimation();
			try{
				final Animation anim = CGame.animations[animationId];
				if(isGetXY){
					anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[0], showX - CGame.cameraTX, showY - CGame.cameraTY, false);
				}else{
					anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[0], x + offsetX, y + offsetY, false);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// showTime drops by one per completed cycle, so SHOW_ONE_TIME ends after the first
			// cycle.
			if(isActionOver()){
				showTime --;
				if(showTime == 0){
					finished = true;
				}
			}
		}
		return finished;
	}
	
	public void setAction() {
		setAnimationAction();
	}
	
	public final void setAnimationAction() {
		actionSquenceController[1] = 0;
		actionSquenceController[0] = 0;
	}
	
	public final boolean isActionOver() {
		return actionSquenceController[0] == 0 && actionSquenceController[1] == 0;
	}

	public final void updateAnimation() {
		final Animation anim = CGame.animations[animationId];
		anim.updateActionSquenceController(actionId, actionSquenceController);
	}
	
	/**
	 * The offsets and layer set by the constructor are kept unchanged.
	 */
	public final void updataCartoonControl(short animation, short action, int x, int y, boolean isgetxy, int showtime){
		animationId = animation;
		actionId = action;
		setAction();
		showX = x;
		showY = y;
		isGetXY = isgetxy;
		showTime = showtime;
	}
}
