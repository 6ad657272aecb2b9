/*
 * Runs the whole game on one canvas. A game thread started in showNotify ticks every FPS_RATE ms:
 * it drains the touch and key events the UI thread queued, runs the logic of gameState, then asks
 * for a paint of the same state and waits for it through serviceRepaints. Nearly all state is
 * static and shared by tick, paint and the touch handlers, which tick calls through applyInput. A
 * level goes from a menu through initLoad_newGame, one loadStep per tick and startPlay, then
 * updateWorld each tick until levelPassed or gameOver; payments start in pay and their result is
 * applied by finishPay once the pay manager's box has closed.
 */
package com.sytetix.game;

import android.content.Context;
import android.os.Vibrator;
import android.pay.PayManager;
import android.pay.Pay_IGame;

import com.sytetix.game.rms.Record;
import com.sytetix.game.ui.GameMenu;
import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.Canvas;
import com.sytetix.jme2droid.lcdui.Font;
import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The game's Canvas. It runs its own thread: every FPS_RATE ms it applies the queued input, runs
 * the logic of the current state, then repaint() + serviceRepaints(), which draw through
 * DisplayImpl while this canvas is current. Touch arrives in view pixels and is scaled to the
 * 800x480 logical screen, then queued for the game thread.
 */
public class CGame extends Canvas implements Runnable {

    /* ---------------------------------------------------------------- states */
    public static final byte ST_COVER = 1;
    public static final byte ST_MAIN_MENU = 2;
    public static final byte ST_LOADING = 4;
    public static final byte ST_RUNNING = 5;
    public static final byte ST_GAME_MENU = 6;
    public static final byte ST_RESULT = 7;
    public static final byte ST_GAME_OVER = 8;
    public static final byte ST_CHALLENGE = 53;

    /**
     * Assigned only by setState, which also zeroes gameStateTimer; tick adds 1 to the timer every
     * tick.
     */
    public static int gameState = ST_COVER;
    public static int gameStateTimer;
    /**
     * Volatile because showNotify sets it on the UI thread while run reads it on the game thread.
     */
    public static volatile boolean isRunning;
    /**
     * Tick length in ms: 50 gives 20 ticks a second, the rate behind tick counts such as 40
     * message ticks lasting 2 s; startChallenge sets it back to 50.
     */
    public static long FPS_RATE = 50L;
    public static long runTime;
    public static int gameTime;

    /* ---------------------------------------------------------------- drawing */
    private static Graphics curG;
    /**
     * drawString sets this font before every call, so text drawn through it ignores any font set
     * on the Graphics before.
     */
    public static Font custonFont = dConfig.F_SMALL_DEFAULT;
    /**
     * Shake offset {x, y} that drawWorld adds to the camera; updateCamera fills it while
     * shakeTicks runs and tick zeroes it when the count reaches 0.
     */
    public static int[] sysSSXY = new int[2];
    private static int shakeAmplitude;
    static int shakeTicks;

    /* ---------------------------------------------------------------- sound, pay, dialog */
    public static SoundManager soundInstance;
    public static PayManager mPayManager;
    /**
     * The pay point waiting for its answer, or -1 for none; while it is set, further pay calls are
     * dropped.
     */
    private static byte payPending = -1;
    public static boolean dialogShow;
    public static short dialogType;
    /**
     * {x, y, w, h} of the dialog's yes and no buttons, used both to draw and to hit-test them.
     */
    private static final short[] DLG_YES = {250, 270, 120, 50}, DLG_NO = {430, 270, 120, 50};

    /* ---------------------------------------------------------------- menus and overlays */
    public static boolean isIntoShop, isIntoSetting, isIntoAchieveList;
    public static int selectOtherIndex;
    public static byte role_index;
    public static Hashtable hsSaveInfo = new Hashtable();

    /* ---------------------------------------------------------------- story progress */
    public static int curLevelID = -1, oldLevelID = -1, nowLevel;
    public static boolean isStudyOver;
    public static int combos_times_best, story_kills_total, chall_kills_total, levelLXNumber;

    /* ---------------------------------------------------------------- hero cheats, buffs, HUD */
    public static boolean fullHp, fullMp, skills_no_CD, skills_all_open, isMPEnough, isTouchSkill;
    public static int upHpSpeed = 1, upMpSpeed = 1;
    public static int curInvincableTime;
    public static int[] itemsCount = new int[4];
    public static int[] curCollTime = new int[4];
    public static int[] skill_CD_time = {60, 100, 80, 160};
    public static int skillIndex, dir;
    public static short[][] skillArea = new short[4][];
    public static short[][] touchItems = new short[4][];
    public static Image[] bloodBar = new Image[4];
    public static Image[] hp_mp_Bar = new Image[3];
    public static Image[] img_number = new Image[2];
    public static Image skillCDImg;
    public static int loadShowProcess;

    /* ---------------------------------------------------------------- world */
    public static Animation[] animations;
    public static short systemFaceAniID;
    public static int animID_bloodBarHead = -1;
    public static int mapMLGCount;
    public static Map curMap;
    public static XObject[] objList = new XObject[0];
    public static short[] actorInScreen = new short[0];
    public static int pActorInScreen;
    public static short[] actorMidTeam = new short[0];
    public static int pActorMidTeam;
    public static short[] goodsTable = new short[0];
    public static int pGoods;
    public static XHero[] heros = new XHero[0];
    public static XHero curHero;
    public static XBattleField curBF;
    public static XTubiao tubiao;
    public static Vector vObjDrawPos = new Vector();
    public static int cameraTX, cameraTY;
    public static short[] cameraBox = new short[4];
    public static short[] cameraNearScreenBox = new short[4];
    public static int sceneFlag;
    static short[] lockBox;
    static int lockFlag, followFlag = 15;

    /* ---------------------------------------------------------------- messages */
    private static String msgText;
    private static int msgColor, msgOutline, msgTicks;

    /* ---------------------------------------------------------------- input queue */
    private static final int EV_PRESS = 0, EV_DRAG = 1, EV_RELEASE = 2, EV_KEY_DOWN = 3, EV_KEY_UP = 4;
    private final Vector events = new Vector();
    private boolean paused;
    private Thread thread;

    public CGame() {
        // a new activity in the same process starts again at the cover
        setState(ST_COVER);
        dialogShow = isIntoShop = isIntoSetting = isIntoAchieveList = showTanchu = false;
        GameMenu.bShowExitPrompt = false;
        soundInstance = new SoundManager();
        mPayManager = new Pay_IGame();
        Achievement.getInstance().init();
    }

    /* ================================================================ loop */

