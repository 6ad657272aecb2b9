/*
 * A bystander actor. It gets a 19-slot property array, so the HP and MP helpers of XObject have
 * room. Each tick it only advances its script. It paints its current action frame, mirrored when
 * its face is 1.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * A bystander: plays its action from the level data and takes no hits. Base of XBird.
 */
public class XNpc extends XObject {

    public void initProperty() {
        property = new short[19];
    }

    public void setAction() {
        setAnimationAction(baseInfo[7]);
    }

    public boolean action() {
        scanScript();
        // Always false, so the actor never reports itself finished and stays in the tick loop.
        return false;
    }

    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 1);
        }
    }

    public byte[][] getSaveInfo() {
        return null;
    }

    public boolean canBeHurt() {
        return false;
    }

    public boolean canBeChucked() {
        return false;
    }
}
