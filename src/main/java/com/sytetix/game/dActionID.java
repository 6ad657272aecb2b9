/*
 * Animation action IDs, with one block of short constants per animation set; XTubiao passes
 * Destructible values from this file to setAnimationAction. Numbering restarts at 0 in every
 * block, so a value means something only together with the animation it belongs to: 0 is Role
 * stand, jeep stand, UI dong and prop_1 alike. Most blocks run from 0 without gaps. copter0 skips
 * values, and in some names the trailing number differs from the value.
 */
package com.sytetix.game;

/**
 * Holds constants only. Nothing here checks that an ID suits a given animation, so the caller must
 * pair each constant with the animation of its own block.
 */
public class dActionID {

    // System 场景动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_System_script = 0;

    /**
     * The System block runs 0 to 4 with no gaps; script is 0, and each following name adds one.
     */
    public static final short Action_ID_System_trailer = 1;

    public static final short Action_ID_System_camera = 2;

    public static final short Action_ID_System_level = 3;

    public static final short Action_ID_System_system = 4;
	// 结束 ///////////////////////////////////////////////////////////////////////////




    // Role 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_Role_stand = 0;
	
	/**
	 * Role IDs run 0 to 65 with no gaps across the whole block, including the names that carry
	 * _buyong_ or copy_of. Each value is written out by hand, so giving two names the same number
	 * would make them pick the same action.
	 */
	public static final short Action_ID_Role_move = 1;

    public static final short Action_ID_Role_run = 2;

    public static final short Action_ID_Role_jump = 3;

    public static final short Action_ID_Role_run_jump = 4;

    public static final short Action_ID_Role_stand_attack1 = 5;

    public static final short Action_ID_Role_stand_attack2 = 6;

    public static final short Action_ID_Role_stand_attack3 = 7;

    public static final short Action_ID_Role_stand_jump_attack = 8;

    public static final short Action_ID_Role_run_stand_attack = 9;

    public static final short Action_ID_Role_run_jump_attack = 10;

    public static final short Action_ID_Role_skill1 = 11;
	
	public static final short Action_ID_Role_skill2 = 12;

    public static final short Action_ID_Role_skill3 = 13;

    public static final short Action_ID_Role_grasp = 14;

    public static final short Action_ID_Role_grasp_attack1 = 15;

    public static final short Action_ID_Role_grasp_attack2 = 16;

    public static final short Action_ID_Role_grasp_attack3 = 17;

    public static final short Action_ID_Role_chuck = 18;

    public static final short Action_ID_Role_collect = 19;

    public static final short Action_ID_Role_win = 20;

    public static final short Action_ID_Role_rest = 21;

    public static final short Action_ID_Role_rise = 22;

    public static final short Action_ID_Role_stand_hurt1 = 23;

    public static final short Action_ID_Role_stand_hurt2 = 24;

    /**
     * Names with _buyong_ still hold ordinary values in the sequence, 25 to 33 apart from 27,
     * which is ari_hurt2.
     */
    public static final short Action_ID_Role__buyong_stand_hurt3 = 25;

    public static final short Action_ID_Role__buyong_ari_hurt1 = 26;

    public static final short Action_ID_Role_ari_hurt2 = 27;

    public static final short Action_ID_Role__buyong_grasped = 28;

    public static final short Action_ID_Role__buyong_grasped_hurt1 = 29;

    public static final short Action_ID_Role__buyong_grasped_hurt2 = 30;

    public static final short Action_ID_Role__buyong_fire_hurt1 = 31;

    public static final short Action_ID_Role__buyong_fall_hurt = 32;

    public static final short Action_ID_Role__buyong_die1 = 33;

    public static final short Action_ID_Role_die2 = 34; 
	
	public static final short Action_ID_Role_effects = 35;
	
	public static final short Action_ID_Role_drive = 36;
	
	public static final short Action_ID_Role_fuhu = 37;
	
	public static final short Action_ID_Role_huanzhuang = 38;
	
	public static final short Action_ID_Role_shangma = 39;

    public static final short Action_ID_Role_xiama = 40;

    public static final short Action_ID_Role_qimaduobi = 41;

    public static final short Action_ID_Role_qima = 42;

    /**
     * copy_of_qima at 43 is a separate ID from qima at 42; every copy_of entry in this block has
     * its own value.
     */
    public static final short Action_ID_Role_copy_of_qima = 43;

    public static final short Action_ID_Role_skill1_1 = 44;

    public static final short Action_ID_Role_mabeitexiao = 45;

    public static final short Action_ID_Role_mebeitiaoxiao = 46;

