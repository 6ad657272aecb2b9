package com.sytetix.game.ui;

/**
 * 游戏状态类
 *
 */

public class GameState {
}
