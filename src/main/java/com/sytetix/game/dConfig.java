/*
 * Builds two shared system fonts once at class load and keeps two fixed pixel metrics for laying
 * out small text. A block centred at y 100 gets its baseline at 107.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Font;

/**
 * Fonts and text metrics shared by the screens (sizes in 800x480 logical pixels).
 */
public class dConfig {
    public static final Font F_SMALL_DEFAULT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font F_MIDDLE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /** Width of one CJK character in the small font. */
    public static final int SF_WIDTH = 18;
    /** Added to a block's middle y to give the baseline of small text centred there. */
    public static final int SF_DELTA_BASELINE = 7;
}
