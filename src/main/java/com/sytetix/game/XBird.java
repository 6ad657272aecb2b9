/*
 * A bird that stands until the hero enters its activation box, then turns by the hero's side and
 * flies, drifting vertically by its action's speed. It stops being active once it leaves the
 * camera box. State 0 stands and state 1 flies; any other state makes action() return true.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

public class XBird extends XNpc
{
    public static final byte ST_OBJ_STAND = 0;
    public static final byte ST_OBJ_FLY = 1;
    /**
     * Animation action for each state, indexed by baseInfo[3].
     */
    public static final short[][] ACTION_ID_MAP =
    {
        {
            0
        },
        {
            1
        }
    };

    /**
     * Vertical draw offset built up while flying; paint adds it to y.
     */
    private int high;

    public boolean action()
    {
        boolean result = false;

        // On a key frame, the frame's move distance replaces property[2] when it is nonzero.
        if (isKeyFrame() && getAttackFrameMoveDistance() != 0)
        {
            property[2] = (short) getAttackFrameMoveDistance();
        }

        if (!scanScript())
        {
            switch (baseInfo[3])
            {
            case ST_OBJ_STAND:
                doStand();
                break;
            case ST_OBJ_FLY:
                doFly();
                break;
            default:
                result = true;
            }
        }

        return result;
    }

    public void setAction()
    {
        super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
    }

    public void doStand()
    {
        short[] ab = getActivateBox();

        short hx = CGame.curHero.baseInfo[8];
        short hy = CGame.curHero.baseInfo[9];

        if (Tools.isPointInRect(hx, hy, ab))
        {
            if (hx < baseInfo[8])
            {
                setDirection((short) 1);
            }
            else
            {
                setDirection((short) 0);
            }
            // Copies baseInfo[15] into the value that paint uses to mirror the frame when it is 1.
            baseInfo[16] = baseInfo[15];
            setState(ST_OBJ_FLY);
        }
    }

    public void doFly()
    {
        property[2] = (short) getActionVX();

        moveAStepTowards(baseInfo[15], -1, -1);
        high += getActionVY();

        if (!Tools.isPointInRect(baseInfo[8], baseInfo[9], CGame.cameraBox))
        {
            clearFlag(8);
            clearFlag(16);
        }
    }

    public void paint(Graphics g, int x, int y)
    {
        Animation anim = getAnimation();
        if (anim != null)
        {
            anim.drawFrameWithNoSuit(g, baseInfo[7],
                    asc[0], x, y + high,
                    (baseInfo[16] == 1));
        }
    }
}
