/*
 * Byte codes naming kinds of logic, each with a distinct value. The class cannot be instantiated,
 * since its only constructor is private.
 */
package com.sytetix.game;

/**
 * 引擎适配器
 */
public class dEngineAdapter {

    /**
     * LEVEL逻辑
     */
    public static final byte AI_LEVEL = 0;

    /**
     * 剧情脚本逻辑
     */
    public static final byte AI_SCRIPT = 1;

    public static final byte AI_SYSTEM = 2;

    public static final byte AI_TRAILER = 3;

    public static final byte AI_BATTLEFIELD = 4;

    public static final byte AI_HERO = 5;

    public static final byte AI_ENEMY = 6;

    public static final byte AI_BOSS = 7;

    public static final byte AI_GOODS = 8;

    public static final byte AI_DESTRUCTIBLE = 9;

    public static final byte AI_NPC = 10;

    public static final byte AI_PUBLIC_ANIMATION = 11;

    public static final byte AI_HELICOPTER = 12;

    public static final byte AI_CAMERA_LOCK = 13;

    public static final byte AI_TRAILER_ASSISTANT = 14;

    public static final byte AI_SCROLL_BACKGROUND = 15;

    public static final byte AI_JEEP = 16;

    public static final byte AI_BLOOD_BAR_HEAD = 17;

    public static final byte AI_BIRD = 18;

    /**
     * Values 0 to 18 are consecutive, then TUBIAO jumps to 20 and LONG to 30, leaving 19 and 21 to
     * 29 unassigned. A new code must stay within byte range, at most 127.
     */
    public static final byte AI_TUBIAO = 20;

    public static final byte AI_LONG = 30;

    /**
     * 私有默认构造方法
     */
    private dEngineAdapter( ) {
    }

}
