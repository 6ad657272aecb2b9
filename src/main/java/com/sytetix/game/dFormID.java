/*
 * Numeric IDs for the game's UI screens ("forms") and for the elements inside each one, all held
 * as 16-bit constants. The Form_ values number thirteen screens from 0 to 12: main menu,
 * difficulty select, controls popup, about, pause menu, in-game controls, results, titles,
 * loading, shop, cover, settings and game over. Each group of B_ values after a Form_ value
 * numbers the elements of that form. Element numbers start again in each group, so a value such as
 * 2 is found in many groups and names an element only when paired with its form ID. These are
 * compile-time constants, so their values are copied into the classes that use them, and changing
 * one means those classes must be rebuilt.
 */
package com.sytetix.game;

//##DEF_ID_B_FORM_string

public class dFormID
{
    /*主菜单*/
    public static final short Form_fm= 0;                           /*主菜单*/
    /**
     * Main-menu element IDs are offsets from Form_fm, and because Form_fm is 0 they run from 1
     * (background) to 12 (settings). Changing Form_fm would shift all twelve, while every other
     * group uses fixed literal numbers and would stay the same.
     */
    public static final short B_fm_bg= Form_fm + 1;                 /*背景*/
    public static final short B_fm_story= Form_fm + 2;              /*剧情*/
    public static final short B_fm_challenge= Form_fm + 3;          /*挑战*/
    public static final short B_fm_name= Form_fm + 4;               /*人物名字*/
    public static final short B_fm_deco= Form_fm + 5;               /*装饰*/
    public static final short B_fm_shop= Form_fm + 6;               /*商店*/
    public static final short B_fm_menu= Form_fm + 7;               /*设置*/
    public static final short B_fm_achi= Form_fm + 8;               /*成就*/
    public static final short B_fm_quit= Form_fm + 9;               /*退出*/
    public static final short B_fm_help= Form_fm + 10;              /*帮助*/
    public static final short B_fm_about= Form_fm + 11;             /*关于*/
    public static final short B_fm_setting= Form_fm + 12;           /*设置*/

    /*难度选择*/
    public static final short Form_tiaozhan= 1;                     /*难度选择*/
    /**
     * Difficulty-select elements run from 1 to 8: background 1, the challenge title 2, back and
     * enter at 3 and 4, the left, right and middle slots at 5 to 7, and the level option at 8.
     */
    public static final short B_tiaozhan_bg= 1;                     /*背景*/
    public static final short B_tiaozhan_name= 2;                   /*天下无双*/
    public static final short B_tiaozhan_back= 3;                   /*返回*/
    public static final short B_tiaozhan_enter= 4;                  /*进入*/
    public static final short B_tiaozhan_left= 5;                   /*左*/
    public static final short B_tiaozhan_right= 6;                  /*右*/
    public static final short B_tiaozhan_middle= 7;                 /*中间*/
    public static final short B_tiaozhan_index= 8;                  /*关卡选项*/

    /*操作说明*/
    public static final short Form_tanchu= 2;                       /*操作说明*/
    /**
     * The controls popup does not list its IDs in order: the background is 2 and the title element
     * is 1, followed by the info text, back and close at 3, 4 and 5.
     */
    public static final short B_tanchu_bg= 2;                       /*背景*/
    public static final short B_tanchu_tb1= 1;                      /*天下无双*/
    public static final short B_tanchu_info= 3;                     /*说明*/
    public static final short B_tanchu_ok= 4;                       /*返回*/
    public static final short B_tanchu_cl= 5;                       /*关闭*/

    /*关于*/
    public static final short Form_about= 3;                        /*关于*/
    /**
     * In the about form, 1, 2 and 5 are background layers 4, 3 and 2, with the title at 3 and the
     * content text at 4.
     */
    public static final short B_about_or4= 1;                       /*背景4*/
    public static final short B_about_or3= 2;                       /*背景3*/
    public static final short B_about_title= 3;                     /*关于*/
    public static final short B_about_content= 4;                   /*内容*/
    public static final short B_about_or2= 5;                       /*背景2*/

    /*暂停菜单*/
    public static final short Form_gamemenu= 4;                     /*暂停菜单*/
    /**
     * Pause menu: background 1, then continue, settings, help and quit as 2 to 5, in that order.
     */
    public static final short B_gamemenu_bg= 1;                     /*背景*/
    public static final short B_gamemenu_continue= 2;               /*继续游戏*/
    public static final short B_gamemenu_setting= 3;                /*设置*/
    public static final short B_gamemenu_help= 4;                   /*帮助*/
    public static final short B_gamemenu_quit= 5;                   /*退出*/