    public void run() {
        // The loop ends when isRunning is cleared or another displayable becomes current;
        // showNotify starts a new thread when needed.
        while (isRunning && CMIDlet.display == this) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                // While hidden the thread waits in 200 ms steps so it also notices the stop
                // conditions; the notifyAll in showNotify wakes it early.
                while (paused && isRunning && CMIDlet.display == this) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            // An exception in one tick or paint is printed and the loop goes on with the next
            // tick.
            try {
                tick();
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sleeps the rest of the tick, at least 1 ms: a tick that took 30 ms sleeps 20, one
            // that took 70 ms sleeps 1 and runs late.
            long left = FPS_RATE - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(left > 1 ? left : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One game tick: queued input, then the logic of the current state. */
    void tick() {
        // Input is applied first so this tick's logic sees it, and Key.updateKey runs after all of
        // the logic.
        applyInput();
        gameStateTimer++;
        // While doLogic returns true the state logic, pending pay result and achievement checks
        // are skipped, but the message and shake still count down.
        if (mPayManager != null && mPayManager.doLogic()) {
            // the payment box is up: the game waits for its answer
        } else {
            // The first tick after the box closes applies the pay result before the state logic
            // runs.
            if (payPending >= 0) {
                finishPay();
            }
            switch (gameState) {
                case ST_MAIN_MENU:
                    GameMenu.doMainMenu();
                    break;
                case ST_LOADING:
                    loadStep();
                    break;
                case ST_RUNNING:
                    // The world stands still under the instructions pop-up, the shop and the
                    // yes/no dialog.
                    if (!showTanchu && !isIntoShop && !dialogShow) {
                        updateWorld();
                        buffTimers();
                    }
                    break;
                case ST_GAME_MENU:
                    doGameMenu();
                    break;
                default:
                    break;
            }
            Achievement.getInstance().checkAchievement();
        }
        if (msgTicks > 0) {
            msgTicks--;
        }
        // A shake of n ticks ends by zeroing the offsets in the tick where the count reaches 0.
        if (shakeTicks > 0 && --shakeTicks == 0) {
            sysSSXY[0] = sysSSXY[1] = 0;
        }
        Key.updateKey();
    }

    public static void setState(byte st) {
        gameState = st;
        gameStateTimer = 0;
    }

    protected void paint(Graphics g) {
        // Kept so the static setColor and drawString helpers draw on this Graphics; they do
        // nothing before the first paint.
        curG = g;
        g.setClip(0, 0, 800, 480);
        // Every state below except the cover and main menu calls drawSysEffect last, so its
        // overlays lie over that state's screen.
        switch (gameState) {
            case ST_COVER:
                cls(g, 0);
                UIdata.drawBlock(g, dFormID.Form_fengmian, dFormID.B_fengmian_bt1, Graphics.HCENTER | Graphics.VCENTER, -1, 0);
                break;
            case ST_MAIN_MENU:
                GameMenu.drawMainMenu(g);
                if (GameMenu.bShowAbout) {
                    // the about text, wrapped into its block when About opened
                    g.setFont(dConfig.F_SMALL_DEFAULT);
                    GameUI.drawTextBoxStr(g);
                }
                break;
            case ST_LOADING:
                cls(g, 0);
                GameUI.paint(g);
                drawSysEffect(g);
                break;
            case ST_RUNNING:
                drawWorld(g);
                if (isIntoShop) {
                    GameUI.drawShop_UI(g);
                }
                drawSysEffect(g);
                break;
            case ST_GAME_MENU:
                drawWorld(g);
                GameUI.paint(g);
                drawSysEffect(g);
                break;
            case ST_RESULT:
            case ST_GAME_OVER:
                drawWorld(g);
                drawEndScreen(g);
                drawSysEffect(g);
                break;
            case ST_CHALLENGE:
                drawChallenge(g);
                drawSysEffect(g);
                break;
            default:
                cls(g, 0);
                drawSysEffect(g);
                break;
        }
    }

    protected void showNotify() {
        // Clearing paused and notifying wakes a game thread that is waiting in run.
        synchronized (this) {
            paused = false;
            notifyAll();
        }
        // A new thread starts on first show or when the old one has ended, e.g. after run returned
        // because another displayable was current.
        if (!isRunning || thread == null || !thread.isAlive()) {
            isRunning = true;
            thread = new Thread(this, "game");
            thread.start();
        }
        if (soundInstance != null) {
            soundInstance.ResumnMusic();
        }
    }

    protected void hideNotify() {
        synchronized (this) {
            // Only the flag is set; the game thread parks itself at the top of its next loop.
            paused = true;
        }
        if (soundInstance != null) {
            soundInstance.PauseMusic();
        }
    }

    /* ================================================================ input */

    protected void keyPressed(int keyCode) {
        queue(EV_KEY_DOWN, keyCode, 0);
    }

    protected void keyReleased(int keyCode) {
        queue(EV_KEY_UP, keyCode, 0);
    }

    protected void pointerPressed(int x, int y) {
        queue(EV_PRESS, x, y);
    }

    protected void pointerDragged(int x, int y) {
        queue(EV_DRAG, x, y);
    }

    protected void pointerReleased(int x, int y) {
        queue(EV_RELEASE, x, y);
    }

    /** Touch in view pixels scaled to the 800x480 logical screen. */
    static int scaleX(int x) {
        // With j2meCanvasWidth 800 and a view 1280 wide, a touch at x 640 becomes 400, rounded
        // down by integer division; a canvas width of 0 leaves x as it is.
        return GameStart.canvasWidth > 0 ? x * GameStart.j2meCanvasWidth / GameStart.canvasWidth : x;
    }

    static int scaleY(int y) {
        return GameStart.canvasHeight > 0 ? y * GameStart.j2meCanvasHeight / GameStart.canvasHeight : y;
    }

    private void queue(int type, int a, int b) {
        // Only touch events (types 0 to 2) have coordinates to scale; key events carry the key
        // code in a.
        if (type <= EV_RELEASE) {
            a = scaleX(a);
            b = scaleY(b);
        }
        // Vector methods are synchronized, so this call on the UI thread and applyInput on the
        // game thread each lock it; only applyInput removes, oldest first.
        events.addElement(new int[]{type, a, b});
    }

    /** MIDP key code from DisplayUtil to Key bits. */
    static int keyBits(int keyCode) {
        // Digit keys '0' to '9' (48 to 57) give Key.NUM0 shifted by the digit, e.g. '5' gives NUM0
        // << 5; codes not listed give 0.
        if (keyCode >= 48 && keyCode <= 57) {
            return Key.NUM0 << (keyCode - 48);
        }
        switch (keyCode) {
            case -1: return Key.UP;
            case -2: return Key.DOWN;
            case -3: return Key.LEFT;
            case -4: return Key.RIGHT;
            case -5: return Key.FIRE;
            case -6: return Key.SOFT_LEFT;
            case -7: return Key.SOFT_RIGHT;
            default: return 0;
        }
    }

    private void applyInput() {
        while (!events.isEmpty()) {
            int[] e = (int[]) events.remove(0);
            switch (e[0]) {
                case EV_KEY_DOWN:
                    Key.keyPressed(keyBits(e[1]));
                    break;
                case EV_KEY_UP:
                    Key.keyReleased(keyBits(e[1]));
                    break;
                default:
                    touch(e[0], e[1], e[2]);
                    break;
            }
        }
    }

    /**
     * A press followed at once by a release, for touches that stand for one tap of a key.
     */
    private static void press(int bits) {
        Key.keyPressed(bits);
        Key.keyReleased(bits);
    }

    /** Routes one touch (logical coordinates) to whatever is on top of the current screen. */
    static void touch(int type, int x, int y) {
        // The yes/no dialog takes every touch; only a press on one of its buttons closes it, and
        // anything else is dropped.
        if (dialogShow) {
            if (type == EV_PRESS) {
                boolean yes = CTools.isContaining1(DLG_YES, x, y);
                if (yes || CTools.isContaining1(DLG_NO, x, y)) {
                    dialogShow = false;
                    // Type 1 is the revive offer: yes starts pay point 2, whose result finishPay
                    // applies later, and no ends the game.
                    if (dialogType == 1) {
                        // revive now: pay point 2, or the game is over
                        if (yes) {
                            pay((byte) 2);
                        } else {
                            gameOver();
                        }
                    } else {
                        // Other dialogs are answered as keys, yes as CONFIRM and no as SOFT_RIGHT,
                        // for the menu logic to read.
                        press(yes ? Key.CONFIRM : Key.SOFT_RIGHT);
                    }
                }
            }
            return;
        }
        // While the pay box is up it gets presses only; drags and releases are dropped.
        if (mPayManager != null && mPayManager.doLogic()) {
            if (type == EV_PRESS) {
                mPayManager.doTouchLogic(x, y);
            }
            return;
        }
        switch (gameState) {
            case ST_COVER:
                // The cover moves on to the main menu only for a press inside its start button
                // block.
                if (type == EV_PRESS && CTools.isContaining1(UIdata.getBlock(dFormID.Form_fengmian, dFormID.B_fengmian_bt1), x, y)) {
                    soundInstance.PlaySound(SoundID.EF_SELECT);
                    GameMenu.initMainMenu();
                    Achievement.getInstance().setAchieveTime(false);
                    setState(ST_MAIN_MENU);
                }
                break;
            case ST_MAIN_MENU:
                touchMainMenu(type, x, y);
                break;
            case ST_RUNNING:
                // The shop opens over play, so its touches go through touchMainMenu, whose shop
                // branch is tested first.
                if (isIntoShop) {
                    touchMainMenu(type, x, y);
                } else {
                    touchPlay(type, x, y);
                }
                break;
            case ST_GAME_MENU:
                touchGameMenu(type, x, y);
                break;
            case ST_RESULT:
            case ST_GAME_OVER:
                if (type == EV_PRESS) {
                    touchEndScreen(x, y);
                }
                break;
            case ST_CHALLENGE:
                if (type == EV_PRESS) {
                    touchChallenge(x, y);
                }
                break;
            default:
                break;
        }
    }

    /** Shop, settings and achievement overlays first, then help/about, then the menu buttons. */
    private static void touchMainMenu(int type, int x, int y) {
        // The shop takes press, drag and release; the other overlays and the menu buttons react to
        // presses only.
        if (isIntoShop) {
            if (type == EV_PRESS) {
                GameUI.pointPressedShop_UI(x, y);
            } else if (type == EV_DRAG) {
                GameUI.pointDraggedShop_UI(x, y);
            } else {
                GameUI.pointReleaseShop_UI(x, y);
            }
            return;
        }
        if (type != EV_PRESS) {
            return;
        }
        if (isIntoSetting) {
            GameUI.pointPressedSetting_UI(x, y);
        } else if (isIntoAchieveList) {
            Achievement.getInstance().pointAchieveList_UI(x, y);
        } else if (GameMenu.bShowHelp || GameMenu.bShowAbout) {
            soundInstance.PlaySound(SoundID.EF_BACK);
            press(Key.SOFT_RIGHT);
        } else {
            // When bMenuSelected is set, hit-testing starts at INDEX_SETTING instead of
            // INDEX_QUIT; items are tried from the top down and the first hit wins.
            int top = GameMenu.bMenuSelected ? GameMenu.INDEX_SETTING : GameMenu.INDEX_QUIT;
            for (int i = top; i >= 0; i--) {
                // Item index to block id: indices 0 and 1 use blocks 2 and 3, index 2 uses block
                // 6, index 3 block 7, and so on.
                int block = i < 2 ? i + 2 : i + 4;
                if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_fm, block), x, y)) {
                    GameMenu.mainMenu_curIndex = i;
                    soundInstance.PlaySound(SoundID.EF_SELECT);
                    press(Key.CONFIRM);
                    return;
                }
            }
        }
    }