    /**
     * Action_ID_Role_46 holds 47, not 46. The number in the name is not the value, so look IDs up
     * by name.
     */
    public static final short Action_ID_Role_46 = 47;

    public static final short Action_ID_Role_copy_of_duobi = 48;

    public static final short Action_ID_Role_skill001 = 49;

    /**
     * Attack IDs are not kept together: stand_attack1 is 5 while air_attack1 is 51, so code that
     * tests a range of IDs cannot assume all attacks fall inside it.
     */
    public static final short Action_ID_Role_dash_attack = 50;
	
	public static final short Action_ID_Role_air_attack1 = 51;
	
	public static final short Action_ID_Role_air_attack2 = 52;
	
	public static final short Action_ID_Role_air_attack3 = 53;
	
	public static final short Action_ID_Role_down_attack1 = 54;
	
	public static final short Action_ID_Role_down_attack2 = 55;

    public static final short Action_ID_Role_land = 56; 

    public static final short Action_ID_Role_copy_of_untiledState3 = 57;

	public static final short Action_ID_Role_000 = 58;
	
	public static final short Action_ID_Role_copy_of_flash_attack = 59;
	
	public static final short Action_ID_Role_show = 60;
	
	public static final short Action_ID_Role_show2 = 61;
	
	public static final short Action_ID_Role_lie = 62;
	
	public static final short Action_ID_Role_defend = 63;
	
	/**
	 * skill004 is 64 and skill003 is 65, the reverse of their name order; 65 is the highest Role
	 * ID.
	 */
	public static final short Action_ID_Role_skill004 = 64;
	
	public static final short Action_ID_Role_skill003 = 65;
	

    // 结束 ///////////////////////////////////////////////////////////////////////////




    // cloneRole 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_cloneRole_stop = 0;

    /**
     * cloneRole numbering differs from Role: stop, fall, die and untiledState take 0 to 3 before
     * stand. A Role ID used on a clone animation therefore picks a different action; for example,
     * Role jump, 3, would give cloneRole untiledState.
     */
    public static final short Action_ID_cloneRole_fall = 1;

    public static final short Action_ID_cloneRole_die = 2;

    public static final short Action_ID_cloneRole_untiledState = 3;

    /**
     * From stand to rest, each clone ID sits four above its Role namesake: stand is 4 against 0,
     * grasp is 18 against 14, and rest is 25 against 21.
     */
    public static final short Action_ID_cloneRole_stand = 4;
    
    public static final short Action_ID_cloneRole_move = 5;
    
    public static final short Action_ID_cloneRole_run = 6;
    
    public static final short Action_ID_cloneRole_jump = 7;
    
    public static final short Action_ID_cloneRole_run_jump = 8;
    
    public static final short Action_ID_cloneRole_stand_attack1 = 9;
    
    public static final short Action_ID_cloneRole_stand_attack2 = 10;
    
    public static final short Action_ID_cloneRole_stand_attack3 = 11;
    
    public static final short Action_ID_cloneRole_stand_jump_attack = 12;
    
    public static final short Action_ID_cloneRole_run_stand_attack = 13;
    
    public static final short Action_ID_cloneRole_run_jump_attack = 14;
    
    public static final short Action_ID_cloneRole_skill1 = 15;
    
    public static final short Action_ID_cloneRole_skill2 = 16;
    
    public static final short Action_ID_cloneRole_skill3 = 17;
    
    public static final short Action_ID_cloneRole_grasp = 18;
    
    public static final short Action_ID_cloneRole_grasp_attack1 = 19;
    
    public static final short Action_ID_cloneRole_grasp_attack2 = 20;
    
    public static final short Action_ID_cloneRole_grasp_attack3 = 21;
    
    public static final short Action_ID_cloneRole_chuck = 22;
    
    public static final short Action_ID_cloneRole_collect = 23;
    
    public static final short Action_ID_cloneRole_win = 24;
    
    public static final short Action_ID_cloneRole_rest = 25;
    
    public static final short Action_ID_cloneRole_stand_hurt1 = 26;
    
    public static final short Action_ID_cloneRole_stand_hurt2 = 27;
    
    public static final short Action_ID_cloneRole_stand_hurt3 = 28;
    
    public static final short Action_ID_cloneRole_ari_hurt1 = 29;
    
    public static final short Action_ID_cloneRole_ari_hurt2 = 30;
    
    public static final short Action_ID_cloneRole_grasped = 31;
    
    public static final short Action_ID_cloneRole_grasped_hurt1 = 32;
    
    public static final short Action_ID_cloneRole_grasped_hurt2 = 33;
    
    public static final short Action_ID_cloneRole_fire_hurt1 = 34;
    
