/*
 * Compile-time boolean switches for debug output and checks. As written, every switch is false
 * except releaseVision, which is true.
 */
package com.sytetix.game;

public class dDebug {

// 是否显示注册信息
  public static final boolean isAbout_MR = false;

// 是否显示标志
  public static final boolean isLogo_MR = false;

  public static final boolean isShowBox = false;

// 调试是否显示错误信息
  public static final boolean showErrorInfo = false;

// 是否正式版本
  public static final boolean releaseVision = true;

// 是否在屏幕上显示信息
  public static final boolean showDebugInfo = false || !releaseVision;

  //地形网格
  public static final boolean drawMapGrid = false;


// 物体点
  public static final boolean drawObjectFootPoint = false;

  public static final boolean drawActorID = false;

  public static final boolean isRespondPointAction = false;

  public static final boolean isHeroInvincibility = false;

  // 英雄无碰撞
  public static final boolean isHeroNoCollision = false;

// 攻击碰撞边框
  public static final boolean drawCollisionBound = false;

  public static final boolean drawAttackBound = false;

// 敌人盒子
  public static final boolean drawEnemyBoxes = false;

  public static final boolean drawActiveBox = false;

  // 显示屏幕剩余内存
  public static final boolean drawMemoryInfo = false;

  public static final boolean drawZ = false;

  /**
   * 显示绘制关键帧的ID
   */
  public static final boolean drawDrawShellIDAndDrawListOffset = false;

  /**
   * 显示当前脚本编号和和逻辑帧值和地图块帧数
   */
  public static final boolean drawScriptID = false;

  /**
   * 显示数据各种数据信息
   */
  public static final boolean drawDataValue = !releaseVision;

  /**
   * 显示构建信息
   */
  public static final boolean drawBuildValue = false;

  public static final boolean drawBuildObjectValue = false;

}
