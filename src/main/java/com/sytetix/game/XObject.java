/*
 * Holds the shared state and helpers of every actor. init takes the level's baseInfo row by
 * reference, copies the flags, direction and face out of it, then lets the subclass size its
 * property array and pick its action. setState is the single way to change state: it remembers the
 * old state, reapplies the pending direction, re-picks the action and reloads the speed from that
 * action. Frame queries (boxes, key frames, hurt ids, lunge distance) all read the current action
 * baseInfo[7] and frame asc[0] from the shared Animation table. Script walks are counted in one
 * static counter, and every actor's scanScript waits on that counter.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * Base of every actor. baseInfo (from the level data): [0] AI type (dEngineAdapter), [1] id
 * (objList index), [2] class flags, [3] state, [4] initial flags (e.g. 512 key object), [6]
 * animation, [7] action, [8],[9] map x,y (ground point), [10..13] activation box {x1,y1,x2,y2}
 * around x,y (all 0: one screen around), [15] direction, [16] face, [17..19] battlefield
 * activation, class parameters from [20] on. property: [2] speed, [4] HP, [5] max HP, [6] MP,
 * [7] max MP, [8] attack, [18] dodge chance; subclasses' own from 19.
 * Flags: 8 active, 16 shown, 512 key object, 2048 script walk, 8192 gone, 16384 dying.
 * Each tick an active actor gets updateAnimation() then action(); action() true = finished.
 */
public abstract class XObject {

    public static boolean BLACK_OPEN, RED_OPEN, WHITE_OPEN;
    /** Hero's melee hits every on-screen enemy, not only those of its lane. */
    public static boolean ALL_SCREEN;
    public static boolean SLEEP2_OPEN;
    /** Script walks still running. */
    public static int autoMoveNumInScript;
    /** Two actors are in the same lane when their y differ by less. */
    public static final int LANE = 24;

    /**
     * The array passed to init, not a copy, so state, position and face writes land in the level
     * data row itself.
     */
    public short[] baseInfo;
    /**
     * Null until initProperty runs; hurtBy, setState and showHPMPInfo check for null before use.
     */
    public short[] property;
    /**
     * asc[0] is the frame that frame queries read. Key and attack frame tests only fire while
     * asc[1] is 0, and both 0 reads as action over.
     */
    public short[] asc = new short[2];
    /**
     * Pending direction; setState copies it into baseInfo[15] through setDri.
     */
    public short for_dir;
    /**
     * Pending face, applied to baseInfo[16] only by setFace.
     */
    public short nextFace;
    public short preState;
    public int logicRunTime;
    /** Module swaps {module, replacement, ...} drawn when class flag 4 is set. */
    public short[] suitInfo;
    public CartoonControl[] cartoonControl = new CartoonControl[0];
    /**
     * Target of the last moveAStepTowards call, written even when the step was blocked.
     */
    public int dstX, dstY;
    public short autoMoveEndX, autoMoveEndY;
    public int autoMoveDirChangeCounter;
    public short autoEndMoveDir;
    public boolean isWater, isShowWater;
    public int pos_z;
    public int res;
    /** Script: {actorId, x, y, endDir} per walk; set by the level loader. */
    public short[] script;
    /**
     * Offset of the next 4-short entry in script.
     */
    public int scriptIndex;
    /**
     * -1 means no balloon; showFaceInfo draws only for 0 and above.
     */
    public short faceId = -1;
    public short taskId = -1;

    /**
     * Starts as baseInfo[4] and then changes at run time without writing back to baseInfo.
     */
    protected int flags;

    public abstract void initProperty();

    public abstract void setAction();

    public abstract boolean action();

    public abstract void paint(Graphics g, int x, int y);

    public abstract byte[][] getSaveInfo();

    public abstract boolean canBeHurt();

    public abstract boolean canBeChucked();

    /**
     * The counters and effects are reset here so a reused actor starts clean. flags, direction and
     * face are set before initProperty and setAction, so subclass code can read them.
     */
    public void init(short[] base) {
        baseInfo = base;
        asc[0] = asc[1] = 0;
        cartoonControl = new CartoonControl[0];
        flags = base[4];
        for_dir = base[15];
        nextFace = base[16];
        initProperty();
        setAction();
    }