    /* ================================================================ system effects */

    public static void setDialog(boolean show, short type) {
        dialogShow = show;
        dialogType = type;
    }

    public static void drawSysEffect(Graphics g) {
        if (dialogShow) {
            Tools.fillPolygon(g, 0, 0, 800, 480, 0x99000000);
            // setColor drops the alpha byte, so the dialog box and its buttons are opaque over the
            // dimmed screen.
            setColor(0x202040);
            g.fillRect(200, 150, 400, 190);
            setColor(0xFFFFFF);
            g.drawRect(200, 150, 400, 190);
            // Type 1 asks about the revive pay point; other types ask about exiting in the main
            // menu and about returning to it elsewhere.
            String q = dialogType == 1 ? Pay_IGame.TYPE_PAY_INFO[2]
                    : (gameState == ST_MAIN_MENU ? dString.EXIT_PROMPT : dString.RETURN_TO_MAIN_MENU);
            // The question is wrapped to 360 pixels, 20 inside each side of the 400-wide box.
            String[] lines = CTools.breakLongMsg(q, g.getFont(), 360);
            CTools.drawStringArray(g, lines, 400, 175, 0xFFFFFF, 0, Graphics.HCENTER | Graphics.TOP, 2);
            drawButton(g, DLG_YES, dString.YES);
            drawButton(g, DLG_NO, dString.NO);
        }
        if (msgTicks > 0 && msgText != null) {
            // The message is drawn twice, first in msgOutline one pixel right and down, then in
            // msgColor on top, which gives it a shadow edge.
            setColor(msgOutline);
            drawString(msgText, 401, 121, Graphics.HCENTER | Graphics.VCENTER);
            setColor(msgColor);
            drawString(msgText, 400, 120, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The pay box and achievement pop-ups are drawn last, over the dialog and message.
        if (mPayManager != null) {
            mPayManager.paint(g);
        }
        Achievement.getInstance().paintAchievement(g);
    }

    private static void drawButton(Graphics g, short[] r, String s) {
        setColor(0x3050A0);
        g.fillRect(r[0], r[1], r[2], r[3]);
        setColor(0xFFFFFF);
        g.drawRect(r[0], r[1], r[2], r[3]);
        drawString(s, r[0] + r[2] / 2, r[1] + r[3] / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * type is not used; the message shows for 40 ticks, 2 s at 50 ms a tick, and a new message
     * replaces the old one at once.
     */
    public static void intGetMessage(int type, String text, int color, int outline) {
        msgText = text;
        msgColor = color;
        msgOutline = outline;
        msgTicks = 40;
    }

    public static void setSysShakeScreen(int amplitude, int ms) {
        shakeAmplitude = amplitude;
        // Integer division turns ms into ticks: 500 ms at 50 ms a tick gives 10 ticks, and
        // anything under 50 ms gives 0, so no shake.
        shakeTicks = (int) (ms / FPS_RATE);
    }

    /* ================================================================ payment */

    /** Starts a pay point; its result is applied once the payment box has closed. */
    public static void pay(byte code) {
        // Only one pay point at a time: a request while one is pending, or with no pay manager, is
        // dropped.
        if (mPayManager == null || payPending >= 0) {
            return;
        }
        payPending = code;
        mPayManager.pay(code);
    }

    private static void finishPay() {
        byte code = payPending;
        payPending = -1;
        // Any result other than PR_COMPLTE counts as not paid; the result is reset either way so
        // the next pay point starts from a reset result.
        boolean paid = mPayManager.getPayResult() == PayManager.PR_COMPLTE;
        mPayManager.resetPayResult();
        // On failure only two pay points fall back: a refused revive ends the game, and a refused
        // story unlock during loading returns to the main menu.
        if (!paid) {
            if (code == 2) {
                gameOver();
            } else if (code == 0 && gameState == ST_LOADING) {
                backToMenu();
            }
            return;
        }
        // The purchase is recorded, then applied: 1 starts the selected challenge, 2 revives the
        // hero with property 4 set to property 5 and state 38, 3 and 4 add to itemsCount 0 and 1,
        // 6 and 7 to 2 and 3, and 5 opens all skills.
        Achievement.getInstance().isPayPointBuy[code] = true;
        switch (code) {
            case 1:
                startChallenge();
                break;
            case 2:
                XHero.myHeroLives = 1;
                curHero.property[4] = curHero.property[5];
                curHero.setState((short) 38);
                break;
            case 3:
            case 4:
                itemsCount[code - 3]++;
                break;
            case 5:
                skills_all_open = true;
                break;
            case 6:
            case 7:
                itemsCount[code - 4]++;
                break;
            default:
                break;
        }
        // Both records are saved after every successful payment, so a purchase persists at once.
        Achievement.getInstance().saveAchieveRecord();
        Record.saveGameRecord();
    }

    /* ================================================================ drawing helpers */

    public static void setColor(int rgb) {
        if (curG != null) {
            // The alpha byte is dropped, so 0x99000000 becomes plain black.
            curG.setColor(rgb & 0xFFFFFF);
        }
    }

    public static void drawString(String s, int x, int y, int anchor) {
        if (curG != null && s != null) {
            curG.setFont(custonFont);
            curG.drawString(s, x, y, anchor);
        }
    }

    public static void cls(Graphics g, int rgb) {
        g.setClip(0, 0, 800, 480);
        g.setColor(rgb);
        g.fillRect(0, 0, 800, 480);
    }

    public static void drawImage(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, int anchor, int transform) {
        if (img != null) {
            g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
        }
    }

    /** Each public action's own sequence controller. */
    private static final short[][] publicAsc = new short[64][2];

    /** Draws the frame of public animation `group` action `id` and moves it on; true once played through. */
    public static boolean drawPublicFrame(Graphics g, byte group, int id, int x, int y) {
        Animation a = animations == null ? null : animations[group];
        if (a == null) {
            return true;
        }
        a.drawFrameWithNoSuit(g, id, publicAsc[id][0], x, y, false);
        return a.updateActionSquenceController((short) id, publicAsc[id]);
    }

    /* ================================================================ platform */

    public void vibrateDevice(int ms) {
        if (ms <= 0 || GameStart.instance == null) {
            return;
        }
        Vibrator v = (Vibrator) GameStart.instance.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(ms);
        }
    }

    /** The whole asset, buffered; a leading '/' is dropped. */
    public static DataInputStream getFileStream(String name) throws IOException {
        // Asset paths are relative, so "/level/1.bin" opens "level/1.bin".
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        InputStream in = GameStart.instance.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The whole asset is copied into memory and the asset stream closed in finally, so the
            // returned stream keeps no asset open; read returning -1 at the end stops the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new DataInputStream(new java.io.ByteArrayInputStream(out.toByteArray()));
        } finally {
            in.close();
        }
    }

    /* ================================================================ story and world */

    public static void readLevel() {
        Record.loadGameRecord();
    }

    /** A fresh story run from level 1. */
    public static void clearStoryData() {
        // Only nowLevel is reset and saved; the cleared-level arrays in Achievement are left as
        // they are.
        nowLevel = 1;
        Record.saveGameRecord();
    }

    private static int loadLevel = -1, loadStep;
    public static int levelFlags;
    private static short[] heroScript;
    private static XBattleField pendingField;
    public static boolean showTanchu;

    /** Starts loading a level: the loading screen counts up while loadStep() runs, then play. */
    public static void initLoad_newGame(int level) {
        // A story level clears isChallenge, while levels from CHALLENGE_FIRST_LEVEL up keep it as
        // startChallenge set it, so a replay stays in its mode.
        if (level < CHALLENGE_FIRST_LEVEL) {
            isChallenge = false;
        }
        curLevelID = level;
        // Kills and points restart from 0 on every load, a replay included.
        levelKills = 0;
        XHero.point = 0;
        GameMenu.exitMainMenu();
        GameUI.setCurrent(GameUI.FN_GAME_LOADING);
        loadLevel = level;
        loadStep = 0;
        loadShowProcess = 0;
        setState(ST_LOADING);
    }

    /** One loading step a tick, so that the loading screen shows the percentage. */
    private static void loadStep() {
        try {
            // loadStep advances before the switch, so each tick runs the next step: 0 clears the
            // old run and loads animations once, 1 HUD images, 2 the level, 3 starts play.
            switch (loadStep++) {
                case 0:
                    destoryGameRun();
                    // Animations are read once per process; the ids and map count set with them
                    // stay for every later load.
                    if (animations == null) {
                        animations = Animation.loadAll();
                        systemFaceAniID = 1;
                        animID_bloodBarHead = 9;
                        mapMLGCount = 2;
                        Map.mapMLGs = new ContractionMLG[mapMLGCount];
                    }
                    break;
                case 1:
                    loadHudImages();
                    break;
                case 2:
                    loadLevelData(loadLevel);
                    // With level flag 1 set and pay point 0 not bought, the pay box opens during
                    // loading; tick skips loadStep while it is up, and a refusal makes finishPay
                    // return to the menu.
                    if ((levelFlags & 1) != 0 && !Achievement.getInstance().isPayPointBuy[0]) {
                        // the story past the free levels waits for pay point 0
                        pay((byte) 0);
                    }
                    break;
                default:
                    startPlay();
                    return;
            }
        } catch (IOException e) {
            // A failed step is only printed; the next tick still runs the following step.
            e.printStackTrace();
        }
        // Progress in quarters: after steps 0, 1 and 2 it shows 25, 50 and 75; the fourth call
        // starts play and returns before this line.
        loadShowProcess = loadStep * 100 / 4;
    }

    private static void loadHudImages() {
        for (int i = 0; i < 4; i++) {
            // Images already loaded are kept, and the bounds checks let one loop fill arrays of 3,
            // 4 and 2 entries.
            if (i < hp_mp_Bar.length && hp_mp_Bar[i] == null) {
                hp_mp_Bar[i] = Tools.loadImage("guipic/hp_mp_bar" + i, false);
            }
            if (bloodBar[i] == null) {
                bloodBar[i] = Tools.loadImage("guipic/blood_bar" + i, false);
            }
            if (i < img_number.length && img_number[i] == null) {
                img_number[i] = Tools.loadImage("guipic/number" + i, true);
            }
        }
        if (skillCDImg == null) {
            skillCDImg = Tools.loadImage("guipic/skill_cd", false);
        }
        for (int i = 0; i < 4; i++) {
            // Skill and item hit areas come from the control form: button i uses the first block
            // id plus i.
            skillArea[i] = UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_jineng1 + i);
            touchItems[i] = UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_use_hp + i);
        }
    }