    /*游戏操作*/
    public static final short Form_caozuo= 5;                       /*游戏操作*/
    /**
     * In-game controls run from 1 to 30. These are the HP bar start point, the move pad and its
     * four direction keys, attack and four skills (7 to 11), the hand, the MP and HP bars with
     * their backgrounds (13 to 16), four direction indicators (17 to 20), the menu and shop
     * buttons, item buttons for HP, MP, invincibility and attack speed (23 to 26), two buff icons,
     * and the achievement popup background and name.
     */
    public static final short B_caozuo_tb1= 1;                      /*血条起点*/
    public static final short B_caozuo_move_bg= 2;                  /*移动背景*/
    public static final short B_caozuo_up= 3;                       /*上*/
    public static final short B_caozuo_down= 4;                     /*下*/
    public static final short B_caozuo_left= 5;                     /*左*/
    public static final short B_caozuo_right= 6;                    /*右*/
    public static final short B_caozuo_gongji= 7;                   /*攻击*/
    public static final short B_caozuo_jineng1= 8;                  /*技能1*/
    public static final short B_caozuo_jineng2= 9;                  /*技能2*/
    public static final short B_caozuo_jineng3= 10;                 /*技能3*/
    public static final short B_caozuo_jineng4= 11;                 /*技能4*/
    public static final short B_caozuo_hand= 12;                    /*手*/
    public static final short B_caozuo_mp_bg= 13;                   /*气氛背景*/
    public static final short B_caozuo_hp_bg= 14;                   /*血背景*/
    public static final short B_caozuo_mp= 15;                      /*气*/
    public static final short B_caozuo_hp= 16;                      /*血*/
    public static final short B_caozuo_dir_up= 17;                  /*向上*/
    public static final short B_caozuo_dir_down= 18;                /*向下*/
    public static final short B_caozuo_dir_left= 19;                /*向左*/
    public static final short B_caozuo_dir_right= 20;               /*向右*/
    public static final short B_caozuo_menu= 21;                    /*菜单*/
    public static final short B_caozuo_shop= 22;                    /*商店*/
    public static final short B_caozuo_use_hp= 23;                  /*加血*/
    public static final short B_caozuo_use_mp= 24;                  /*加气*/
    public static final short B_caozuo_use_invin= 25;               /*无敌*/
    public static final short B_caozuo_use_noCD= 26;                /*攻速*/
    public static final short B_caozuo_buff_icon1= 27;              /*buff图标1*/
    public static final short B_caozuo_buff_icon2= 28;              /*buff图标2*/
    public static final short B_caozuo_achi_bg= 29;                 /*成就背景*/
    public static final short B_caozuo_achi_name= 30;               /*成就名*/

    /*结算*/
    public static final short Form_jiesuan= 6;                       /*结算*/
    /**
     * Results screen: the score count 4 and kill count 8 are number fields shown with icons 5 and
     * 6, and replay 9 and back 10 are the two ways out.
     */
    public static final short B_jiesuan_you= 1;                      /*you*/
    public static final short B_jiesuan_bg1= 2;                      /*背景1*/
    public static final short B_jiesuan_bg2= 3;                      /*背景2*/
    public static final short B_jiesuan_scoreCnt= 4;                 /*得分数*/
    public static final short B_jiesuan_scoreIcon= 5;                /*得分图标*/
    public static final short B_jiesuan_killIcon= 6;                 /*击杀图标*/
    public static final short B_jiesuan_bg3= 7;                      /*背景3*/
    public static final short B_jiesuan_killCnt= 8;                  /*击杀数*/
    public static final short B_jiesuan_replay= 9;                   /*重玩*/
    public static final short B_jiesuan_back= 10;                    /*返回*/

    /*游戏称号*/
    public static final short Form_chengjiu= 7;                     /*游戏称号*/
    /**
     * The titles screen pages with left 6 and right 7. Elements 8 to 13 show one achievement's
     * name, description and four icons, and 14 marks the selection.
     */
    public static final short B_chengjiu_bg= 1;                     /*bg*/
    public static final short B_chengjiu_bg1= 2;                    /*背景1*/
    public static final short B_chengjiu_bg2= 3;                    /*背景2*/
    public static final short B_chengjiu_name= 4;                   /*称号*/
    public static final short B_chengjiu_back= 5;                   /*返回*/
    public static final short B_chengjiu_left= 6;                   /*左*/
    public static final short B_chengjiu_right= 7;                  /*右*/
    public static final short B_chengjiu_achi_name= 8;              /*成就名*/
    public static final short B_chengjiu_achi_desc= 9;              /*成就描述*/
    public static final short B_chengjiu_achi_icon1= 10;            /*成就图标1*/
    public static final short B_chengjiu_achi_icon2= 11;            /*成就图标2*/
    public static final short B_chengjiu_achi_icon3= 12;            /*成就图标3*/
    public static final short B_chengjiu_achi_icon4= 13;            /*成就图标4*/
    public static final short B_chengjiu_selected= 14;              /*选直*/