    /**
     * preState must be saved before the overwrite. The speed is read after setAction because
     * getActionVX depends on the action that was just chosen.
     */
    public void setState(short state) {
        preState = baseInfo[3];
        baseInfo[3] = state;
        logicRunTime = 0;
        setDri();
        setAction();
        if (property != null) {
            property[2] = (short) getActionVX();
        }
    }

    /**
     * Damage is the attacker's property[8] plus addAtt. For example, HP 100, attack 30 and addAtt
     * 20 leave 50. HP is floored at 0, which sets the dying flag. The result is false only for a
     * gone actor or one without properties.
     */
    public boolean hurtBy(XObject attacker, int addAtt) {
        if (checkFlag(8192) || property == null) {
            return false;
        }
        property[4] -= attacker.property[8] + addAtt;
        if (property[4] <= 0) {
            property[4] = 0;
            setFlag(16384);
        }
        if (isEnemyTeam()) {
            // an enemy's bar shows with its head (baseInfo[23]) while it takes hits
            GameUI.showEnemyBloodBar(baseInfo[23], property[4], property[5], 60);
        }
        return true;
    }

    public void hurt(int attack) {
    }

    /* ---------------------------------------------------------------- flags */

    public boolean checkFlag(int f) {
        return (flags & f) != 0;
    }

    public void setFlag(int f) {
        flags |= f;
    }

    public void clearFlag(int f) {
        flags &= ~f;
    }

    public boolean checkClassFlag(int f) {
        return (baseInfo[2] & f) != 0;
    }

    public boolean isEnemyTeam() {
        return false;
    }

    public void activeMyself() {
        setFlag(8 | 16);
    }

    public void suspend() {
        clearFlag(8 | 16);
    }

    /** Activation box in map coordinates, a new array. */
    public short[] getActivateBox() {
        // An all-zero box falls back to ±400 by ±240, one 800x480 logical screen centred on the
        // actor.
        short[] box = new short[] {baseInfo[10], baseInfo[11], baseInfo[12], baseInfo[13]};
        if (box[0] == 0 && box[1] == 0 && box[2] == 0 && box[3] == 0) {
            box = new short[] {-400, -240, 400, 240};
        }
        Tools.translate2MapCoordinate(box, baseInfo[8], baseInfo[9]);
        return box;
    }

    /**
     * Runs this actor's script: each entry starts a walk of actor `actorId` to (x, y), ending
     * facing endDir, and the script waits until every script walk has ended. True while the script
     * runs; the caller's own logic then waits.
     */
    public boolean scanScript() {
        // A null script means no script, so the caller's own logic runs.
        if (script == null) {
            return false;
        }
        // Walks started by earlier entries are still running, so the script waits.
        if (autoMoveNumInScript > 0) {
            return true;
        }
        // The script ends once no whole 4-short entry remains. With length 8, entries at 0 and 4
        // run, and index 8 ends it (8+3 ≥ 8).
        if (scriptIndex + 3 >= script.length) {
            script = null;
            scriptIndex = 0;
            return false;
        }
        // A missing actor skips its entry, but true is still returned for this tick.
        XObject o = CGame.getObject(script[scriptIndex]);
        if (o != null) {
            o.startAutoMove(script[scriptIndex + 1], script[scriptIndex + 2], script[scriptIndex + 3], true);
        }
        scriptIndex += 4;
        return true;
    }

    /** Walk to (x, y) in state 100 (walking action), then face endDir. */
    public void startAutoMove(int x, int y, int endDir, boolean byScript) {
        autoMoveEndX = (short) x;
        autoMoveEndY = (short) y;
        autoEndMoveDir = (short) endDir;
        autoMoveDirChangeCounter = 0;
        // Only script walks are counted, so scanScript waits for those alone.
        if (byScript) {
            setFlag(2048);
            autoMoveNumInScript++;
        }
        // Because of the two calls, preState ends as 1 rather than the state the actor was in, and
        // logicRunTime restarts at 0.
        setState((short) 1);
        setState((short) 100);
    }

    /* ---------------------------------------------------------------- animation */