    /**
     * Reads level/&lt;id&gt;.bin (big-endian): s16 mapId, s16 sceneFlag, s16 music, s16 levelFlags
     * (1 story pay point 0 guards the level, 2 instructions pop-up), s16 heroId, s16 firstField,
     * s16 objCount, s16 actorCount, then per actor s16 fieldId (-1 none), s16 len, s16 baseInfo[len]
     * ([0] dEngineAdapter AI type, [1] objList id), then s16 scriptLen, s16 script[scriptLen] (the
     * hero's script).
     */
    static void loadLevelData(int level) throws IOException {
        DataInputStream in = getFileStream("level/" + level + ".bin");
        int mapId = in.readShort();
        sceneFlag = in.readShort();
        levelMusic = in.readShort();
        levelFlags = in.readShort();
        int heroId = in.readShort();
        int firstField = in.readShort();
        // objList is sized by the file and each actor goes at its own id info[1], so unused ids
        // stay null.
        objList = new XObject[in.readShort()];
        inField = new boolean[objList.length];
        int count = in.readShort();
        // createActor makes scroll backgrounds while the actors are read, so the old ones are
        // removed first.
        ScrollBackground.removeAll();
        for (int i = 0; i < count; i++) {
            int field = in.readShort();
            short[] info = new short[in.readShort()];
            for (int j = 0; j < info.length; j++) {
                info[j] = in.readShort();
            }
            XObject o = createActor(info);
            if (o != null) {
                objList[info[1]] = o;
                // An actor in a field is registered with it and marked in inField, so updateWorld
                // leaves its activation to the field; the field's own entry must come earlier in
                // the file.
                if (field >= 0) {
                    ((XBattleField) objList[field]).registerObject(o);
                    inField[info[1]] = true;
                }
            }
        }
        heroScript = new short[in.readShort()];
        for (int j = 0; j < heroScript.length; j++) {
            heroScript[j] = in.readShort();
        }
        // The map is loaded after all actors; heroId must name an XHero in objList.
        curMap = Map.loadMap1(mapId);
        Map.setMapDrawMode(mapId);
        curHero = (XHero) objList[heroId];
        heros = new XHero[]{curHero};
        // firstField -1 means no field waits; otherwise updateWorld starts it once the camera
        // reaches it.
        pendingField = firstField >= 0 ? (XBattleField) objList[firstField] : null;
    }

