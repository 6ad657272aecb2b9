/*
 * Drives the dinosaur as a state machine that runs once per action call. A timer takes it from sit
 * through change to move. Move chases the hero along the lanes and starts an attack within range,
 * and hurt or other states drift and then go back to move or to recovery. setState maps every
 * state above 7 to hurt1, locks recovery in place and counts the kill when recovery starts.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * The dinosaur (animation group dinosuar03; the state is the action). It sits until it is
 * activated, changes colour, then hunts the hero in his lane and bites. Hits from the hero
 * (states 8 and above) become hurt1; at 0 HP, or when its battlefield ends, it recovers (7) and
 * leaves. Parameters: baseInfo[20] HP, [21] attack, [23] blood-bar head.
 */
public class XDinosuar extends XObject {

    public static final short ST_SIT = 0;
    public static final short ST_CHANGE = 1;
    public static final short ST_MOVE = 2;
    public static final short ST_ATTACK = 3;
    public static final short ST_HURT1 = 4;
    public static final short ST_RUN = 6;
    public static final short ST_RECOVERY = 7;

    public static final int RANGE = 70;

    public void initProperty() {
        property = new short[19];
        // HP defaults to 800 and attack to 60 when the parameters are 0 or negative.
        property[5] = property[4] = baseInfo[20] > 0 ? baseInfo[20] : 800;
        property[8] = baseInfo[21] > 0 ? baseInfo[21] : 60;
    }

    public void setAction() {
        setAnimationAction(baseInfo[3]);
    }

    public void setState(short st) {
        // Once recovering or gone, the dinosaur takes no state change, so a later hit cannot
        // interrupt recovery or count the kill twice.
        if (checkFlag(8192) || baseInfo[3] == ST_RECOVERY) {
            return;
        }
        // A state of 8 or above, for example 10, becomes hurt1 (4); recovery itself passes through
        // unchanged.
        super.setState(st > ST_RECOVERY ? ST_HURT1 : st);
        if (st == ST_RECOVERY) {
            setFlag(16384);
            CGame.countKill();
        }
    }

    public boolean isEnemyTeam() {
        return true;
    }

    public boolean canBeHurt() {
        return checkFlag(8) && checkFlag(16) && !checkFlag(8192) && !checkFlag(16384)
                && baseInfo[3] != ST_SIT;
    }

    public boolean canBeChucked() {
        return false;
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
        switch (baseInfo[3]) {
        case ST_SIT:
            // Sit turns into change once logicRunTime passes 10.
            if (logicRunTime > 10) {
                setState(ST_CHANGE);
            }
            break;
        case ST_CHANGE:
            if (isActionOver()) {
                setState(ST_MOVE);
            }
            break;
        case ST_MOVE:
        case ST_RUN:
            // HP at 0 or below ends the chase in recovery, which is also where the kill is
            // counted.
            if (property[4] <= 0) {
                setState(ST_RECOVERY);
            } else if (h != null && !h.checkFlag(8192)) {
                // Face 1 when the hero is to the right and 0 otherwise, taken up by setFace.
                nextFace = h.baseInfo[8] > baseInfo[8] ? (short) 1 : (short) 0;
                setFace();
                int dx = h.baseInfo[8] - baseInfo[8];
                int dy = h.baseInfo[9] - baseInfo[9];
                // property[2] is the step speed, with at least 1 pixel.
                int sp = Math.max(1, property[2]);
                // An attack needs the hero's lane (dy under half of LANE), an x distance of at
                // most 80 (RANGE + 10) and a logicRunTime over 15.
                if (Math.abs(dy) < LANE / 2 && Math.abs(dx) <= RANGE + 10 && logicRunTime > 15) {
                    setState(ST_ATTACK);
                } else {
                    if (Math.abs(dy) >= LANE / 2) {
                        // The lane comes first: direction 3 when the hero is below and 2 when he
                        // is above, never stepping past his y.
                        moveAStepTowards(dy > 0 ? 3 : 2, 0, Math.min(sp, Math.abs(dy)));
                    }
                    if (Math.abs(dx) > RANGE) {
                        // The dinosaur stops RANGE short of the hero: with dx 100 and speed 8, it
                        // steps min(8, 30) = 8 pixels right.
                        moveAStepTowards(dx > 0 ? 1 : 0, Math.min(sp, Math.abs(dx) - RANGE), 0);
                    }
                }
            }
            break;
        case ST_ATTACK:
            attackHero();
            if (isActionOver()) {
                setState(ST_MOVE);
            }
            break;
        case ST_RECOVERY:
            if (isActionOver()) {
                setFlag(8192);
                clearFlag(8 | 16);
                return true;
            }
            break;
        default:
            // Hurt states drift in direction baseInfo[15] by property[2] on both axes until the
            // action ends.
            moveAStepTowards(baseInfo[15], property[2], property[2]);
            if (isActionOver()) {
                setState(property[4] <= 0 ? ST_RECOVERY : ST_MOVE);
            }
        }
        return false;
    }

    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 1);
        }
    }
}