    public Animation getAnimation() {
        // Null when no table is loaded or the id is out of range; the frame helpers then return 0
        // (hurt id 10).
        int id = baseInfo[6];
        return CGame.animations != null && id >= 0 && id < CGame.animations.length ? CGame.animations[id] : null;
    }

    /**
     * Zeroing asc replays the new action from its first frame and makes isActionOver true until
     * the next update.
     */
    public void setAnimationAction(short action) {
        baseInfo[7] = action;
        asc[0] = 0;
        asc[1] = 0;
    }

    public void updateAnimation() {
        Animation a = getAnimation();
        if (a != null) {
            a.updateActionSquenceController(baseInfo[7], asc);
        }
    }

    public boolean isActionOver() {
        return asc[0] == 0 && asc[1] == 0;
    }

    public boolean isKeyFrame() {
        Animation a = getAnimation();
        return a != null && asc[1] == 0 && a.isAttackFrame(baseInfo[7], asc[0]);
    }

    /**
     * res is stored even when the result is false. Only reserves 1 to 7 on a frame whose asc[1] is
     * 0 count as attack frames.
     */
    public boolean isAttackFrame() {
        Animation a = getAnimation();
        int r = a == null ? 0 : a.getAttackFrameReserve(baseInfo[7], asc[0]);
        setRes(r);
        return asc[1] == 0 && r > 0 && r < 8;
    }

    public void setRes(int r) {
        res = r;
    }

    public int getAttackFrameHurtID() {
        Animation a = getAnimation();
        return a == null ? 10 : a.getAttackFrameHurtID(baseInfo[7], asc[0]);
    }

    public int getAttackFrameMoveDistance() {
        Animation a = getAnimation();
        return a == null ? 0 : a.getAttackFrameMoveDistance(baseInfo[7], asc[0]);
    }

    public int getAttackFrameSkipNum() {
        Animation a = getAnimation();
        return a == null ? 0 : a.getAttackFrameSkipNum(baseInfo[7], asc[0]);
    }

    public int getActionVX() {
        Animation a = getAnimation();
        return a == null ? 0 : a.getActionVX(baseInfo[7]);
    }

    public int getActionVY() {
        Animation a = getAnimation();
        return a == null ? 0 : a.getActionVY(baseInfo[7]);
    }

    public int getActionAX() {
        Animation a = getAnimation();
        int ax = a == null ? 0 : a.getActionAX(baseInfo[7]);
        // Only the horizontal acceleration is mirrored for face 1; VX, VY and AY are not.
        return baseInfo[16] == 1 ? -ax : ax;
    }

    public int getActionAY() {
        Animation a = getAnimation();
        return a == null ? 0 : a.getActionAY(baseInfo[7]);
    }

    /* ---------------------------------------------------------------- boxes */

    /** Box of the current frame, mirrored for face 1, in map coordinates; null without animation. */
    protected short[] getBox(byte type) {
        Animation a = getAnimation();
        if (a == null) {
            return null;
        }
        short[] b = a.getBoxesInfo(type, baseInfo[7], asc[0]);
        // Mirrors the x span for face 1: {-10, y1, 30, y2} becomes {-30, y1, 10, y2}.
        if ((b[0] != 0 || b[0] != b[2]) && baseInfo[16] == 1) {
            short t = b[0];
            b[0] = (short) -b[2];
            b[2] = (short) -t;
        }
        Tools.translate2MapCoordinate(b, baseInfo[8], baseInfo[9]);
        return b;
    }

    public short[] getCollisionBox() {
        return getBox((byte) 1);
    }

    public short[] getAttackBox() {
        return getBox((byte) 2);
    }

    /* ---------------------------------------------------------------- direction and face */

    public void setDri() {
        baseInfo[15] = for_dir;
    }

    public void setFace() {
        baseInfo[16] = nextFace;
    }

    public void setDirection(short dir) {
        baseInfo[15] = dir;
        for_dir = dir;
    }

    /**
     * Face 1 maps to direction 1 (right) and every other face to 0 (left), which matches
     * getFaceWithDir.
     */
    public short getDirWithFace(short face) {
        return face == 1 ? (short) 1 : (short) 0;
    }

    public short getOppositeFace(short face) {
        return face == 1 ? (short) 0 : (short) 1;
    }