    public static int levelMusic;

    /** The class for an actor's AI type (dEngineAdapter). */
    static XObject createActor(short[] info) {
        XObject o;
        switch (info[0]) {
            case dEngineAdapter.AI_BATTLEFIELD: o = new XBattleField(); break;
            case dEngineAdapter.AI_HERO: o = new XHero(); break;
            case dEngineAdapter.AI_ENEMY:
            case dEngineAdapter.AI_BOSS: o = new XEnemy(); break;
            case dEngineAdapter.AI_GOODS: o = new Goods(); break;
            case dEngineAdapter.AI_DESTRUCTIBLE: o = new XDestructible(); break;
            case dEngineAdapter.AI_NPC: o = new XNpc(); break;
            case dEngineAdapter.AI_BIRD: o = new XBird(); break;
            case dEngineAdapter.AI_TUBIAO: o = tubiao = new XTubiao(); break;
            case dEngineAdapter.AI_LONG: o = new XDinosuar(); break;
            case dEngineAdapter.AI_SCROLL_BACKGROUND:
                ScrollBackground.createNew(info);
                // Scroll backgrounds are kept by ScrollBackground, not objList, so null is
                // returned and no slot is filled.
                return null;
            default:
                return null;
        }
        // init gets the whole info row; only the hero gets its start state and is activated at
        // once, the rest wait for updateWorld or their field.
        o.init(info);
        if (o instanceof XHero) {
            o.setState(XHero.getInitState());
            o.activeMyself();
        }
        return o;
    }

    private static void startPlay() {
        GameUI.hideCurrent();
        GameUI.setCurrent(GameUI.FN_GAME_RUNNING);
        lockBox = null;
        // Bits 1 and 2 of followFlag let the camera follow left and right, so 15 frees it both
        // ways.
        followFlag = 15;
        // updateCamera needs curMap and curHero, which loadLevelData set in step 2.
        updateCamera();
        // While the hero has a script, touchPlay ignores the controls.
        curHero.script = heroScript.length > 0 ? heroScript : null;
        showTanchu = (levelFlags & 2) != 0;
        XHero.myHeroLives = 1;
        Key.InitKey();
        soundInstance.PlaySound(levelMusic);
        Achievement.getInstance().setAchieveTime(true);
        setState(ST_RUNNING);
    }

    /** One tick of play: actors, battlefields, bullets, camera. */
    static void updateWorld() {
        curHero.scanScript();
        // The waiting field starts once the camera reaches it and is then cleared, so it starts
        // only once.
        if (pendingField != null && fieldReached(pendingField.getActivateBox())) {
            pendingField.active();
            pendingField = null;
        }
        // The in-screen lists are rebuilt every tick: the counters restart and the arrays keep
        // their size, so entries past a counter are left over from earlier ticks.
        pActorInScreen = pActorMidTeam = pGoods = 0;
        for (int i = 0; i < objList.length; i++) {
            XObject o = objList[i];
            // Flag 8192 leaves an object out of both passes.
            if (o == null || o.checkFlag(8192)) {
                continue;
            }
            // An object without flag 8 is activated when its activate box meets the camera, unless
            // it is a battlefield or belongs to one; those start through pendingField or their
            // field.
            if (!o.checkFlag(8) && !(o instanceof XBattleField) && !inField[i]
                    && Tools.isRectIntersect(cameraBox, o.getActivateBox())) {
                o.activeMyself();
            }
            // Objects with flag 16 are listed by objList index in actorInScreen, and also in
            // actorMidTeam if XDestructible or in goodsTable if Goods.
            if (o.checkFlag(16)) {
                actorInScreen = add(actorInScreen, pActorInScreen++, i);
                if (o instanceof XDestructible) {
                    actorMidTeam = add(actorMidTeam, pActorMidTeam++, i);
                } else if (o instanceof Goods) {
                    goodsTable = add(goodsTable, pGoods++, i);
                }
            }
        }
        for (int i = 0; i < objList.length; i++) {
            XObject o = objList[i];
            // Only objects with flag 8 animate and act; a battlefield whose action returns true
            // has ended and goes to fieldOver.
            if (o != null && o.checkFlag(8) && !o.checkFlag(8192)) {
                o.updateAnimation();
                if (o.action() && o instanceof XBattleField) {
                    fieldOver((XBattleField) o);
                }
            }
        }
        Bullet.action();
        if (lockBox != null && curBF != null) {
            // the hero stays inside a locked field
            int x = curHero.baseInfo[8];
            // With cameraTX 1000 a hero at x 1795 is moved back to 1780 and one at 990 to 1020,
            // keeping him 20 pixels inside the screen edges.
            curHero.baseInfo[8] = (short) Math.max(cameraTX + 20, Math.min(cameraTX + 780, x));
        }
        updateCamera();
    }

