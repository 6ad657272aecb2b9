/*
 * Takes a crate through its states. hurtBy applies hits only while the crate is standing and
 * switches to break once HP is gone. action waits for each animation to end. After break, it moves
 * the linked actor to the crate's ground point and activates it; after disappear, it marks the
 * crate gone.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * A breakable crate (animation group Destructible; the state is the action): standing (0) until
 * its HP is gone, then break (1), disappear (2) and gone. Parameters: baseInfo[20] HP, [21] id of
 * a Goods actor that appears where it stood (0: none).
 */
public class XDestructible extends XObject {

    public static final short ST_STANDING = 0;
    public static final short ST_BREAK = 1;
    public static final short ST_DISAPPEAR = 2;

    public void initProperty() {
        property = new short[19];
        // HP and max HP both come from baseInfo[20], with at least 1, so a crate with no HP set
        // has 1.
        property[5] = property[4] = baseInfo[20] > 0 ? baseInfo[20] : 1;
    }

    public void setAction() {
        setAnimationAction(baseInfo[3]);
    }

    public boolean hurtBy(XObject attacker, int addAtt) {
        // Short-circuit: when the crate is not standing, super.hurtBy is never called, so a crate
        // that is breaking takes no damage.
        boolean hit = baseInfo[3] == ST_STANDING && super.hurtBy(attacker, addAtt);
        if (hit && property[4] <= 0) {
            setState(ST_BREAK);
        }
        return hit;
    }

    public boolean canBeHurt() {
        return checkFlag(8) && checkFlag(16) && !checkFlag(8192) && baseInfo[3] == ST_STANDING;
    }

    public boolean canBeChucked() {
        return false;
    }

    public byte[][] getSaveInfo() {
        return null;
    }

    public boolean action() {
        // Nothing happens while a script runs, while the crate stands, or before the current
        // action ends.
        if (scanScript() || baseInfo[3] == ST_STANDING || !isActionOver()) {
            return false;
        }
        if (baseInfo[3] == ST_BREAK) {
            setState(ST_DISAPPEAR);
            // A baseInfo[21] of 0 or less means no linked actor, and a linked actor that is
            // already gone is left alone.
            XObject o = baseInfo[21] > 0 ? CGame.getObject(baseInfo[21]) : null;
            if (o != null && !o.checkFlag(8192)) {
                o.baseInfo[8] = baseInfo[8];
                o.baseInfo[9] = baseInfo[9];
                o.activeMyself();
            }
            return false;
        }
        // Reached only when the disappear action ends: the crate gets the same flags as a
        // picked-up item, and action returns true.
        setFlag(8192);
        clearFlag(8 | 16);
        return true;
    }

    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 1);
        }
    }
}