    /**
     * ari_hurt3 is 35, although ari_hurt1 and ari_hurt2 are 29 and 30.
     */
    public static final short Action_ID_cloneRole_ari_hurt3 = 35;
    
    public static final short Action_ID_cloneRole_die1 = 36;
    
    public static final short Action_ID_cloneRole_die2 = 37;
    
    /**
     * rise is 38 here but 22 in Role, so the four-step offset does not hold past rest. The block
     * ends here, at 38.
     */
    public static final short Action_ID_cloneRole_rise = 38;
	// 结束 ///////////////////////////////////////////////////////////////////////////




    // Effecting 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_Effecting_001 = 0;

    /**
     * Effecting runs 0 to 8: the numbered entries 001 to 005 hold 0 to 4, so Effecting_001 is 0,
     * and the four skill entries hold 5 to 8.
     */
    public static final short Action_ID_Effecting_002 = 1;

    public static final short Action_ID_Effecting_003 = 2;

    public static final short Action_ID_Effecting_004 = 3;

    public static final short Action_ID_Effecting_005 = 4;

    public static final short Action_ID_Effecting_skill11 = 5;

    public static final short Action_ID_Effecting_skill12 = 6;

    public static final short Action_ID_Effecting_skill21 = 7;

    public static final short Action_ID_Effecting_skill22 = 8;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // jeep 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_jeep_stand = 0;

    /**
     * jeep runs 0 to 4 with no gaps.
     */
    public static final short Action_ID_jeep_run = 1;

    public static final short Action_ID_jeep_run_attack = 2;

    public static final short Action_ID_jeep_hurt = 3;

    public static final short Action_ID_jeep_die = 4;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // copter0 动画 ///////////////////////////////////////////////////////////////////////////

    public static final short Action_ID_copter0_stand = 0;

    /**
     * copter0 is the only block with gaps: 4 and 6 to 9 have no name here, so huojianfashe is 5
     * and hurt is 10. A loop over 0 to 11 would reach values with no name.
     */
    public static final short Action_ID_copter0_opendoor = 1;

    public static final short Action_ID_copter0_openstand = 2;

    public static final short Action_ID_copter0_openattack = 3;

    public static final short Action_ID_copter0_huojianfashe = 5;

    public static final short Action_ID_copter0_hurt = 10;

    public static final short Action_ID_copter0_die = 11;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // 恐龙 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_dinosuar03_sit = 0;

    /**
     * dinosuar03 runs 0 to 7 with no gaps, from sit to recovery.
     */
    public static final short Action_ID_dinosuar03_changecolor = 1;

    public static final short Action_ID_dinosuar03_move = 2;

    public static final short Action_ID_dinosuar03_attack = 3;

    public static final short Action_ID_dinosuar03_hurt1 = 4;

    public static final short Action_ID_dinosuar03_hurt2 = 5;

    public static final short Action_ID_dinosuar03_run = 6;

    public static final short Action_ID_dinosuar03_recovery = 7;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // UI 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_UI_dong = 0;

    /**
     * UI IDs run 0 to 20 with no gaps. tiaozhanmoshi at 10 and tiaozhan at 14 are different
     * entries, and the six tiaozhan_ entries follow tiaozhan as 15 to 20.
     */
    public static final short Action_ID_UI_tanchu = 1;
	
	public static final short Action_ID_UI_tanchu_queding = 2;
	
	public static final short Action_ID_UI_tanchu_fanhui = 3;
	
	public static final short Action_ID_UI_an = 4;
	
	public static final short Action_ID_UI_an2 = 5;
	
	public static final short Action_ID_UI_tueichuyouxi = 6;
	
	public static final short Action_ID_UI_juqingmoshi = 7;

    public static final short Action_ID_UI_shengyinkai = 8;	// 声音

    public static final short Action_ID_UI_shengyinguan = 9;	// 声音

    public static final short Action_ID_UI_tiaozhanmoshi = 10;	// 挑战模式

    public static final short Action_ID_UI_guanyu = 11;	// 关于

    public static final short Action_ID_UI_bangzhu = 12;	// 帮助

    public static final short Action_ID_UI_fengmian = 13;	// 封面

    public static final short Action_ID_UI_tiaozhan = 14;	// 挑战模式界面

    public static final short Action_ID_UI_tiaozhan_juanzhou = 15;	// 卷轴

    public static final short Action_ID_UI_tiaozhan_jieshao = 16;	// 介绍

    public static final short Action_ID_UI_tiaozhan_suo = 17;	// 锁

    public static final short Action_ID_UI_tiaozhan_xiaobg = 18;	// 小背景

    public static final short Action_ID_UI_tiaozhan_left = 19;	// 左箭头