    private static short[] add(short[] list, int at, int id) {
        // The array grows to the needed index plus 16: index 0 in an empty array gives 16 slots,
        // and index 16 then gives 32.
        if (at >= list.length) {
            short[] n = new short[at + 16];
            System.arraycopy(list, 0, n, 0, list.length);
            list = n;
        }
        list[at] = (short) id;
        return list;
    }

    /** The camera has scrolled into a battlefield's box (or as far as the map lets it). */
    static boolean fieldReached(short[] box) {
        // Near the map end a field counts as reached when the camera is as far right as it can go:
        // with map width 3500, a field starting at x 3000 is reached at cameraTX 2700.
        return Tools.isRectIntersect(cameraBox, box)
                && cameraTX >= Math.min(box[0], curMap.getMapWidth() - 800);
    }

    /** Actors registered to a battlefield, which activates them itself. */
    private static boolean[] inField = new boolean[0];

    /** A battlefield has ended: the camera is free again and the next field waits for the hero. */
    static void fieldOver(XBattleField bf) {
        lockBox = null;
        followFlag = 15;
        if (curBF == bf) {
            curBF = null;
        }
        int next = bf.property[XBattleField.PRO_NEXT_FIELD];
        // Only the pass end type moves on: a next id above 0 that is a battlefield waits for the
        // camera, otherwise the level is passed; other end types leave play running with no field
        // waiting.
        if (bf.fieldOverType == XBattleField.FOT_PASS && next > 0 && getObject(next) instanceof XBattleField) {
            pendingField = (XBattleField) getObject(next);
        } else if (bf.fieldOverType == XBattleField.FOT_PASS) {
            levelPassed();
        }
    }

    public static boolean isChallenge;
    public static int challengeIndex, levelKills;
    static final int CHALLENGE_FIRST_LEVEL = 10;

    public static void countKill() {
        levelKills++;
        if (isChallenge) {
            chall_kills_total++;
        } else {
            story_kills_total++;
        }
    }

    /** The last battlefield is passed: the level is marked, progress saved, the result shown. */
    static void levelPassed() {
        Achievement a = Achievement.getInstance();
        if (isChallenge) {
            // A challenge marks its own entry; a story level marks its id, opens the next level
            // and, for level 0, sets the study flag.
            a.isChallengOver[challengeIndex] = true;
        } else {
            a.isStoryOver[curLevelID] = true;
            if (curLevelID == 0) {
                isStudyOver = true;
            }
            nowLevel = curLevelID + 1;
        }
        // Progress is saved before the result screen appears.
        a.saveAchieveRecord();
        Record.saveGameRecord();
        Bullet.destroyAll();
        // Held keys, the pad direction and the skill button are cleared before the result screen.
        releaseControls();
        setState(ST_RESULT);
    }

    static void gameOver() {
        Bullet.destroyAll();
        releaseControls();
        setState(ST_GAME_OVER);
    }

    private static void backToMenu() {
        // The level is torn down before the main menu is set up.
        destoryGameRun();
        GameMenu.initMainMenu();
        Achievement.getInstance().setAchieveTime(false);
        setState(ST_MAIN_MENU);
    }

