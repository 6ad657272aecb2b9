/*
 * Runs the title screen and the in-game pause menu. It loads and frees the cover art, turns
 * confirm presses into game-state changes, and paints the scrolling background, animated button
 * groups and overlays. All state is static and shared between methods: the input handlers
 * do_mainMenu and do_gameMenu set flags such as bShowHelp, bShowAbout, bShowExitPrompt,
 * bMenuSelected and isReturnMainMenu, and the draw methods read those flags on later frames to
 * pick overlays and advance their timers. show_mainMenu draws the two cover decoration images
 * without a null check, so initMainMenu has to load them before that method runs.
 */
package com.sytetix.game.ui;

import android.pay.Pay_IGame;

import com.sytetix.game.Achievement;
import com.sytetix.game.CGame;
import com.sytetix.game.CMIDlet;
import com.sytetix.game.CTools;
import com.sytetix.game.GameUI;
import com.sytetix.game.Key;
import com.sytetix.game.SoundID;
import com.sytetix.game.Tools;
import com.sytetix.game.UIdata;
import com.sytetix.game.dConfig;
import com.sytetix.game.dExecuteID;
import com.sytetix.game.dFormID;
import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

/**
 * 游戏菜单类
 *
 */

public class GameMenu {

    /**
     * Start value of the pause-menu slide-in countdown set by init_gamMenu; with 5,
     * show_gameMenu's first offset is 5*60 + 20*5*5 = 800 pixels, the full screen width.
     */
    public static final int GAME_MENU_MAX_TIME = 5;
    /**
     * Number of frames the main-menu button fan-out takes; menuSelected_timer moves one step per
     * drawn frame between 0 and this value.
     */
    public static final int MENU_SELECTED_OVER_TIME = 5;

    /**
     * Loaded lazily by initMainMenu. exitMainMenu destroys and nulls only the three cover images,
     * so the help and about images stay loaded between visits.
     */
    public static Image Img_cover_bg;
    public static Image Img_cover_deco0;
    public static Image Img_cover_deco1;
    public static Image Img_help;
    public static Image Img_about_bg;
    public static Image Img_about;

    /**
     * Matched against mainMenu_curIndex in do_mainMenu's switch; each index is one above the
     * previous, giving 0 through 8.
     */
    public static final int INDEX_STORY = 0;
    public static final int INDEX_CHALLENGE = 1;
    public static final int INDEX_SHOP = INDEX_CHALLENGE + 1;
    public static final int INDEX_MENU = INDEX_SHOP + 1; //主界面-游戏菜单切换
    public static final int INDEX_ACHI = INDEX_MENU + 1; //成就
    public static final int INDEX_QUIT = INDEX_ACHI + 1; //退出游戏
    public static final int INDEX_HELP = INDEX_QUIT + 1; //游戏帮助
    public static final int INDEX_ABOUT = INDEX_HELP + 1; //关于游戏
    public static final int INDEX_SETTING = INDEX_ABOUT + 1; // 游戏设置界面

    public static boolean bMenuSelected = false;
    public static boolean bShowHelp = false;
    public static boolean bShowAbout = false;
    /**
     * Fan-out progress in the range 0..MENU_SELECTED_OVER_TIME; 0 hides the help, about and
     * setting buttons.
     */
    public static int menuSelected_timer = 0;

    /**
     * A value of -1 means nothing is selected; do_mainMenu sets it back to -1 after every frame it
     * handles the menu itself.
     */
    public static int mainMenu_curIndex;
    public static int gameMenu_curIndex;
    public static final int FN_MAIN_MENU = 1;
    public static final int FP_MAIN_MENU = GameUI.generateFramePos(2, 0, 0);
    public static final int FP_HELP_ABOUT = GameUI.generateFramePos(2, 2, 0);

    public static String[] str_mainMenu = { "新游戏", "继续游戏", "更多游戏", "声音 开", "帮助", "        ", "退出" };

