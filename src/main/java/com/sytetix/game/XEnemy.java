/*
 * Drives a foot soldier as a state machine that runs once per action call. Stand waits, and move
 * calls approach to reach the hero's lane and striking distance. The attack states strike until
 * the action ends and then wait a random time, and the remaining states drift and then return to
 * move, rise or die. setState turns the soldier for a dodge and counts the kill when die starts,
 * and setAction maps the state to an animation through ACTION_ID_MAP.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * A foot soldier (animation group E_1). It walks into the hero's lane, strikes with its attack
 * frames, is knocked about by hits (13 + hurt id), dodges by property[18] while walking, can be
 * grasped (10) and thrown (20), and dies in 12. Parameters: baseInfo[20] HP, [21] attack, [22]
 * dodge chance of 100, [23] blood-bar head (action of CGame.animID_bloodBarHead).
 */
public class XEnemy extends XObject {

    public static final short ST_STAND = 0;
    public static final short ST_MOVE = 1;
    public static final short ST_ATTACK1 = 3;
    public static final short ST_ATTACK3 = 5;
    public static final short ST_WAIT = 6;
    public static final short ST_RISE = 7;
    public static final short ST_DODGE = 9;
    public static final short ST_GRASPED = 10;
    public static final short ST_DIE = 12;
    public static final short ST_HURT = 13;
    public static final short ST_CHUCKED = 20;

    /** state -> E_1 action; states past the end (hurt ids 8..) use stand_hurt1. */
    public static final short[] ACTION_ID_MAP = {
        dActionID.Action_ID_E_1_stand, dActionID.Action_ID_E_1_move, dActionID.Action_ID_E_1_run,
        dActionID.Action_ID_E_1_attack1, dActionID.Action_ID_E_1_attack2, dActionID.Action_ID_E_1_attack3,
        dActionID.Action_ID_E_1_wait, dActionID.Action_ID_E_1_up, dActionID.Action_ID_E_1_stand,
        dActionID.Action_ID_E_1_run, dActionID.Action_ID_E_1_grasp_hurt1, dActionID.Action_ID_E_1_stand,
        dActionID.Action_ID_E_1_die, dActionID.Action_ID_E_1_stand_hurt1, dActionID.Action_ID_E_1_stand_hurt2,
        dActionID.Action_ID_E_1_ari_hurt1, dActionID.Action_ID_E_1_stand_hurt1, dActionID.Action_ID_E_1_grasp_hurt2,
        dActionID.Action_ID_E_1_air_hurt2, dActionID.Action_ID_E_1_ari_hurt1, dActionID.Action_ID_E_1_chucked
    };

    /** x distance it strikes from. */
    public static final int RANGE = 56;

    /**
     * The wait length in logicRunTime ticks, drawn when an attack ends.
     */
    private int waitTicks;

    public void initProperty() {
        property = new short[19];
        // HP defaults to 300 and attack to 40; the dodge chance in property[18] is copied as it
        // is, so it is 0 when unset.
        property[5] = property[4] = baseInfo[20] > 0 ? baseInfo[20] : 300;
        property[8] = baseInfo[21] > 0 ? baseInfo[21] : 40;
        property[18] = baseInfo[22];
    }

    public void setAction() {
        int st = baseInfo[3];
        // The table has 21 entries (states 0..20); negative states and states 21 and above use
        // stand_hurt1.
        setAnimationAction(st >= 0 && st < ACTION_ID_MAP.length ? ACTION_ID_MAP[st] : dActionID.Action_ID_E_1_stand_hurt1);
    }

    public void setState(short st) {
        // A dying soldier (die with flag 16384) or a gone one ignores every further state change,
        // so the kill is counted only once.
        if (checkFlag(8192) || (baseInfo[3] == ST_DIE && checkFlag(16384))) {
            return;
        }
        if (st == ST_DODGE && CGame.curHero != null) {
            // Before a dodge, for_dir is set by getLeftOrRight from the soldier's x and the hero's
            // x.
            for_dir = getLeftOrRight(baseInfo[8], CGame.curHero.baseInfo[8]);
        }
        setFace();
        super.setState(st);
        if (st == ST_DIE) {
            setFlag(16384);
            CGame.countKill();
        }
    }

    public boolean isEnemyTeam() {
        return true;
    }

    public boolean canBeHurt() {
        // A soldier that is being chucked cannot be hurt, so a thrown soldier takes no hits in
        // flight.
        return checkFlag(8) && checkFlag(16) && !checkFlag(8192) && !checkFlag(16384)
                && baseInfo[3] != ST_CHUCKED;
    }

    public boolean canBeChucked() {
        // A soldier that is already grasped cannot be chucked.
        return canBeHurt() && baseInfo[3] != ST_GRASPED;
    }

    public byte[][] getSaveInfo() {
        return null;
    }