    /** 0, 4, 6 face left; 1, 5, 7 face right; up/down keep the face. */
    public short getFaceWithDir(int dir) {
        switch (dir) {
        case 0:
        case 4:
        case 6:
            return 0;
        case 1:
        case 5:
        case 7:
            return 1;
        // Up (2), down (3) and any out-of-range value keep the current face.
        default:
            return baseInfo[16];
        }
    }

    /** Direction from x2 towards x1: 0 (left) when x1 < x2, else 1. */
    public short getLeftOrRight(int x1, int x2) {
        // In attackHero, an attacker at x 100 and a hero at x 200 give 0.
        return x1 < x2 ? (short) 0 : (short) 1;
    }

    public boolean isSameLine(XObject o) {
        // The difference is strict: y 100 and 123 share a lane, 100 and 124 do not.
        return Math.abs(baseInfo[9] - o.baseInfo[9]) < LANE;
    }

    /* ---------------------------------------------------------------- movement */

    public boolean moveAStepTowards(int dir, int speed) {
        return moveAStepTowards(dir, speed, speed);
    }

    /**
     * One step. dir -1: by (sx, sy). dir 0..7 (left, right, up, down, up-left, up-right,
     * down-left, down-right): sx px across and/or sy px up or down; (0,0) and (-1,-1) use
     * property[2]; a negative speed moves backwards. dstX/dstY get the target. Map cells of
     * physics 1 and the outside of the map block; a blocked diagonal slides along the free axis.
     * Returns false when the whole step could not be made.
     */
    public boolean moveAStepTowards(int dir, int sx, int sy) {
        int dx = sx;
        int dy = sy;
        if (dir != -1) {
            // Only the directional form falls back to the speed in property[2]; dir -1 takes sx
            // and sy exactly as given.
            if ((sx == 0 && sy == 0) || (sx == -1 && sy == -1)) {
                sx = sy = property == null ? 0 : property[2];
            }
            final int[] DX = {-1, 1, 0, 0, -1, 1, -1, 1};
            final int[] DY = {0, 0, -1, 1, -1, -1, 1, 1};
            // An out-of-range dir returns before dstX and dstY are touched.
            if (dir < 0 || dir > 7) {
                return false;
            }
            // For example, dir 5 (up-right) with speed 4 gives dx 4 and dy -4.
            dx = DX[dir] * sx;
            dy = DY[dir] * sy;
        }
        int x = baseInfo[8];
        int y = baseInfo[9];
        dstX = x + dx;
        dstY = y + dy;
        if (isFree(dstX, dstY)) {
            baseInfo[8] = (short) dstX;
            baseInfo[9] = (short) dstY;
            return true;
        }
        // A blocked diagonal tries the x move first, then the y move. Even after a slide the
        // result is false, and dstX and dstY keep the full diagonal target.
        if (dx != 0 && dy != 0) {
            if (isFree(dstX, y)) {
                baseInfo[8] = (short) dstX;
            } else if (isFree(x, dstY)) {
                baseInfo[9] = (short) dstY;
            }
        }
        return false;
    }

    private static boolean isFree(int x, int y) {
        Map m = CGame.curMap;
        // With no map everything is free; otherwise the map bounds and collision cells block.
        return m == null || (x >= 0 && y >= 0 && x < m.getMapWidth() && y < m.getMapHeight() && !m.isCollision(x, y));
    }

    /** Lunge of a key frame, in the facing direction. */
    public void moveAttackDistance() {
        int d = getAttackFrameMoveDistance();
        if (d != 0) {
            // Face 1 lunges +d along x and any other face -d, using the raw offset form so walls
            // still block.
            moveAStepTowards(-1, baseInfo[16] == 1 ? d : -d, 0);
        }
    }

    /* ---------------------------------------------------------------- HP, MP */

    public void addHP(int n) {
        // Clamped to [0, max]: 90 of 100 plus 30 gives 100, and 20 minus 50 gives 0.
        property[4] = (short) Math.max(0, Math.min(property[5], property[4] + n));
    }

    public void addMP(int n) {
        property[6] = (short) Math.max(0, Math.min(property[7], property[6] + n));
    }