    public static boolean is_New_Game = false;
    public static boolean is_Continue_Game = false;
    public static boolean bShowExitPrompt = false;

    /**
     * Horizontal scroll offset of the cover background; after each update show_mainMenu keeps it
     * in the range -width < value <= 0. Nothing in this class resets it, so the scroll position
     * carries over between visits.
     */
    public static int cover_bg_move = 0;

    /**
     * Resets level and timing state, tears down any running game, switches the UI form to
     * FN_MAIN_MENU and starts menu music. Each image loads only while its field is null, so
     * repeated calls do not reload art. The shop, setting and achievement UIs are initialised
     * last.
     */
    public static void initMainMenu() {
        CGame.selectOtherIndex = 0;
        CGame.runTime = 0L;
        CGame.gameTime = 0;
        CGame.curLevelID = -1;
        CGame.oldLevelID = -1;

        Key.InitKey();

        CGame.destoryGameRun();
        CGame.hsSaveInfo.clear();
        GameUI.setCurrent(FN_MAIN_MENU);

        CGame.soundInstance.PlaySound(SoundID.BG_MENU);

        if (Img_cover_bg == null) {
            Img_cover_bg = Tools.loadImageJPG("guipic/bg_cover", false);
        }
        if (Img_cover_deco0 == null) {
            Img_cover_deco0 = Tools.loadImage("guipic/cover_deco0", false);
        }
        if (Img_cover_deco1 == null) {
            Img_cover_deco1 = Tools.loadImage("guipic/cover_deco1", false);
        }

        if (Img_help == null) {
            Img_help = Tools.loadImageJPG("guipic/bg_help", false);
        }
        if (Img_about_bg == null) {
            Img_about_bg = Tools.loadImageJPG("guipic/bg_common", false);
        }
        if (Img_about == null) {
            Img_about = Tools.loadImage("guipic/about", false);
        }

        mainMenu_curIndex = 0;

        GameUI.initShop_UI();
        GameUI.initSetting_UI();
        Achievement.getInstance().initAchiveveList_UI();
    }

    /**
     * Nulling the fields after destroy makes the next initMainMenu load the cover images again;
     * help and about images are left in place.
     */
    public static void exitMainMenu() {
        if (Img_cover_bg != null) {
            Img_cover_bg.destroy();
            Img_cover_bg = null;
        }
        if (Img_cover_deco0 != null) {
            Img_cover_deco0.destroy();
            Img_cover_deco0 = null;
        }
        if (Img_cover_deco1 != null) {
            Img_cover_deco1.destroy();
            Img_cover_deco1 = null;
        }

        GameUI.exitShop_UI();
        GameUI.exitSetting_UI();
        System.gc();
    }


    public static boolean isReturnMainMenu = false;
    public static int gameMenu_timer = 0;

    /**
     * Dispatches on the code GameUI.doLogic returns this frame. 6 starts level 0, 7 resumes the
     * saved level, and 8 clears CGame.isRunning; any other code does nothing.
     */
    public static void doMainMenu() {
        switch (GameUI.doLogic()) {
            case 6:
                //退出游戏主界面UI，进入战斗
                CGame.nowLevel = 0;
                GameUI.hideCurrent();
                CGame.initLoad_newGame(0);

                CGame.FPS_RATE = 50L;
                break;
            case 7:
                //退出游戏主界面UI，载入已保存的关卡
                CGame.readLevel();
                GameUI.hideCurrent();
                CGame.initLoad_newGame(CGame.nowLevel);
                CGame.FPS_RATE = 50L;
                break;
            case 8:
                //退出游戏
                CGame.isRunning = false;
                break;
            default:
                break;
        }
    }

