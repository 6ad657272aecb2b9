/*
 * Fixed Chinese UI text for prompts, menus, help, about and story screens, held as String
 * constants and arrays. The single strings are compile-time constants copied into each class that
 * uses them. The arrays are built once when the class loads, and GAME_MENU refers to other
 * constants, so its entries carry their text.
 */
package com.sytetix.game;

public class dString
{
    public static final String TOUCH_SCREEN_TO_CONTINUE         = "点击屏幕继续"; 
    /**
     * This prompt asks the player to press key 5.
     */
    public static final String PRESS_OK_TO_CONTINUE = "按5键继续";
    public static final String PRESS_SOFT_RIGHT_TO_CONTINUE     = "按右软键跳过";
    public static final String PAUSE                            = "暂停";
    public static final String CONTINUE_TO_GAME                 = "继续游戏";
    public static final String RETURN                           = "返回";
    public static final String EXIT_PROMPT                      = "确定退出游戏吗？";
    public static final String RETURN_TO_MAIN_MENU              = "返回主菜单？";
    public static final String YES                              = "是";
    public static final String NO                               = "否";
    public static final String ARROWHEAD_LEFT                   = "<";  
    public static final String ARROWHEAD_RIGHT                  = ">";

    public static final String LOADING                          = "载入中";
    public static final String WAIT                             = "请稍后";
    public static final String NEW_GAME                         = "新游戏";
    /**
     * LOAD_GAME has the same text as CONTINUE_TO_GAME.
     */
    public static final String LOAD_GAME                        = "继续游戏";
    public static final String EXIT                             = "退出";
    public static final String MORE_GAME                        = "更多游戏";
    public static final String SELECT                           = "选择";
    public static final String HELP                             = "帮助";
    /**
     * ABOUT holds eight spaces rather than a title.
     */
    public static final String ABOUT                            = "        ";
    public static final String NEWGAMETODELRECORD               = "新游戏将删除存档？";
    public static final String IS_OPEN_SOUND                    = "是否开启声音？";
    public static final String SOUND_ON                         = "声音 开";
    public static final String SOUND_OFF                        = "声音 关";
    /**
     * '&' marks the breaks between sections and lines of the help text.
     */
    public static final String HELP_CONTENT                     = "&菜单操作&点击选项:选择相应选项，点击确定：确定,点击返回：返回&游戏操作&点击虚拟按键上下左右：四方向移动,点击虚拟跑动按键人物跑动，跑动中点击攻击图标可发动跑动攻击,&点击攻击图标：普通攻击,点击技能图标:&点击屏幕：对话&游戏中点击屏幕右上方菜单图标调出游戏菜单&游戏只适用于横屏&游戏只适用触摸";
    /**
     * The about text separates its fields with '|', unlike the '&' used in HELP_CONTENT and
     * ABOUT_CONTENT_MR.
     */
    public static final String ABOUT_CONTENT                    = "游戏名称：神龙降魔-云破天|应用类型：Android|游戏公司名称：示范工作室|客服电话：13800000000|客服邮箱：support@example.com";
    public static final String ABOUT_CONTENT_MR = "示范工作室&客服电话：0000-00000000";
    public static final String TITLE_1 = "张宁受雇枪杀了一香港男子逃往内地，四位名捕在经历了漫长的追踪终于在荒漠发现了逃亡的张宁和孙静……";
    public static final String TITLE_2 = "一场三方势力的较量，在西部的荒漠上展开，正义与邪恶，在清冷的月光之下呈现出异样的形态……";

    /**
     * Five lines of story introduction, in array order.
     */
    public static final String[] noteStr = 
    {
        "三国荆州，曹操大军来袭","刘备兵败，携当地百姓匆忙撤退","慌乱途中","刘备夫人和儿子掉队不见踪影","赵云奉命寻回她们母子。。。"
    };
    /**
     * Six gameplay tips, at indexes 0 to 5.
     */
    public static final String[] TIPS =
    {
        "人物在站立的状态下恢复血和魔",
        "点击技能图标释放技能",
        "点击虚拟跑动键跑动，跑动中点击攻击图标可发动跑攻击",
        "游戏中多利用跑动攻击可解围",
        "技能会消耗一定的魔",
        "合理利用技能和攻击能实现更多的连击"
    };
        
    /**
     * Index 0 is continue, 2 is help and 3 is return to main menu. A final array reference still
     * lets any code replace these entries, and every user of GAME_MENU would see the change.
     */
    public static final String[] GAME_MENU =
    {
        CONTINUE_TO_GAME, "", HELP, RETURN_TO_MAIN_MENU
    };

    /**
     * A private constructor stops the class from being instantiated, so it serves only as a holder
     * of static members.
     */
    private dString()
    {
    }
}
