/*
 * Keeps a static list of scrolling backdrop strips sorted by order value, and paints the strips of
 * one layer on request. Each strip repeats one animation frame across 800 pixels. After drawing, a
 * strip shifts by a fixed speed, by the movement of a followed object or the camera, or not at
 * all. update wraps the horizontal offset so the row of copies keeps covering that span. removeAll
 * empties the shared list.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

import java.util.Enumeration;
import java.util.Vector;

public class ScrollBackground
{
    public static final byte LAYER_BACKGROUND = 0;
    public static final byte LAYER_MAP = 1;
    public static final byte LAYER_BUILD = 2;
    private static final byte TYPE_REST = 0;
    private static final byte TYPE_SPEED = 1;
    private static final byte TYPE_MODULUS = 2;
    private static Vector v_sbgs = new Vector();
    private int vx;
    private int vy;
    private int offset_x;
    private int offset_y;
    private int draw_x;
    private int draw_y;
    private int width;
    private int height;
    private int anim_id;
    private int action_id;
    private short[] asc = new short[2];
    private int tile_num;
    private int type;
    private int order;
    private int layer;
    private int follow_id;
    /**
     * A negative value marks that no target x has been recorded yet.
     */
    private int old_follow_x = -1;
    private int old_follow_y = -1;
    private int delta_x;

    private ScrollBackground() {}

    public static void createNew(short[] info)
    {
        ScrollBackground sbg = new ScrollBackground();
        sbg.vx = info[18];
        sbg.width = info[19];
        sbg.height = info[20];
        sbg.draw_x = 0;
        sbg.draw_y = info[9];
        sbg.anim_id = info[6];
        sbg.action_id = info[7];
        sbg.type = info[16];
        sbg.layer = info[17];
        sbg.order = info[15];
        sbg.follow_id = info[21];

        // keep order
        boolean bOk = false;
        int index = 0;
        Enumeration e = v_sbgs.elements();
        while(e.hasMoreElements())
        {
            ScrollBackground sbg2 = (ScrollBackground)e.nextElement();
            // Strict less-than places a strip after any existing strips of equal order: among
            // orders 1, 3, 3, a new 3 is appended and a new 2 goes in at index 1.
            if(sbg.order < sbg2.order)
            {
                v_sbgs.insertElementAt(sbg, index);
                bOk = true;
                break;
            }
            index++;
        }
        if(!bOk)
        {
            v_sbgs.addElement(sbg);
        }
    }

    public static void removeAll()
    {
        v_sbgs.removeAllElements();
    }

    public static void paint(Graphics g, int layer)
    {
        int id = 0;
        Enumeration e = v_sbgs.elements();
        while(e.hasMoreElements())
        {
            ScrollBackground sbg = (ScrollBackground)e.nextElement();
            if(sbg.layer == layer)
            {
                sbg.show(g);
            }
            id++;
        }
    }

    private void show(Graphics g)
    {
        if(anim_id < 0)
        {
            return;
        }
        Animation anim = CGame.animations[anim_id];
        // Width 300 gives 2 copies, plus 1 for the remainder and 1 spare, so 4 copies covering
        // 1200 pixels; this leaves room for an offset of up to one width.
        tile_num = 800 / width + (800 % width > 0 ? 1 : 0) + 1;
        for(int i = 0; i < tile_num; i++)
        {
            anim.drawFrameWithNoSuit(g, action_id, asc[0]
                    , draw_x + width * i + offset_x + CGame.sysSSXY[0]
                    , draw_y + offset_y + CGame.sysSSXY[1], false);
        }
        // one tick a paint, so every tile shows the same frame
        anim.updateActionSquenceController((short)action_id, asc);
        boolean bFollowCamera = false;
        switch(type)
        {
        case TYPE_REST:
            return;
        case TYPE_SPEED:
            update(vx);
            break;
        case TYPE_MODULUS:
            XObject obj = null;
            // 0 follows the hero, 1 follows the camera, larger ids follow that object
            if(follow_id == 0)
            {
                obj = CGame.curHero;
            }
            if(follow_id == 1)
            {
                bFollowCamera = true;
            }
            else if(follow_id > 1)
            {
                obj = CGame.objList[follow_id];
            }
            if(obj == null && !bFollowCamera)
            {
                return;
            }
            // The first call only records the target's x, so the strip does not jump by the
            // target's whole position.
            if(old_follow_x < 0)
            {
                old_follow_x =
                    bFollowCamera ? CGame.cameraTX : obj.baseInfo[8];
                return;
            }

            int followX;

            if(bFollowCamera)
            {
                followX = CGame.cameraTX;
            }
            else
            {
                followX = obj.baseInfo[8];
            }
            int dx = followX - old_follow_x;
            old_follow_x = followX;
            delta_x += dx;
            // Shifts opposite to the target by one pixel per vx pixels moved: with vx 4 and a move
            // of 10, the strip shifts by -2 and 2 is kept for later.
            if(Math.abs(delta_x) >= vx)
            {
                update(-delta_x / vx);
                delta_x %= vx;
            }
            break;
        }
    }

    private void update(int speed)
    {
        offset_x += speed;
        if(speed >= 0)
        {
            if(offset_x > 0)
            {
                // With width 300, an offset of 10 becomes 10 % 300 - 300 = -290, which shows the
                // same picture one width to the left.
                offset_x = (offset_x % width) - width;
            }
        }
        else
        {
            // lx is the right edge of the last copy. With width 300, 4 copies and offset -450, lx
            // is 750, which becomes 800 - 50 + 300 = 1050, giving offset -150.
            int lx = offset_x + tile_num * width;
            if(lx < 800)
            {
                lx = 800 - (800 - lx) % width
                    + width;
                offset_x = lx - tile_num * width;
            }
        }
    }
}