    /*读条界面*/
    public static final short Form_loading= 8;                          /*读条界面*/
    /**
     * Loading screen: background 1, two decorations, and element 4 for the progress percentage.
     */
    public static final short B_loading_bg= 1;                          /*背景*/
    public static final short B_loading_deco1= 2;                       /*装饰1*/
    public static final short B_loading_deco2= 3;                       /*装饰2*/
    public static final short B_loading_precent= 4;                     /*百分点*/

    /*商店界面*/
    public static final short Form_shop= 9;                   /*商店界面*/
    /**
     * The shop lists five items as 6 to 10, and each buy button is five higher than its item:
     * item1 (6) goes with buy1 (11), and item5 (10) with buy5 (15).
     */
    public static final short B_shop_bg= 1;                   /*商店界面*/
    public static final short B_shop_bg1= 2;                  /*背景1*/
    public static final short B_shop_bg2= 3;                  /*背景2*/
    public static final short B_shop_name= 4;                 /*名字*/
    public static final short B_shop_back= 5;                 /*返回*/
    public static final short B_shop_item1= 6;                /*物品1*/
    public static final short B_shop_item2= 7;                /*物品2*/
    public static final short B_shop_item3= 8;                /*物品3*/
    public static final short B_shop_item4= 9;                /*物品4*/
    public static final short B_shop_item5= 10;               /*物品5*/
    public static final short B_shop_buy1= 11;                /*购买1*/
    public static final short B_shop_buy2= 12;                /*购买2*/
    public static final short B_shop_buy3= 13;                /*购买3*/
    public static final short B_shop_buy4= 14;                /*购买4*/
    public static final short B_shop_buy5= 15;                /*购买5*/

    /*风面*/
    public static final short Form_fengmian= 10; /*风面*/
    /**
     * The cover form has a single element, the start button.
     */
    public static final short B_fengmian_bt1= 1; /*启动*/

    /*游戏设置*/
    public static final short Form_yxshezhi= 11;                     /*游戏设置*/
    /**
     * Settings elements 1 to 6 are a background, back, the title and three more backgrounds, and
     * the option buttons follow from 7.
     */
    public static final short B_yxshezhi_bg= 1;                      /*背景1*/
    public static final short B_yxshezhi_back= 2;                    /*返回*/
    public static final short B_yxshezhi_name= 3;                    /*设置*/
    public static final short B_yxshezhi_bg1= 4;                     /*背景2*/
    public static final short B_yxshezhi_bg2= 5;                     /*背景3*/
    public static final short B_yxshezhi_bg3= 6;                     /*背景4*/
    /**
     * Each setting is a pair of choices, but the order differs between pairs: 7 is off and 8 is
     * on, 9 is on and 10 is off, and 11 and 12 choose between picture and text.
     */
    public static final short B_yxshezhi_sel1_1= 7;                  /*关*/
    public static final short B_yxshezhi_sel1_2= 8;                  /*开*/
    public static final short B_yxshezhi_sel2_1= 9;                  /*开*/
    public static final short B_yxshezhi_sel2_2= 10;                 /*关*/
    public static final short B_yxshezhi_sel3_1= 11;                 /*图片*/
    public static final short B_yxshezhi_sel3_2= 12;                 /*文字*/


    /*游戏失败*/
    public static final short Form_gameover= 12;                      /*游戏失败*/
    /**
     * Game-over elements run from 1 to 8: a "you" label, three backgrounds, replay 5, back 6, and
     * a background 7 with its text string 8.
     */
    public static final short B_gameover_bt1= 1;                      /*你*/
    public static final short B_gameover_bg1= 2;                      /*背景1*/
    public static final short B_gameover_bg2= 3;                      /*背景2*/
    public static final short B_gameover_bg3= 4;                      /*背景3*/
    public static final short B_gameover_replay= 5;                   /*重玩*/
    public static final short B_gameover_back= 6;                     /*返回*/
    public static final short B_gameover_pass_bg= 7;                  /*背景*/
    public static final short B_gameover_pass_str= 8;                 /*字串*/
}
//##DEF_ID_B_FORM_end