    public static final short Action_ID_UI_tiaozhan_right = 20;	// 右箭头

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // 道具 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_prop_1 = 0;

    /**
     * prop_N holds N minus 1, so prop_1 is 0 and prop_18 is 17.
     */
    public static final short Action_ID_prop_2 = 1;

    public static final short Action_ID_prop_3 = 2;

    public static final short Action_ID_prop_4 = 3;

    public static final short Action_ID_prop_5 = 4;

    public static final short Action_ID_prop_6 = 5;

    public static final short Action_ID_prop_7 = 6;

    public static final short Action_ID_prop_8 = 7;

    public static final short Action_ID_prop_9 = 8;

    public static final short Action_ID_prop_10 = 9;

    public static final short Action_ID_prop_11 = 10;

    public static final short Action_ID_prop_12 = 11;

    public static final short Action_ID_prop_13 = 12;

    public static final short Action_ID_prop_14 = 13;

    public static final short Action_ID_prop_15 = 14;

    public static final short Action_ID_prop_16 = 15;

    public static final short Action_ID_prop_17 = 16;

    public static final short Action_ID_prop_18 = 17;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // Destructible 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_Destructible_1_standing = 0;
	
	/**
	 * These three values are the action IDs in XTubiao.ACTION_ID_MAP, and they equal the state
	 * numbers there: state 1, ST_OBJ_5, selects break, which is also 1.
	 */
	public static final short Action_ID_Destructible_1_break = 1;
	
	public static final short Action_ID_Destructible_1_disappear = 2;
	
	// 结束 ///////////////////////////////////////////////////////////////////////////




    // 按键 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_anjian_1 = 0;

    /**
     * anjian runs 0 to 2, with anjian_N holding N minus 1.
     */
    public static final short Action_ID_anjian_2 = 1;

    public static final short Action_ID_anjian_3 = 2;

	// 结束 ///////////////////////////////////////////////////////////////////////////




    // E_1 动画 ///////////////////////////////////////////////////////////////////////////
    public static final short Action_ID_E_1_stand = 0;
	
	/**
	 * E_1 runs 0 to 34 with no gaps; the _buyong_ entries keep their own places among the rest.
	 */
	public static final short Action_ID_E_1_move = 1;

    public static final short Action_ID_E_1_run = 2;
	
	public static final short Action_ID_E_1_attack1 = 3;
	
	public static final short Action_ID_E_1_attack2 = 4;
	
	public static final short Action_ID_E_1_attack3 = 5;
	
	public static final short Action_ID_E_1_run_attack = 6;
	
	public static final short Action_ID_E_1_jump_attack = 7;
	
	public static final short Action_ID_E_1__buyong_recovery = 8;
	
	public static final short Action_ID_E_1_grasp = 9;
	
	public static final short Action_ID_E_1__buyong_giddy = 10;
	
	public static final short Action_ID_E_1_die = 11;
	
	public static final short Action_ID_E_1_stand_hurt1 = 12;
	
	public static final short Action_ID_E_1_stand_hurt2 = 13;

    public static final short Action_ID_E_1_ari_hurt1 = 14;

    public static final short Action_ID_E_1_grasp_hurt1 = 15;

    public static final short Action_ID_E_1_grasp_hurt2 = 16;

    public static final short Action_ID_E_1__buyong_fire_hurt = 17;

    public static final short Action_ID_E_1_chucked = 18;

    public static final short Action_ID_E_1__buyong_fall_hurt = 19;

    public static final short Action_ID_E_1_up = 20;

    public static final short Action_ID_E_1_wait = 21;

    public static final short Action_ID_E_1__buyong_shoot_attack = 22;

    public static final short Action_ID_E_1__buyong_win = 23;

    public static final short Action_ID_E_1__buyong_lie = 24;

    public static final short Action_ID_E_1__buyong_stand_ready = 25;

    /**
     * From here on, the numbers in names stop matching the values: E_1_26 is 26, but E_1_27 is 31,
     * E_1_28 is 32, E_1_30 is 33 and E_1_31 is 34. Pick these IDs by name, never by their digits.
     */
    public static final short Action_ID_E_1_26 = 26;

    public static final short Action_ID_E_1_air_hurt2 = 27;

    public static final short Action_ID_E_1_ju = 28;

    public static final short Action_ID_E_1_juzou = 29;

    public static final short Action_ID_E_1_juza = 30;

    public static final short Action_ID_E_1_27 = 31;

    public static final short Action_ID_E_1_28 = 32;

    public static final short Action_ID_E_1_30 = 33;

    public static final short Action_ID_E_1_31 = 34;

	// 结束 ///////////////////////////////////////////////////////////////////////////

}
