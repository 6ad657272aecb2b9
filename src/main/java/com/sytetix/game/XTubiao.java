/*
 * A map object that shows one of three animations and is drawn at the current hero's screen spot,
 * not at its own. setState saves the old state in preState, writes the new one to baseInfo[3],
 * zeroes logicRunTime and calls setAction. setAction then looks up ACTION_ID_MAP by baseInfo[3],
 * so that value must be 0 to 2, one per map row.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

public class XTubiao extends XObject{
	
	public static final short ST_OBJ_2468 = 0;
	
	public static final short ST_OBJ_5 = 1;
	
	public static final short ST_OBJ_0 = 2;
	
	
	// 状态 -> 动作ID
	public static final short[ ][ ] ACTION_ID_MAP = {
		//ST_OBJ_2468
		{ dActionID.Action_ID_Destructible_1_standing },
		//ST_OBJ_5
		{ dActionID.Action_ID_Destructible_1_break },
		//ST_OBJ_0
		{ dActionID.Action_ID_Destructible_1_disappear }
	};
	
	
	@Override
	public boolean canBeChucked( ) {
		return false;
	}

	@Override
	public boolean canBeHurt( ) {
		
		return true;
	}

	@Override
	public byte[][] getSaveInfo( ) {
		
		return null;
	}

	@Override
	public void initProperty( ) {		
		pos_z = 100;
	}

	@Override
	public boolean action( ) {
		if( checkFlag( 16 ) ) {
			++logicRunTime;
			
			// Since setState zeroes logicRunTime, flag 16 on CGame.tubiao clears on the 41st tick
			// after the last state change, provided flag 16 stays set on this object the whole
			// time.
			if( logicRunTime > 40 ){
				CGame.tubiao.clearFlag( 16 );
			}
			
		}
		return false;
	}

	@Override
	public void setAction( ) {		
		System.out.println( baseInfo[3] );
		setAnimationAction( ACTION_ID_MAP[baseInfo[3]][0] );
	}

	@Override
	public void setState( short state ) {
		preState = baseInfo[ 3 ];
		baseInfo[ 3 ] = state;
		logicRunTime = 0;
		setAction( );
		
	}

	@Override
	public void paint( Graphics g, int x, int y ) {
		 Animation animation = getAnimation( );
		 
		 // 绘制在当前英雄的位置
		 int curHeroX = CGame.curHero.baseInfo[ 8 ] - CGame.cameraTX;
			// The screen position is the hero's world position minus the camera offset. For
			// example, hero x 300 with cameraTX 120 draws at x 180. The x and y arguments are not
			// used.
			int curHeroY = CGame.curHero.baseInfo[ 9 ] - CGame.cameraTY;
			if( animation != null ) {
				if( checkClassFlag( 4 ) ) {
					animation.drawFrame( g, baseInfo[ 7 ], asc[ 0 ], curHeroX, curHeroY, baseInfo[ 16 ] == 1, suitInfo );
				} else {
					animation.drawFrameWithNoSuit( g, baseInfo[ 7 ], asc[ 0 ], curHeroX, curHeroY, baseInfo[ 16 ] == 1 );
				}
			}

		
	}

}
