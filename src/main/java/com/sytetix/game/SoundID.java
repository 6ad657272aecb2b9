/*
 * Gives each music track and sound effect a fixed integer id and maps every id to an asset path in
 * MUSIC_NAME, which SoundManager loads by index. Ids 0 to 3 are background tracks, 4 to 7 menu
 * effects, 8 to 16 hero combat effects and 17 to 24 enemy combat effects.
 */
package com.sytetix.game;

public class SoundID
{
    // 背景音乐
    static final public int BG_MENU = 0;
    static final public int BG_SENCE1 = 1;
    static final public int BG_SENCE2 = 2;
    static final public int BG_SENCE3 = 3;
    /**
     * SoundManager treats ids below this count as music played through a MediaPlayer; every higher
     * id is loaded as an effect.
     */
    static final public int MUSIC_BG_COUNT = 4;
    /**
     * Number of scene tracks, BG_SENCE1 to BG_SENCE3.
     */
    static final public int MUSIC_SENCE_COUNT = 3;
    
    // 页面音效
    static final public int EF_SELECT = 4;
    static final public int EF_BACK = 5;
    static final public int EF_BUY = 6;
    static final public int EF_ERROR = 7;
    
    // 英雄战斗音效
    static final public int EF_H_ATTACK1 = 8;
    static final public int EF_H_ATTACK2 = 9;
    static final public int EF_H_ATTACK3 = 10;
    static final public int EF_H_SKILL1 = 11;
    static final public int EF_H_SKILL2 = 12;
    static final public int EF_H_SKILL3 = 13;
    static final public int EF_H_SKILL4 = 14;
    static final public int EF_H_HURT = 15;
    static final public int EF_H_DIE = 16;

    // 敌方战斗音效
    static final public int EF_E_ATTACK1 = 17;
    static final public int EF_E_ATTACK2 = 18;
    static final public int EF_E_ATTACK3 = 19;
    static final public int EF_E_HURT = 20;
    static final public int EF_E_DEFENCE = 21;
    static final public int EF_E_DIE1 = 22;
    static final public int EF_E_DIE2 = 23;
    static final public int EF_E_DIE3 = 24;
    /**
     * One past the last id. It sizes MUSIC_NAME, so any new id must stay below it or this count
     * must grow.
     */
    static final public int MUSIC_TOTAL_COUNT = 25; 
    
    static final public String[] MUSIC_NAME = new String[MUSIC_TOTAL_COUNT];
    /**
     * Fills every slot from 0 to 24 with a path relative to the asset root; a slot left unset
     * would stay null.
     */
    static
    {
    	MUSIC_NAME[BG_MENU] = "Sound/bg_menu.mp3";
    	MUSIC_NAME[BG_SENCE1] = "Sound/bg_sence1.mp3";
    	MUSIC_NAME[BG_SENCE2] = "Sound/bg_sence2.mp3";
    	MUSIC_NAME[BG_SENCE3] = "Sound/bg_sence3.mp3";
    	
    	MUSIC_NAME[EF_SELECT] = "Sound/c_select.mp3";
    	MUSIC_NAME[EF_BACK] = "Sound/c_back.mp3";
    	MUSIC_NAME[EF_BUY] = "Sound/c_buy.mp3";
    	MUSIC_NAME[EF_ERROR] = "Sound/c_error.mp3";
    	
    	MUSIC_NAME[EF_H_ATTACK1] = "Sound/h_attack1.mp3";
    	MUSIC_NAME[EF_H_ATTACK2] = "Sound/h_attack2.mp3";
    	MUSIC_NAME[EF_H_ATTACK3] = "Sound/h_attack3.mp3";
    	MUSIC_NAME[EF_H_SKILL1] = "Sound/h_skill1.mp3";
    	MUSIC_NAME[EF_H_SKILL2] = "Sound/h_skill2.mp3";
    	MUSIC_NAME[EF_H_SKILL3] = "Sound/h_skill3.mp3";
    	MUSIC_NAME[EF_H_SKILL4] = "Sound/h_skill4.mp3";
    	MUSIC_NAME[EF_H_HURT] = "Sound/h_hurt.mp3";
    	MUSIC_NAME[EF_H_DIE] = "Sound/h_die.mp3";
    	
    	MUSIC_NAME[EF_E_ATTACK1] = "Sound/e_attack1.mp3";
    	MUSIC_NAME[EF_E_ATTACK2] = "Sound/e_attack2.mp3";
    	MUSIC_NAME[EF_E_ATTACK3] = "Sound/e_attack3.mp3";
    	MUSIC_NAME[EF_E_HURT] = "Sound/h_hurt.mp3";
    	MUSIC_NAME[EF_E_DEFENCE] = "Sound/e_defence.mp3";
    	MUSIC_NAME[EF_E_DIE1] = "Sound/e_die1.mp3";
    	MUSIC_NAME[EF_E_DIE2] = "Sound/e_die2.mp3";
    	MUSIC_NAME[EF_E_DIE3] = "Sound/e_die3.mp3";
    }
}
