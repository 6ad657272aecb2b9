/*
 * Collects one frame's drawable entries into fixed parallel arrays kept sorted by ground y, then
 * draws them in that order. Bullets are queued first, drawBuild queues the buildings around the
 * camera, and drawObject queues the shown actors. drawObject then paints every entry at its screen
 * position and resets the count, so it must be the last call of the frame.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * Draws the buildings, actors and bullets of one frame in depth order. Entries are kept sorted by
 * map y (the ground point), so whatever stands lower on the screen is drawn later, over the
 * rest; equal y keeps the order of insertion. Each frame Bullet.updateDrawPosInfo queues the
 * bullets before Map.paint, which calls drawBuild (queues the buildings in view) and drawObject
 * (queues the shown actors of CGame.actorInScreen, draws everything, empties the queue).
 */
public class ObjectDrawer {

    public static final byte TYPE_BUILD = 0;
    public static final byte TYPE_ACTOR = 1;
    public static final byte TYPE_BULLET = 2;

    /**
     * Index i of ids, types, xs and ys together form one entry; count is the number of filled
     * slots.
     */
    private static final int MAX_DRAW = 256;
    private static short[] ids = new short[MAX_DRAW];
    private static byte[] types = new byte[MAX_DRAW];
    private static short[] xs = new short[MAX_DRAW];
    private static short[] ys = new short[MAX_DRAW];
    private static int count;

    /**
     * id is the objList index (actor), the Bullet.bullets index (bullet) or the building id; x, y
     * are map pixels. z, the height above the ground, takes no part in the order. Entries past
     * MAX_DRAW are dropped.
     */
    public static void insertDrawObject(short id, byte type, short x, short y, short z) {
        if (count == MAX_DRAW) {
            return;
        }
        int i = count++;
        // One insertion-sort step: entries with a larger y each move up one slot, and the loop
        // stops at an equal y, which keeps insertion order. With ys 10 and 30, a new y of 20 moves
        // the 30 to slot 2 and takes slot 1.
        for (; i > 0 && ys[i - 1] > y; i--) {
            ids[i] = ids[i - 1];
            types[i] = types[i - 1];
            xs[i] = xs[i - 1];
            ys[i] = ys[i - 1];
        }
        ids[i] = id;
        types[i] = type;
        xs[i] = x;
        ys[i] = y;
    }

    /**
     * Queues the buildings of the build layer in view, with a margin of 3 cells since parts may
     * stick out of their cell. A building sorts by the bottom row of its cell.
     */
    public static void drawBuild(Graphics g) {
        Map map = CGame.curMap;
        int cw = map.getCellWidth();
        int ch = map.getCellHeight();
        int c0 = Math.max(CGame.cameraTX / cw - 3, 0);
        // The 800 by 480 screen size widens the range, and the clamp keeps the last column inside
        // the map. With a cell width of 32 and cameraTX 0, columns 0 to 28 are scanned.
        int c1 = Math.min((CGame.cameraTX + 800) / cw + 3, map.getMapWidth() / cw - 1);
        int r0 = Math.max(CGame.cameraTY / ch - 3, 0);
        int r1 = Math.min((CGame.cameraTY + 480) / ch + 3, map.getMapHeight() / ch - 1);
        for (int r = r0; r <= r1; r++) {
            for (int c = c0; c <= c1; c++) {
                int buildID = map.gerLayerDataByGrid(Map.MAP_LAYER_BUILD, c, r);
                // A negative id means that the cell holds no building.
                if (buildID >= 0) {
                    // y is the bottom pixel row of the cell: row 2 with a cell height of 32 gives
                    // 95.
                    insertDrawObject((short) buildID, TYPE_BUILD, (short) (c * cw),
                            (short) ((r + 1) * ch - 1), (short) 0);
                }
            }
        }
    }

    /**
     * Actors are drawn while they carry flag 16 (shown) and not 8192 (gone), each by its own
     * paint at the screen position of its ground point.
     */
    public static void drawObject(Graphics g) {
        for (int i = 0; i < CGame.pActorInScreen; i++) {
            XObject o = CGame.objList[CGame.actorInScreen[i]];
            if (o != null && o.checkFlag(16) && !o.checkFlag(8192)) {
                insertDrawObject((short) CGame.actorInScreen[i], TYPE_ACTOR, o.baseInfo[8],
                        o.baseInfo[9], (short) 0);
            }
        }
        // count is reset to 0 before drawing, so the next frame starts with an empty queue.
        int n = count;
        count = 0;
        for (int i = 0; i < n; i++) {
            int x = xs[i] - CGame.cameraTX;
            int y = ys[i] - CGame.cameraTY;
            switch (types[i]) {
                case TYPE_BUILD:
                    // Turns the bottom row back into the cell top: 95 + 1 - 32 = 64, before the
                    // camera offset.
                    CGame.curMap.drawBuild(g, x, y + 1 - CGame.curMap.getCellHeight(), ids[i]);
                    break;
                case TYPE_ACTOR:
                    // Actors are painted at the screen position of their ground point
                    // (baseInfo[8], baseInfo[9]).
                    CGame.objList[ids[i]].paint(g, x, y);
                    break;
                case TYPE_BULLET:
                    Bullet.bullets[ids[i]].paint(g, x, y);
                    break;
            }
        }
    }
}
