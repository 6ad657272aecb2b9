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
    public static final byte ST_CHALLENGE = 53;

    public static int gameState = ST_COVER;
    public static int gameStateTimer;
    public static volatile boolean isRunning;
    public static long FPS_RATE = 50L;
    public static long runTime;
    public static int gameTime;

    /* ---------------------------------------------------------------- drawing */
    private static Graphics curG;
    public static Font custonFont = dConfig.F_SMALL_DEFAULT;
    public static int[] sysSSXY = new int[2];
    private static int shakeAmplitude, shakeTicks;

    /* ---------------------------------------------------------------- sound, pay, dialog */
    public static SoundManager soundInstance;
    public static PayManager mPayManager;
    private static byte payPending = -1;
    public static boolean dialogShow;
    public static short dialogType;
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
    private static short[] lockBox;
    private static int lockFlag, followFlag = 15;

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
        dialogShow = isIntoShop = isIntoSetting = isIntoAchieveList = false;
        GameMenu.bShowExitPrompt = false;
        soundInstance = new SoundManager();
        mPayManager = new Pay_IGame();
        Achievement.getInstance().init();
    }

    /* ================================================================ loop */

    public void run() {
        while (isRunning && CMIDlet.display == this) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                while (paused && isRunning && CMIDlet.display == this) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            try {
                tick();
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        applyInput();
        gameStateTimer++;
        if (mPayManager != null && mPayManager.doLogic()) {
            // the payment box is up: the game waits for its answer
        } else {
            if (payPending >= 0) {
                finishPay();
            }
            switch (gameState) {
                case ST_MAIN_MENU:
                    GameMenu.doMainMenu();
                    break;
                default:
                    break;
            }
            Achievement.getInstance().checkAchievement();
        }
        if (msgTicks > 0) {
            msgTicks--;
        }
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
        curG = g;
        g.setClip(0, 0, 800, 480);
        switch (gameState) {
            case ST_COVER:
                cls(g, 0);
                UIdata.drawBlock(g, dFormID.Form_fengmian, dFormID.B_fengmian_bt1, 3, -1, 0);
                break;
            case ST_MAIN_MENU:
                GameMenu.drawMainMenu(g);
                break;
            default:
                cls(g, 0);
                drawSysEffect(g);
                break;
        }
    }

    protected void showNotify() {
        synchronized (this) {
            paused = false;
            notifyAll();
        }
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
        return GameStart.canvasWidth > 0 ? x * GameStart.j2meCanvasWidth / GameStart.canvasWidth : x;
    }

    static int scaleY(int y) {
        return GameStart.canvasHeight > 0 ? y * GameStart.j2meCanvasHeight / GameStart.canvasHeight : y;
    }

    private void queue(int type, int a, int b) {
        if (type <= EV_RELEASE) {
            a = scaleX(a);
            b = scaleY(b);
        }
        events.addElement(new int[]{type, a, b});
    }

    /** MIDP key code from DisplayUtil to Key bits. */
    static int keyBits(int keyCode) {
        if (keyCode >= 48 && keyCode <= 57) {
            return 16 << (keyCode - 48);
        }
        switch (keyCode) {
            case -1: return 1;
            case -2: return 2;
            case -3: return 4;
            case -4: return 8;
            case -5: return 262144;
            case -6: return 65536;
            case -7: return 131072;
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

    private static void press(int bits) {
        Key.keyPressed(bits);
        Key.keyReleased(bits);
    }

    /** Routes one touch (logical coordinates) to whatever is on top of the current screen. */
    static void touch(int type, int x, int y) {
        if (dialogShow) {
            if (type == EV_PRESS) {
                if (CTools.isContaining1(DLG_YES, x, y)) {
                    dialogShow = false;
                    press(328192);
                } else if (CTools.isContaining1(DLG_NO, x, y)) {
                    dialogShow = false;
                    press(131072);
                }
            }
            return;
        }
        if (mPayManager != null && mPayManager.doLogic()) {
            if (type == EV_PRESS) {
                mPayManager.doTouchLogic(x, y);
            }
            return;
        }
        switch (gameState) {
            case ST_COVER:
                if (type == EV_PRESS && CTools.isContaining1(UIdata.getBlock(dFormID.Form_fengmian, dFormID.B_fengmian_bt1), x, y)) {
                    soundInstance.PlaySound(4);
                    GameMenu.initMainMenu();
                    Achievement.getInstance().setAchieveTime(false);
                    setState(ST_MAIN_MENU);
                }
                break;
            case ST_MAIN_MENU:
                touchMainMenu(type, x, y);
                break;
            default:
                break;
        }
    }

    /** Shop, settings and achievement overlays first, then help/about, then the menu buttons. */
    private static void touchMainMenu(int type, int x, int y) {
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
            soundInstance.PlaySound(5);
            press(131072);
        } else {
            int top = GameMenu.bMenuSelected ? GameMenu.INDEX_SETTING : GameMenu.INDEX_QUIT;
            for (int i = top; i >= 0; i--) {
                int block = i < 2 ? i + 2 : i + 4;
                if (CTools.isContaining1(UIdata.getBlock(dFormID.Form_fm, block), x, y)) {
                    GameMenu.mainMenu_curIndex = i;
                    soundInstance.PlaySound(4);
                    press(328192);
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
            setColor(0x202040);
            g.fillRect(200, 150, 400, 190);
            setColor(0xFFFFFF);
            g.drawRect(200, 150, 400, 190);
            String q = dialogType == 1 ? Pay_IGame.TYPE_PAY_INFO[2]
                    : (gameState == ST_MAIN_MENU ? dString.EXIT_PROMPT : dString.RETURN_TO_MAIN_MENU);
            String[] lines = CTools.breakLongMsg(q, g.getFont(), 360);
            CTools.drawStringArray(g, lines, 400, 175, 0xFFFFFF, 0, 17, 2);
            drawButton(g, DLG_YES, dString.YES);
            drawButton(g, DLG_NO, dString.NO);
        }
        if (msgTicks > 0 && msgText != null) {
            setColor(msgOutline);
            drawString(msgText, 401, 121, 3);
            setColor(msgColor);
            drawString(msgText, 400, 120, 3);
        }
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
        drawString(s, r[0] + r[2] / 2, r[1] + r[3] / 2, 3);
    }

    public static void intGetMessage(int type, String text, int color, int outline) {
        msgText = text;
        msgColor = color;
        msgOutline = outline;
        msgTicks = 40;
    }

    public static void setSysShakeScreen(int amplitude, int ms) {
        shakeAmplitude = amplitude;
        shakeTicks = (int) (ms / FPS_RATE);
    }

    /* ================================================================ payment */

    /** Starts a pay point; its result is applied once the payment box has closed. */
    public static void pay(byte code) {
        if (mPayManager == null || payPending >= 0) {
            return;
        }
        payPending = code;
        mPayManager.pay(code);
    }

    private static void finishPay() {
        byte code = payPending;
        payPending = -1;
        boolean paid = mPayManager.getPayResult() == PayManager.PR_COMPLTE;
        mPayManager.resetPayResult();
        if (!paid) {
            return;
        }
        Achievement.getInstance().isPayPointBuy[code] = true;
        switch (code) {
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
        Achievement.getInstance().saveAchieveRecord();
        Record.saveGameRecord();
    }

    /* ================================================================ drawing helpers */

    public static void setColor(int rgb) {
        if (curG != null) {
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

    public static boolean drawPublicFrame(Graphics g, byte group, int id, int x, int y) {
        return true;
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
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        InputStream in = GameStart.instance.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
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
    }

    public static void clearStoryData() {
    }

    public static void initLoad_newGame(int level) {
        curLevelID = level;
        GameMenu.exitMainMenu();
        setState(ST_LOADING);
    }

    public static void destoryGameRun() {
        curHero = null;
        curMap = null;
    }

    public static XObject getObject(int id) {
        return id >= 0 && id < objList.length ? objList[id] : null;
    }

    public static void setLockBox(short[] box, int flag) {
        lockBox = box;
        lockFlag = flag;
    }

    public static void setFollowFlag(int flag) {
        followFlag = flag;
    }

    public static boolean testSceneFlag(int mask) {
        return (sceneFlag & mask) != 0;
    }

    public static boolean testSceneFlagYuan() {
        return testSceneFlag(1);
    }

    public static boolean testSceneFlagZhong() {
        return testSceneFlag(2);
    }
}