    /**
     * Melee hit of the current key frame on the hero: he is hurt into 23, 24, 25 or 29 by the
     * frame's hurt id and knocked away from this actor. True when he was hit.
     */
    protected boolean attackHero() {
        XHero h = CGame.curHero;
        // The cheap tests run before the box intersection.
        if (h == null || !isKeyFrame() || !isSameLine(h) || !h.canBeHurt()
                || !Tools.isRectIntersect(getAttackBox(), h.getCollisionBox())) {
            return false;
        }
        int id = getAttackFrameHurtID();
        // The hero's direction is set before setState, because setState applies it through setDri.
        h.for_dir = h.getLeftOrRight(baseInfo[8], h.baseInfo[8]);
        // Hurt id 1 maps to STAND_HURT2, 2 to ARI_HURT2, 6 to FIRE_HURT, and anything else to
        // STAND_HURT1.
        h.setState(id == 1 ? XHero.ST_OBJ_STAND_HURT2 : id == 2 ? XHero.ST_OBJ_ARI_HURT2
                : id == 6 ? XHero.ST_OBJ_FIRE_HURT : XHero.ST_OBJ_STAND_HURT1);
        // Refreshes res for this frame. A reserve of 3, for example, adds (3-1)*20 = 40 to the
        // damage.
        isAttackFrame();
        h.hurtBy(this, (res - 1) * 20);
        return true;
    }

    /* ---------------------------------------------------------------- effects and overlays */

    public void addCartoonControl(short anim, short action, int x, int y, int offX, int offY,
            boolean isGetXY, int showTime, int layer) {
        // Grows the array by one on each call. The new slot's index is the old length, which is
        // the index updataCartoonControl expects.
        CartoonControl[] c = new CartoonControl[cartoonControl.length + 1];
        System.arraycopy(cartoonControl, 0, c, 0, cartoonControl.length);
        c[cartoonControl.length] = new CartoonControl(anim, action, x, y, offX, offY, isGetXY, showTime, layer);
        cartoonControl = c;
    }

    public void updataCartoonControl(int index, short anim, short action, int x, int y, boolean isGetXY, int showTime) {
        cartoonControl[index].updataCartoonControl(anim, action, x, y, isGetXY, showTime);
    }

    /** Hides every effect slot. */
    public void closeAll() {
        // The slots stay allocated and are only hidden by a zero showTime.
        for (int i = 0; i < cartoonControl.length; i++) {
            cartoonControl[i].showTime = 0;
        }
    }

    /** The key-hint marker of a key object (flag 512) that is still to be dealt with. */
    public void showHintInfo(Graphics g, int x, int y) {
    }

    /** HP (and MP) bar above the actor. */
    public void showHPMPInfo(Graphics g, int x, int y) {
        // A max HP of 0 or less returns early, so there is no division by zero.
        if (property == null || property[5] <= 0) {
            return;
        }
        // The filled width is proportional to HP: 30 of 120 fills 12 of the 50 px. A negative HP
        // draws as empty.
        int w = 50 * Math.max(0, property[4]) / property[5];
        CGame.setColor(0x400000);
        g.fillRect(x - 25, y - 118, 50, 5);
        CGame.setColor(0xFF3030);
        g.fillRect(x - 25, y - 118, w, 5);
        // The MP bar is drawn only when there is a max MP. It is thinner and sits 6 px below the
        // HP bar.
        if (property[7] > 0) {
            CGame.setColor(0x3060FF);
            g.fillRect(x - 25, y - 112, 50 * Math.max(0, property[6]) / property[7], 3);
        }
    }

    /** Script face (dGame.SCRIPT_FACE_*) set in faceId: a small balloon. */
    public void showFaceInfo(Graphics g, int x, int y) {
        if (faceId >= 0) {
            // Anger and cry have their own colours; every other face uses the third one.
            CGame.setColor(faceId == dGame.SCRIPT_FACE_ANGER ? 0xFF4040 : faceId == dGame.SCRIPT_FACE_CRY ? 0x60A0FF : 0xFFE060);
            g.fillRect(x - 8, y - 16, 16, 16);
        }
    }

    /** Task marker set in taskId. */
    public void showTaskInfo(Graphics g, int x, int y) {
        if (taskId >= 0) {
            CGame.setColor(0xFFFF00);
            g.fillRect(x - 4, y - 20, 8, 20);
        }
    }
}