    /** The result (form 6: score and kills) or game-over (form 12) screen over the level. */
    static void drawEndScreen(Graphics g) {
        Tools.fillPolygon(g, 0, 0, 800, 480, 0x99000000);
        boolean result = gameState == ST_RESULT;
        int form = result ? dFormID.Form_jiesuan : dFormID.Form_gameover;
        int[] order = result ? RESULT_BLOCKS : GAME_OVER_BLOCKS;
        for (int i = 0; i < order.length; i++) {
            UIdata.drawBlock(g, form, order[i], Graphics.HCENTER | Graphics.VCENTER, -1, 0);
        }
        if (result) {
            short[] r = UIdata.getBlock(form, dFormID.B_jiesuan_scoreCnt);
            setColor(0xFFFFFF);
            // Score and kills are centred in their blocks through the static drawString, so
            // custonFont is used.
            drawString(String.valueOf(XHero.point), r[0] + r[2] / 2, r[1] + r[3] / 2, Graphics.HCENTER | Graphics.VCENTER);
            r = UIdata.getBlock(form, dFormID.B_jiesuan_killCnt);
            drawString(String.valueOf(levelKills), r[0] + r[2] / 2, r[1] + r[3] / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** Backgrounds first, then what lies on them. */
    private static final int[] RESULT_BLOCKS = {2, 3, 7, 1, 4, 5, 6, 8, 9, 10}, GAME_OVER_BLOCKS = {2, 3, 4, 1, 5, 6};

    /** Replay starts the same level again; back returns to the main menu or the challenge select. */
    static void touchEndScreen(int x, int y) {
        boolean result = gameState == ST_RESULT;
        int form = result ? dFormID.Form_jiesuan : dFormID.Form_gameover;
        if (CTools.isContaining1(UIdata.getBlock(form, result ? dFormID.B_jiesuan_replay : dFormID.B_gameover_replay), x, y)) {
            soundInstance.PlaySound(SoundID.EF_SELECT);
            // Replay runs the whole loading sequence again for curLevelID and keeps challenge or
            // story mode.
            initLoad_newGame(curLevelID);
        } else if (CTools.isContaining1(UIdata.getBlock(form, result ? dFormID.B_jiesuan_back : dFormID.B_gameover_back), x, y)) {
            soundInstance.PlaySound(SoundID.EF_BACK);
            // From a challenge the level is torn down and the main menu initialised, but the state
            // becomes the challenge select.
            if (isChallenge) {
                destoryGameRun();
                GameMenu.initMainMenu();
                setState(ST_CHALLENGE);
            } else {
                backToMenu();
            }
        }
    }

    /* ---------------------------------------------------------------- challenge select */

    static boolean challengeOpen(int i) {
        // Challenge 0 is always open; all others open together once pay point 1 is bought.
        return i == 0 || Achievement.getInstance().isPayPointBuy[1];
    }

    static void drawChallenge(Graphics g) {
        cls(g, 0);
        for (int b = 1; b <= 8; b++) {
            // Blocks 1 to 8 are drawn; only the index block gets challengeIndex as its extra
            // argument, the others -1.
            UIdata.drawBlock(g, dFormID.Form_tiaozhan, b, Graphics.HCENTER | Graphics.VCENTER, b == dFormID.B_tiaozhan_index ? challengeIndex : -1, 0);
        }
        short[] r = UIdata.getBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_middle);
        setColor(0xFFFFFF);
        drawString("挑战 " + (challengeIndex + 1), r[0] + r[2] / 2, r[1] + r[3] / 2 - 30, Graphics.HCENTER | Graphics.VCENTER);
        // One of three labels: passed is shown before open, and open before locked.
        String mark = Achievement.getInstance().isChallengOver[challengeIndex] ? "已通过"
                : challengeOpen(challengeIndex) ? "已开启" : "未开启";
        drawString(mark, r[0] + r[2] / 2, r[1] + r[3] / 2 + 30, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** Left and right step through the seven levels; enter starts an open one or asks pay point 1. */
    static void touchChallenge(int x, int y) {
        if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_left), x, y)) {
            // The index is clamped to 0 below and to the last entry of isChallengOver above.
            challengeIndex = Math.max(0, challengeIndex - 1);
            soundInstance.PlaySound(SoundID.EF_SELECT);
        } else if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_right), x, y)) {
            challengeIndex = Math.min(Achievement.getInstance().isChallengOver.length - 1, challengeIndex + 1);
            soundInstance.PlaySound(SoundID.EF_SELECT);
        } else if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_enter), x, y)) {
            soundInstance.PlaySound(SoundID.EF_SELECT);
            // A locked challenge asks pay point 1; once paid, finishPay starts it through
            // startChallenge.
            if (challengeOpen(challengeIndex)) {
                startChallenge();
            } else {
                pay((byte) 1);
            }
        } else if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_back), x, y)) {
            soundInstance.PlaySound(SoundID.EF_BACK);
            setState(ST_MAIN_MENU);
        }
    }

    static void startChallenge() {
        isChallenge = true;
        GameUI.hideCurrent();
        // Challenge i loads level CHALLENGE_FIRST_LEVEL + i, so challenge 0 is level 10.
        initLoad_newGame(CHALLENGE_FIRST_LEVEL + challengeIndex);
        FPS_RATE = 50L;
    }

    /** The camera follows the hero inside the map, the battlefield lock and the follow flags. */
    static void updateCamera() {
        int mapW = curMap.getMapWidth(), mapH = curMap.getMapHeight();
        // The target puts the hero at the screen centre, 400 across and 240 down; vertically it is
        // clamped to the map at once.
        int tx = curHero.baseInfo[8] - 400;
        int ty = Math.max(0, Math.min(curHero.baseInfo[9] - 240, mapH - 480));
        // A clear follow bit holds the camera: bit 1 stops it moving left, bit 2 moving right.
        if ((tx < cameraTX && (followFlag & 1) == 0) || (tx > cameraTX && (followFlag & 2) == 0)) {
            tx = cameraTX;
        }
        // A lock box bounds the camera: lock bit 1 keeps the screen's left edge at least at
        // lockBox[0], bit 2 keeps its right edge at most at lockBox[2].
        if (lockBox != null) {
            if ((lockFlag & 1) != 0) {
                tx = Math.max(tx, lockBox[0]);
            }
            if ((lockFlag & 2) != 0) {
                tx = Math.min(tx, lockBox[2] - 800);
            }
        }
        // The map clamp comes last, so it wins over the lock: with map width 2000 and the hero at
        // x 1900, tx 1500 becomes 1200.
        cameraTX = Math.max(0, Math.min(tx, mapW - 800));
        cameraTY = ty;
        cameraBox[0] = (short) cameraTX;
        cameraBox[1] = (short) cameraTY;
        cameraBox[2] = (short) (cameraTX + 800);
        cameraBox[3] = (short) (cameraTY + 480);
        // The near-screen box reaches 100 pixels beyond each side of the screen, cut at the map
        // bounds.
        cameraNearScreenBox[0] = (short) Math.max(0, cameraTX - 100);
        cameraNearScreenBox[1] = (short) cameraTY;
        cameraNearScreenBox[2] = (short) Math.min(mapW - 1, cameraTX + 900);
        cameraNearScreenBox[3] = (short) Math.min(mapH - 1, cameraTY + 479);
        if (shakeTicks > 0) {
            // New random offsets every tick while the shake lasts; tick zeroes them when it ends.
            sysSSXY[0] = Tools.getRandomInt(2 * shakeAmplitude + 1) - shakeAmplitude;
            sysSSXY[1] = Tools.getRandomInt(2 * shakeAmplitude + 1) - shakeAmplitude;
        }
    }

    /** Map, scroll backgrounds, actors and bullets, then the HUD. */
    static void drawWorld(Graphics g) {
        Bullet.updateDrawPosInfo();
        // The shake offset moves only the drawn picture; cameraBox and the activation tests keep
        // the plain camera.
        curMap.paint(g, cameraTX + sysSSXY[0], cameraTY + sysSSXY[1]);
        ScrollBackground.paint(g, ScrollBackground.LAYER_BACKGROUND);
        // The clip is set back to the full screen before the HUD, whatever the map and background
        // left.
        g.setClip(0, 0, 800, 480);
        GameUI.drawCaoZuoUI(g);
        GameUI.drawGameRunUI(g);
        if (showTanchu) {
            drawTanchu(g);
        }
    }

    /** The instructions pop-up: one line for each part of HELP_CONTENT between '&amp;'. */
    private static void drawTanchu(Graphics g) {
        Tools.fillPolygon(g, 0, 0, 800, 480, 0x99000000);
        for (int b = 1; b <= 5; b++) {
            UIdata.drawBlock(g, dFormID.Form_tanchu, b, Graphics.HCENTER | Graphics.VCENTER, -1, 0);
        }
        short[] r = UIdata.getBlock(dFormID.Form_tanchu, dFormID.B_tanchu_info);
        java.util.Vector lines = new java.util.Vector();
        // Each '&'-separated part starts a new line and is then wrapped to the info block's width.
        String[] parts = dString.HELP_CONTENT.split("&");
        for (int i = 0; i < parts.length; i++) {
            String[] wrapped = CTools.breakLongMsg(parts[i], dConfig.F_SMALL_DEFAULT, r[2]);
            for (int j = 0; j < wrapped.length; j++) {
                lines.addElement(wrapped[j]);
            }
        }
        String[] a = new String[lines.size()];
        lines.copyInto(a);
        g.setFont(dConfig.F_SMALL_DEFAULT);
        // Clipping to the info block hides lines that do not fit; the full-screen clip is put back
        // afterwards.
        g.setClip(r[0], r[1], r[2], r[3]);
        CTools.drawStringArray(g, a, r[0] + r[2] / 2, r[1], 0xFFFFFF, 0, Graphics.HCENTER | Graphics.TOP, 2);
        g.setClip(0, 0, 800, 480);
    }

    public static void destoryGameRun() {
        Bullet.destroyAll();
        // Works with nothing loaded: curMap is checked and everything else is simply reset to
        // empty.
        if (curMap != null) {
            curMap.destroy();
        }
        ScrollBackground.removeAll();
        curMap = null;
        curHero = null;
        curBF = null;
        objList = new XObject[0];
        heros = new XHero[0];
        pActorInScreen = pActorMidTeam = pGoods = 0;
        lockBox = null;
        pendingField = null;
        XObject.autoMoveNumInScript = 0;
    }

    /** Touch in play: the pad, attack, skills, items, the pop-up and the menu and shop buttons. */
    static void touchPlay(int type, int x, int y) {
        // The pop-up takes every touch until its OK or close button is pressed.
        if (showTanchu) {
            if (type == EV_PRESS && (CTools.isContaining1(UIdata.getBlock(dFormID.Form_tanchu, dFormID.B_tanchu_ok), x, y)
                    || CTools.isContaining1(UIdata.getBlock(dFormID.Form_tanchu, dFormID.B_tanchu_cl), x, y))) {
                showTanchu = false;
                soundInstance.PlaySound(SoundID.EF_SELECT);
            }
            return;
        }
        // While the hero runs a script the controls are ignored.
        if (curHero.script != null) {
            return;
        }
        if (type == EV_RELEASE) {
            // Lifting ends the attack when attack was held (dir 5) or the finger lifts over the
            // attack button; otherwise it releases the held direction. skillIndex is cleared
            // either way.
            if (dir == 5 || CTools.isContaining1(UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_gongji), x, y)) {
                Key.keyReleased(Key.ATTACK);
                dir = 0;
            } else if (dir != 0) {
                Key.keyReleased(DIR_BITS[dir]);
                dir = 0;
            }
            skillIndex = 0;
            return;
        }
        // Press and drag both steer: moving onto another pad button releases the old direction and
        // presses the new one, while staying on the same button does nothing.
        for (int d = 1; d <= 4; d++) {
            if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_up + d - 1), x, y)) {
                if (dir != d) {
                    // dir 5 is attack, which is not released when the finger moves onto the pad.
                    if (dir > 0 && dir < 5) {
                        Key.keyReleased(DIR_BITS[dir]);
                    }
                    dir = d;
                    Key.keyPressed(DIR_BITS[d]);
                    curHero.updataActionOreder();
                }
                return;
            }
        }
        // Attack, skills, items, menu and shop react to presses only.
        if (type != EV_PRESS) {
            return;
        }
        if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_gongji), x, y)) {
            dir = 5;
            Key.keyPressed(Key.ATTACK);
            curHero.updataActionOreder();
            return;
        }
        // For each k, skill button k is tested before item button k.
        for (int k = 0; k < 4; k++) {
            if (CTools.isContaining1(skillArea[k], x, y)) {
                skillIndex = k + 1;
                touchSkill(k);
                return;
            }
            if (CTools.isContaining1(touchItems[k], x, y)) {
                useItem(k);
                return;
            }
        }
        if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_menu), x, y)) {
            soundInstance.PlaySound(SoundID.EF_SELECT);
            // Held controls are released before the menu or shop opens, so no direction or attack
            // stays pressed.
            releaseControls();
            GameUI.initSetting_UI();
            GameUI.setCurrent(GameUI.FN_GAME_MENU);
            GameMenu.init_gamMenu();
            setState(ST_GAME_MENU);
        } else if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_shop), x, y)) {
            soundInstance.PlaySound(SoundID.EF_SELECT);
            releaseControls();
            GameUI.initShop_UI();
            isIntoShop = true;
        }
    }

    private static void releaseControls() {
        Key.InitKey();
        dir = 0;
        skillIndex = 0;
    }

    /** Hero states of the skill buttons; button k shows and uses cooldown slot k. */
    static final short[] SKILL_STATE = {11, 13, 12, 44};

    /** A skill button: the hero casts when its slot has cooled down and, for 3 and 4, it is bought. */
    static void touchSkill(int k) {
        isTouchSkill = true;
        int st = curHero.baseInfo[3];
        // The hero casts only from states 0, 1, 2 and 21, only when slot k's curCollTime is 0, and
        // for buttons 2 and 3 (0-based) only with skills_all_open.
        boolean free = st == 0 || st == 1 || st == 2 || st == 21;
        if (free && curCollTime[k] == 0 && (k < 2 || skills_all_open)) {
            curHero.setState(SKILL_STATE[k]);
        }
    }

    public static int noCDTicks;

    /** An item button: HP, MP, invincibility or no cooldown, one item used when any is left. */
    static void useItem(int k) {
        // With none left nothing happens and nothing is saved.
        if (itemsCount[k] <= 0) {
            return;
        }
        itemsCount[k]--;
        soundInstance.PlaySound(SoundID.EF_BUY);
        switch (k) {
            case 0:
                curHero.property[4] = curHero.property[5];
                break;
            case 1:
                curHero.property[6] = curHero.property[7];
                break;
            case 2:
                // 200 ticks, which is 10 s at 50 ms a tick.
                curInvincableTime = 20 * 10;
                break;
            default:
                skills_no_CD = true;
                // Same 200 ticks; buffTimers counts them down and then clears skills_no_CD.
                noCDTicks = 20 * 10;
                break;
        }
        // Counts are saved right after each use.
        Record.saveGameRecord();
    }

    private static void buffTimers() {
        // Only the no-cooldown timer counts down here; reaching 0 clears skills_no_CD.
        if (noCDTicks > 0 && --noCDTicks == 0) {
            skills_no_CD = false;
        }
    }

    /** The pause menu: continue (3) back to play, return (5) to the main menu. */
    static void doGameMenu() {
        // The result of GameUI.doLogic picks the action; any other value keeps the menu open.
        int r = GameUI.doLogic();
        if (r == dExecuteID.RETURN_TO_GAME) {
            GameUI.hideCurrent();
            // Keys are reset so nothing held in the menu carries into play.
            Key.InitKey();
            setState(ST_RUNNING);
        } else if (r == dExecuteID.RETURN_TO_MAIN_MENU) {
            backToMenu();
        }
    }

    private static int pressedMenuItem = -1;

    static void touchGameMenu(int type, int x, int y) {
        if (isIntoSetting) {
            if (type == EV_PRESS) {
                GameUI.pointPressedSetting_UI(x, y);
            }
            return;
        }
        if (GameMenu.bShowHelp) {
            if (type == EV_PRESS) {
                soundInstance.PlaySound(SoundID.EF_BACK);
                press(Key.SOFT_RIGHT);
            }
            return;
        }
        int hit = -1;
        // Every block is tested, so where blocks overlap the last hit wins.
        for (int i = 0; i < 4; i++) {
            if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_continue + i), x, y)) {
                hit = i;
            }
        }
        if (type == EV_PRESS) {
            pressedMenuItem = hit;
            if (hit >= 0) {
                GameMenu.gameMenu_curIndex = hit;
            }
        } else if (type == EV_RELEASE) {
            // An item is chosen only when press and release land on the same item; sliding off
            // cancels it.
            if (hit >= 0 && hit == pressedMenuItem) {
                soundInstance.PlaySound(SoundID.EF_SELECT);
                press(Key.CONFIRM);
            }
            pressedMenuItem = -1;
        }
    }

    /**
     * Key bits for pad directions 1 to 4; index 0 is no direction, and dir 5 (attack) is never
     * looked up here.
     */
    private static final int[] DIR_BITS = {0, 1, 2, 4, 8};

    public static XObject getObject(int id) {
        // Ids outside objList give null, as do empty slots.
        return id >= 0 && id < objList.length ? objList[id] : null;
    }

    public static void setLockBox(short[] box, int flag) {
        // Only elements 0 and 2 of the box are read, by updateCamera, and a null box lifts the
        // lock.
        lockBox = box;
        lockFlag = flag;
    }

    public static void setFollowFlag(int flag) {
        followFlag = flag;
    }

    public static boolean testSceneFlag(int mask) {
        // True when any bit of mask is set in the level's sceneFlag.
        return (sceneFlag & mask) != 0;
    }

    public static boolean testSceneFlagYuan() {
        return testSceneFlag(1);
    }

    public static boolean testSceneFlagZhong() {
        return testSceneFlag(2);
    }
}