    /**
     * The shop overlay takes precedence: when both isIntoShop and isIntoSetting are set, only the
     * shop is drawn. System effects are painted last so they sit on top.
     */
    public static void drawMainMenu(Graphics g) {
        CGame.cls(g, 0);
        GameUI.paint(g);
        if (CGame.isIntoShop) {
            GameUI.drawShop_UI(g);
        } else if (CGame.isIntoSetting) {
            GameUI.drawSetting_UI(g);
        }
        CGame.drawSysEffect(g);

    }

    /**
     * Clears the selection to -1 along with the help, about and fan-out state; bShowExitPrompt and
     * cover_bg_move are left as they are.
     */
    public static void init_mainMenu() {
        mainMenu_curIndex = -1;
        bShowAbout = false;
        bShowHelp = false;
        is_New_Game = false;
        is_Continue_Game = false;
        bMenuSelected = false;
        menuSelected_timer = 0;
    }

    public static void destroy_mainMenu() {

    }

    /**
     * Only one layer handles keys per frame, in priority order: exit prompt, about, help, then the
     * menu itself. The method returns 0 on every path.
     */
    public static int do_mainMenu() {
        if (bShowExitPrompt) {
            if (Key.IsKeyPressed(Key.CONFIRM)) {
                // On a confirmed exit the pay SDK is shut down before the app is destroyed.
                Pay_IGame.sdk_onDestroy();
                CMIDlet.midlet.destroyApp(true);
            } else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
                bShowExitPrompt = false;
                // Closes the dialog that INDEX_QUIT opened with setDialog(true, 0).
                CGame.setDialog(false, (short) 0);
            }
        } else if (bShowAbout) {
            if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
                Key.InitKey();
                bShowAbout = false;
            }
        } else if (bShowHelp) {
            if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
                Key.InitKey();
                bShowHelp = false;
            }
        } else {

            // Acts on whatever mainMenu_curIndex holds when confirm is pressed; -1 or any unlisted
            // value falls to default and does nothing.
            if (Key.IsKeyPressed(Key.CONFIRM)) {
                Key.InitKey();
                switch (mainMenu_curIndex) {
                    case INDEX_STORY:
                        CGame.readLevel();
                        //判断新游戏应该从哪个关卡开始
                        if (CGame.nowLevel > 1 && CGame.nowLevel < 10) {
                            GameUI.hideCurrent();
                            CGame.initLoad_newGame(CGame.nowLevel);
                            CGame.FPS_RATE = 50L;
                            CGame.fullHp = false;
                            CGame.fullMp = false;
                            CGame.skills_no_CD = false;
                        } else if (CGame.isStudyOver) {
                            CGame.nowLevel = 1;
                            CGame.curLevelID = 1;
                            GameUI.hideCurrent();
                            CGame.initLoad_newGame(1);
                            CGame.FPS_RATE = 50L;
                            CGame.clearStoryData();

                            CGame.fullHp = false;
                            CGame.fullMp = false;
                            CGame.skills_no_CD = false;
                        } else {
                            CGame.nowLevel = 0;
                            CGame.curLevelID = 0;
                            GameUI.hideCurrent();
                            CGame.initLoad_newGame(0);
                            CGame.FPS_RATE = 50L;

                            // Only the level-0 start sets these three flags true; the other story
                            // branches and challenge mode set them false, because the flags are
                            // shared static state and would otherwise carry over.
                            CGame.fullHp = true;
                            CGame.fullMp = true;
                            CGame.skills_no_CD = true;
                        }
                        break;
                    case INDEX_CHALLENGE:
                        CGame.fullHp = false;
                        CGame.fullMp = false;
                        CGame.skills_no_CD = false;
                        CGame.setState(CGame.ST_CHALLENGE);

                        break;
                    case INDEX_SHOP:
                        CGame.isIntoShop = true;
                        break;
                    // Toggling bMenuSelected only changes the flag; show_mainMenu turns it into
                    // the fan-out animation over the next frames.
                    case INDEX_MENU: //主界面-游戏菜单切换
                        if (bMenuSelected) {
                            bMenuSelected = false;
                        } else {
                            bMenuSelected = true;
                        }
                        break;
                    case INDEX_ACHI: //成就
                        CGame.isIntoAchieveList = true;
                        break;
                    case INDEX_QUIT:
                        // From the next frame on, the bShowExitPrompt branch at the top of this
                        // method handles the keys.
                        bShowExitPrompt = true;
                        CGame.setDialog(true, (short) 0);
                        break;
                    case INDEX_HELP:
                        bShowHelp = true;
                        break;
                    case INDEX_ABOUT:
                        bShowAbout = true;
                        // Fetches the about form's text block and wraps the info string, passing
                        // that block's fourth value plus 200 as the width argument to
                        // breakLongMsg.
                        GameUI.textArea = UIdata.getBlock(dFormID.Form_about, dFormID.B_about_content);
                        GameUI.breakStr = CTools.breakLongMsg(
                                "游戏名称：神龙降魔-云破天|应用类型：Android|游戏公司名称：示例公司|客服电话：00000000000|客服邮箱：support@mail.example",
                                dConfig.F_SMALL_DEFAULT, GameUI.textArea[3] + 200);

                        break;
                    case INDEX_SETTING:
                        CGame.isIntoSetting = true;
                        break;
                    default:
                        break;
                }

            }
            // Runs on every frame that reaches the menu branch, whether or not confirm was
            // pressed, so a selection is never reused on a later frame.
            mainMenu_curIndex = -1;
        }
        return 0;
    }

    /**
     * Scrolls the background 4 pixels left per call, then draws the title, decorations, fanned
     * buttons and fixed buttons. It also advances menuSelected_timer, so the animation speed
     * depends on how often the screen is drawn.
     */
    private static void show_mainMenu(Graphics g) {
        //背景
        g.setClip(0, 0, 800, 480);
        if (Img_cover_bg != null) {
            cover_bg_move -= 4; //移动位置
            // Wrapping keeps the offset within one image width, so -cover_bg_move always lies in
            // 0..width-1. Example with width 1024 and offset -300: sx = 300, x = 724, and the gap
            // of 800 - 724 = 76 columns is filled from the start of the image.
            while (cover_bg_move <= -Img_cover_bg.getWidth()) {
                cover_bg_move += Img_cover_bg.getWidth();
            }
            int sx = -cover_bg_move % Img_cover_bg.getWidth();
            int x = Img_cover_bg.getWidth() - sx;

            // When the right edge lands inside the 800-pixel screen, the start of the image is
            // drawn again from x to the screen's last column 799 to fill the gap.
            if (x < 800) {

                g.drawRegion2(Img_cover_bg, 0, 0, 800 - x, 480, 0, x, 0, Graphics.LEFT | Graphics.TOP);
            }
            g.drawRegion2(Img_cover_bg, sx, 0, 800, 480, 0, 0, 0, Graphics.LEFT | Graphics.TOP);
        }

        //lab
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_name, Graphics.HCENTER | Graphics.VCENTER, -1, 0);
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_deco, Graphics.HCENTER | Graphics.VCENTER, -1, 0);

        //装饰
        g.drawImage(Img_cover_deco1, 800 - Img_cover_deco1.getWidth(), 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(Img_cover_deco0, 400, 480, Graphics.HCENTER | Graphics.BOTTOM);

        //menu
        if (menuSelected_timer > 0 && menuSelected_timer <= MENU_SELECTED_OVER_TIME) {
            short[] bt_menu = UIdata.getBlock(dFormID.Form_fm, dFormID.B_fm_menu);
            short[] bt_help = UIdata.getBlock(dFormID.Form_fm, dFormID.B_fm_help);
            short[] bt_about = UIdata.getBlock(dFormID.Form_fm, dFormID.B_fm_about);
            short[] bt_setting = UIdata.getBlock(dFormID.Form_fm, dFormID.B_fm_setting);

            int x, y;
            int cpx = bt_menu[0] + (bt_menu[2] / 2);
            int cpy = bt_menu[1] + (bt_menu[3] / 2);

            x = cpx + ((bt_help[0] + (bt_help[2] / 2) - cpx) * menuSelected_timer / MENU_SELECTED_OVER_TIME);
            y = cpy + ((bt_help[1] + (bt_help[3] / 2) - cpy) * menuSelected_timer / MENU_SELECTED_OVER_TIME);

            UIdata.drawBlock_pos(g, dFormID.Form_fm, dFormID.B_fm_help, Graphics.HCENTER | Graphics.VCENTER, 0, x, y, false);

            x = cpx + ((bt_about[0] + (bt_about[2] / 2) - cpx) * menuSelected_timer / MENU_SELECTED_OVER_TIME);
            y = cpy + ((bt_about[1] + (bt_about[3] / 2) - cpy) * menuSelected_timer / MENU_SELECTED_OVER_TIME);

            UIdata.drawBlock_pos(g, dFormID.Form_fm, dFormID.B_fm_about, Graphics.HCENTER | Graphics.VCENTER, 0, x, y, false);

            x = cpx + ((bt_setting[0] + (bt_setting[2] / 2) - cpx) * menuSelected_timer / MENU_SELECTED_OVER_TIME);
            y = cpy + ((bt_setting[1] + (bt_setting[3] / 2) - cpy) * menuSelected_timer / MENU_SELECTED_OVER_TIME);

            UIdata.drawBlock_pos(g, dFormID.Form_fm, dFormID.B_fm_setting, Graphics.HCENTER | Graphics.VCENTER, 0, x, y, false);

        }

        // The timer steps after drawing, toward 5 while selected and back toward 0 when
        // deselected, so closing plays the fan-out in reverse.
        if (bMenuSelected) {
            if (menuSelected_timer < MENU_SELECTED_OVER_TIME) {
                menuSelected_timer++;
            } else {
                menuSelected_timer = MENU_SELECTED_OVER_TIME;
            }
        } else {
            if (menuSelected_timer > 0) {
                menuSelected_timer--;
            } else {
                menuSelected_timer = 0;
            }
        }

        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_shop, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
        // The menu button shows frame 1 while the fan-out is toggled on.
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_menu, Graphics.HCENTER | Graphics.VCENTER, bMenuSelected ? 1 : 0, 1);
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_achi, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_quit, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_story, Graphics.HCENTER | Graphics.VCENTER, 0, 1);

        UIdata.drawBlock(g, dFormID.Form_fm, dFormID.B_fm_challenge, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
    }

    /**
     * The achievement list takes precedence over the help and about overlays.
     */
    public static void draw_mainMenu(Graphics g) {
        CGame.cls(g, 0);
        show_mainMenu(g);

        if (CGame.isIntoAchieveList) { //是否进入成就界面
            Achievement.getInstance().drawAchieveList_UI(g);
        } else if (bShowHelp || bShowAbout) {
            showHelpOrAbout(g, bShowHelp);
        }
    }

    /**
     * Draws full-screen images centred at (400, 240), the middle of the 800x480 screen; for about,
     * the background goes first so the about image lies on top.
     */
    private static void showHelpOrAbout(Graphics g, boolean isHelp) {
        if (isHelp) {
            if (Img_help != null) {
                g.drawImage(Img_help, 400, 240,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            if (Img_about_bg != null) {
                g.drawImage(Img_about_bg, 400, 240,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
            if (Img_about != null) {
                g.drawImage(Img_about, 400, 240,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }

    }

    /**
     * Resets the selection and return-dialog state only; the slide-in timer is restarted
     * separately by init_gamMenu.
     */
    public static void init_gameMenu() {
        gameMenu_curIndex = -1;
        isReturnMainMenu = false;
    }

    public static void destroy_gameMenu() {

    }

    /**
     * Returns RETURN_TO_MAIN_MENU on a confirmed return and RETURN_TO_GAME when item 0 is
     * confirmed. It returns -1 on every frame the return dialog is open without confirm, and 0
     * otherwise. While CGame.isIntoSetting is set, the menu keys are ignored here.
     */
    public static int do_gameMenu() {
        int retValue = 0;
        if (isReturnMainMenu) {
            if (Key.IsKeyPressed(Key.CONFIRM)) {
                Key.InitKey();
                isReturnMainMenu = false;
                retValue = dExecuteID.RETURN_TO_MAIN_MENU; //返回主界面
            } else {
                if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
                    Key.InitKey();
                    isReturnMainMenu = false;
                    CGame.setDialog(false, (short) 0);
                }
                // This includes the frame on which SOFT_RIGHT closes the dialog.
                retValue = -1;
            }
        } else if (bShowHelp) {
            if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
                Key.InitKey();
                bShowHelp = false;
            }
        } else if (!CGame.isIntoSetting) {
            if (Key.IsKeyPressed(Key.CONFIRM)) {
                Key.InitKey();
                // Cases 0 to 3 match the four blocks show_gameMenu draws, from B_gamemenu_continue
                // through B_gamemenu_continue + 3.
                switch (gameMenu_curIndex) {
                    case 0: //继续
                        retValue = dExecuteID.RETURN_TO_GAME;
                        break;
                    case 1: //设置
                        CGame.isIntoSetting = true;
                        break;
                    case 2: //说明
                        bShowHelp = true;
                        break;
                    case 3: //返回到主界面
                        isReturnMainMenu = true;
                        CGame.setDialog(true, (short) 0);

                        break;
                    default:
                        break;
                }
            }
        }

        return retValue;
    }

    /**
     * Restarts the slide-in so the next show_gameMenu calls animate the items in from the right.
     */
    public static void init_gamMenu() {
        gameMenu_timer = GAME_MENU_MAX_TIME;

    }

    private static void show_gameMenu(Graphics g) {
        g.setClip(0, 0, 800, 480);
        // 菜单项从右侧滑入
        int offset_x = gameMenu_timer * 60 + gameMenu_timer * 20 * gameMenu_timer;
        for (int i = 0; i < 4; i++) {
            int fId = dFormID.Form_gamemenu;
            int bId = dFormID.B_gamemenu_continue + i;
            short[] block = UIdata.getBlock(fId, bId);
            // Each item has two adjacent frames, normal i*2 and highlighted i*2+1; for example,
            // item 2 uses frames 4 and 5.
            if (gameMenu_curIndex == i) {

                UIdata.drawBlock_pos(g, fId, bId, Graphics.HCENTER | Graphics.VCENTER, i * 2 + 1,
                        block[0] + block[2] / 2 + offset_x,
                        block[1] + block[3] / 2, false);
            } else {

                UIdata.drawBlock_pos(g, fId, bId, Graphics.HCENTER | Graphics.VCENTER, i * 2,
                        block[0] + block[2] / 2 + offset_x,
                        block[1] + block[3] / 2, false);
            }
        }
        // Decrementing after drawing means the first frame is drawn at the full 800-pixel offset
        // and the items settle after GAME_MENU_MAX_TIME frames.
        if ((gameMenu_timer > 0)) {
            gameMenu_timer--;
        } else {
            gameMenu_timer = 0;
        }
    }

    public static void draw_gameMenu(Graphics g) {
        // Fills the whole 800x480 screen with the colour 0x99000000 before the menu items are
        // drawn over it.
        Tools.fillPolygon(g, 0, 0, 800, 480, 0x99000000);
        show_gameMenu(g);

        if (bShowHelp) {
            showHelpOrAbout(g, true);
        }
        // The setting UI is drawn last, over the help overlay if both are active.
        if (CGame.isIntoSetting) {
            GameUI.drawSetting_UI(g);
        }
    }
}