    public boolean action() {
        if (scanScript()) {
            return false;
        }
        XHero h = CGame.curHero;
        logicRunTime++;
        int st = baseInfo[3];
        switch (st) {
        case ST_STAND:
            if (h != null && logicRunTime > 10) {
                setState(ST_MOVE);
            }
            break;
        case ST_MOVE:
            // HP at 0 or below ends walking in die, which counts the kill.
            if (property[4] <= 0) {
                setState(ST_DIE);
                break;
            }
            approach(h);
            break;
        case ST_WAIT:
            faceHero(h);
            if (logicRunTime > waitTicks) {
                setState(ST_MOVE);
            }
            break;
        case ST_GRASPED:
            break;
        case ST_DIE:
            if (isActionOver()) {
                setFlag(8192);
                clearFlag(8 | 16);
                return true;
            }
            break;
        default:
            // States 3, 4 and 5 are the three attacks, and each hits through attackHero on every
            // tick.
            if (st >= ST_ATTACK1 && st <= ST_ATTACK3) {
                attackHero();
                if (isActionOver()) {
                    // 10 plus 0..24 gives a pause of 10 to 34 ticks.
                    waitTicks = 10 + Tools.getRandomInt(25);
                    setState(ST_WAIT);
                }
                break;
            }
            // dodge, rise and every hurt state: drift with the action's speed, then go on
            moveAStepTowards(baseInfo[15], property[2], property[2]);
            if (isActionOver()) {
                // States 15, 18, 19 and 20 leave the soldier on the ground, so it rises first;
                // other hurt states and dodge go straight back to move.
                boolean down = st == 15 || st == 18 || st == 19 || st == ST_CHUCKED;
                setState(property[4] <= 0 ? ST_DIE : down ? ST_RISE : ST_MOVE);
            }
        }
        return false;
    }

    private void faceHero(XHero h) {
        if (h != null && h.baseInfo[8] != baseInfo[8]) {
            nextFace = h.baseInfo[8] > baseInfo[8] ? (short) 1 : (short) 0;
            setFace();
        }
    }

    /**
     * detour counts the ticks left on a detour, and detourDir holds its direction: 0 and 1 move
     * along x and 2 and 3 along y, as approach uses them.
     */
    private int detour;
    private short detourDir;

    /** Into the hero's lane, to RANGE px beside him, then strike. */
    private void approach(XHero h) {
        if (h == null || h.checkFlag(8192)) {
            return;
        }
        faceHero(h);
        int dx = h.baseInfo[8] - baseInfo[8];
        int dy = h.baseInfo[9] - baseInfo[9];
        int sp = Math.max(1, property[2]);
        // During a detour, a blocked step flips the direction (0 and 1 swap, 2 and 3 swap). The
        // other axis keeps closing in: a vertical detour still steps towards the hero in x, and a
        // sideways one still steps towards the lane.
        if (detour > 0) {
            detour--;
            if (!moveAStepTowards(detourDir, sp, sp)) {
                detourDir ^= 1;
            }
            if (detourDir >= 2) {
                moveAStepTowards(dx > 0 ? 1 : 0, sp, 0);
            } else {
                stepTowardsLane(dy, sp);
            }
            return;
        }
        // The soldier strikes only from the hero's lane, at an x distance of 28 to 64 (RANGE / 2
        // to RANGE + 8), and picks one of states 3, 4 and 5 at random.
        if (Math.abs(dy) < LANE / 2 && Math.abs(dx) <= RANGE + 8 && Math.abs(dx) >= RANGE / 2) {
            setState((short) (ST_ATTACK1 + Tools.getRandomInt(3)));
            return;
        }
        boolean laneBlocked = !stepTowardsLane(dy, sp);
        // tx is how far the soldier stands beyond RANGE; the step is capped at tx so that it stops
        // at RANGE.
        int tx = Math.abs(dx) - RANGE;
        if (tx > 0) {
            if (!moveAStepTowards(dx > 0 ? 1 : 0, Math.min(sp, tx), 0)) {
                // blocked on the way: go round the obstacle for a while
                detour = 64 / sp;
                detourDir = (short) (dy >= 0 ? 3 : 2);
            }
        } else if (laneBlocked) {
            // a blocked cell between it and the hero's lane: go sideways, away from the hero, round it
            detour = 128 / sp;
            detourDir = (short) (dx > 0 ? 0 : 1);
        } else if (Math.abs(dx) < RANGE / 2) {
            // Closer than 28 pixels, the soldier backs off one step away from the hero.
            moveAStepTowards(dx > 0 ? 0 : 1, sp, 0);
        }
    }

    /** One step towards the hero's lane, dy away; false when a blocked cell stops it. */
    private boolean stepTowardsLane(int dy, int sp) {
        // A soldier already in the lane succeeds without moving; otherwise it steps up or down by
        // at most the remaining dy.
        return Math.abs(dy) < LANE / 2 || moveAStepTowards(dy > 0 ? 3 : 2, 0, Math.min(sp, Math.abs(dy)));
    }

    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 1);
        }
    }
}
