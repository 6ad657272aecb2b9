/*
 * Models a ground item that the hero picks up. canBePickup tests the flags, the lane and box
 * overlap. pickup applies the effect chosen by baseInfo[20] and marks the item gone. A weapon also
 * becomes hero.weapon, which hurt and attack then use, and paint skips the item while the current
 * hero holds it.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * An item on the ground (animation group prop), taken with the attack button. baseInfo[20] kind:
 * 0 HP, 1 MP, 2 points (each +[21]), 3 shield, 4 big sword, 5 shoes, 6 whirlwind (hero buffs),
 * 7 weapon: [21] its hero animation (hero actions plus getActionIDBase()), [22] durability,
 * [37] attack type. baseInfo must be at least 38 long.
 */
public class Goods extends XObject {

    public static final short T_HP = 0;
    public static final short T_MP = 1;
    public static final short T_POINT = 2;
    public static final short T_DUNPAI = 3;
    public static final short T_DAJIAN = 4;
    public static final short T_XIEZI = 5;
    public static final short T_XUANFENG = 6;
    public static final short T_WEAPON = 7;

    public void initProperty() {
        property = new short[19];
        // property[13] starts at -1, so attack fires nothing until a positive shot count is stored
        // there.
        property[13] = -1;
    }

    public void setAction() {
        setAnimationAction(baseInfo[7]);
    }

    public boolean action() {
        scanScript();
        return false;
    }

    public boolean canBePickup(XHero hero) {
        return checkFlag(16) && !checkFlag(8192) && isSameLine(hero)
                && Tools.isRectIntersect(hero.getCollisionBox(), getCollisionBox());
    }

    public void pickup(XHero hero) {
        int v = baseInfo[21];
        switch (baseInfo[20]) {
        case T_HP:
            // A zero or negative amount falls back to a default: baseInfo[21] = 0 gives 300 HP,
            // and the point kind gives 1000 points.
            hero.addHP(v > 0 ? v : 300);
            break;
        case T_MP:
            hero.addMP(v > 0 ? v : 300);
            break;
        case T_POINT:
            hero.addPoint(v > 0 ? v : 1000);
            break;
        case T_DUNPAI:
            hero.setCheckDunpai();
            break;
        case T_DAJIAN:
            hero.setCheckDajian();
            break;
        case T_XIEZI:
            hero.setCheckXiezi();
            break;
        case T_XUANFENG:
            hero.setCheckXuanfeng();
            break;
        case T_WEAPON:
            // baseInfo[6] takes the weapon's hero animation (default 10), and property[4] takes
            // its durability (default 10), which hurt counts down.
            baseInfo[6] = v > 0 ? (short) v : 10;
            property[4] = baseInfo[22] > 0 ? baseInfo[22] : 10;
            hero.weapon = this;
            break;
        }
        // Setting 8192 and clearing 8 and 16 removes the item from canBePickup and from
        // ObjectDrawer's actor pass. This happens for an unknown kind too.
        setFlag(8192);
        clearFlag(8 | 16);
    }

    public int getActionIDBase() {
        return 0;
    }

    /** Wear: each hit the holder takes; a worn-out weapon is dropped. */
    public void hurt() {
        // The decrement comes first, so with durability 1 the first hit reaches 0. Only a weapon
        // that the current hero still holds is taken from him.
        if (--property[4] <= 0 && CGame.curHero != null && CGame.curHero.weapon == this) {
            CGame.curHero.weapon = null;
        }
    }

    /** A shooting weapon (property[13] shots left) fires from (x, y) the way the holder faces. */
    public void attack(boolean faceRight, int x, int y, int range) {
        // One shot per call, and only while the shot count is positive.
        if (property[13] > 0) {
            property[13]--;
            Bullet.add("weapon", 1, !faceRight, x, y, 0, CGame.curHero);
        }
    }

    public boolean canBeHurt() {
        return false;
    }

    public boolean canBeChucked() {
        return false;
    }

    public byte[][] getSaveInfo() {
        return null;
    }

    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        // While the current hero holds this item as his weapon, it is not drawn on the ground.
        if (anim != null && (CGame.curHero == null || CGame.curHero.weapon != this)) {
            anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, false);
        }
    }
}
