/*
 * Two short actor constants, valued 0 and 15.
 */
package com.sytetix.game;

/**
 * 角色常量
 */
public class dActor {

    /**
     * 基本信息的下标
     */
    public static final short SIGN_BASE_INFO = 0;

    public static final short INDEX_PARAMS_BASE = 15;

}
