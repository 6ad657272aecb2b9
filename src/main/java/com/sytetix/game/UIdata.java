/*
 * Loads the UI layout file once into static tables and serves block rectangles, frame counts and
 * images from them. Every public call goes through load, which returns at once after the first
 * success and tries the read again after a failure. exists then range-checks the form and block.
 * getFrame decodes each image index lazily, at most once, and drawBlock turns a rectangle and
 * anchor into an anchor point for drawBlock_pos.
 */
package com.sytetix.game;

import java.io.DataInputStream;

import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

/**
 * The UI layout: for every form of dFormID, its blocks (buttons, panels, labels) as rectangles
 * {x, y, w, h} in the 800x480 screen, each with a list of frames (pictures).
 *
 * Frame -1 is the block's default picture, which is its frame 0. Blocks that share one list
 * (HUD skills 8..11, HUD items 23..26, shop items 6..10, pause items 2..5, achievement icons
 * 10..13) each hold the whole list. The draw mode is a style flag: 0 plain art, 1 a button frame,
 * 8 a virtual key; all draw the picture as it is, and the virtual-key pictures are themselves
 * translucent.
 *
 * Data file guidata/ui.bin, big-endian (DataInputStream), read once on first use:
 * <pre>
 * short imageCount
 *   repeat imageCount: UTF name             // asset path without ".png" (Tools.loadImage)
 * short formCount                           // forms 0..formCount-1
 *   repeat formCount: short blockCount      // block ids 0..blockCount-1
 *     repeat blockCount: short x, y, w, h
 *                        short frameCount; short image[frameCount]   // indices into the names
 * </pre>
 * Unused block ids are all zero with no frames. Pictures load on first draw and are kept.
 */
public class UIdata {
    public static final String FILE = "guidata/ui.bin";

    private static String[] imageNames;
    private static Image[] images;
    private static boolean[] imageTried;
    private static short[][][] rects;      // [form][block] = {x, y, w, h}
    private static short[][][] frames;     // [form][block] = image indices

    private static boolean load() {
        // rects is assigned last, after all other tables are ready, so a non-null rects means that
        // everything is filled.
        if (rects != null) {
            return true;
        }
        try {
            DataInputStream dis = CGame.getFileStream(FILE);
            // The counts are signed shorts: a negative count makes the array allocation throw, and
            // that ends in the catch.
            int n = dis.readShort();
            String[] names = new String[n];
            for (int i = 0; i < n; i++) {
                names[i] = dis.readUTF();
            }
            int forms = dis.readShort();
            short[][][] r = new short[forms][][];
            short[][][] f = new short[forms][][];
            for (int i = 0; i < forms; i++) {
                int blocks = dis.readShort();
                r[i] = new short[blocks][4];
                f[i] = new short[blocks][];
                for (int j = 0; j < blocks; j++) {
                    for (int k = 0; k < 4; k++) {
                        r[i][j][k] = dis.readShort();
                    }
                    // The frame count comes before the indices: a count of 2 followed by 5 and 7
                    // gives {5, 7}.
                    f[i][j] = new short[dis.readShort()];
                    for (int k = 0; k < f[i][j].length; k++) {
                        f[i][j][k] = dis.readShort();
                    }
                }
            }
            dis.close();
            // The fields are set only after the whole file has parsed, so a read error leaves them
            // unset and the next call tries again.
            imageNames = names;
            images = new Image[n];
            imageTried = new boolean[n];
            frames = f;
            rects = r;
            return true;
        } catch (Exception e) {
            System.out.println("UIdata: cannot read " + FILE + ": " + e);
            // After a failure, exists is false, so getBlock returns an empty rectangle and
            // getFrameCount returns 0.
            return false;
        }
    }

    private static boolean exists(int form, int block) {
        return load() && form >= 0 && form < rects.length && block >= 0 && block < rects[form].length;
    }

    /** The block's rectangle {x, y, w, h}, shared: do not change it. Unknown blocks give an empty one. */
    public static short[] getBlock(int form, int block) {
        if (!exists(form, block)) {
            System.out.println("UIdata: no block " + form + "," + block);
            // A new zeroed array each time, so a caller that changes it affects nothing else.
            return new short[4];
        }
        return rects[form][block];
    }

    /** The number of frames of the block (0 if it has no picture). */
    public static int getFrameCount(int form, int block) {
        return exists(form, block) ? frames[form][block].length : 0;
    }

    /** The block's picture for frame (-1 = default), or null. */
    public static Image getFrame(int form, int block, int frame) {
        // -1, and any other negative frame, means frame 0.
        if (frame < 0) {
            frame = 0;
        }
        // This also covers unknown blocks, whose frame count is 0, so frames is read only for
        // existing blocks.
        if (frame >= getFrameCount(form, block)) {
            return null;
        }
        int id = frames[form][block][frame];
        // imageTried keeps a failed load's null result, so a missing picture is not loaded again
        // on every draw.
        if (!imageTried[id]) {
            imageTried[id] = true;
            images[id] = Tools.loadImage(imageNames[id], false);
        }
        return images[id];
    }

    public static void drawBlock(Graphics g, int form, int block, int anchor, int frame) {
        drawBlock(g, form, block, anchor, frame, 0);
    }

    /** Draws the frame at the block's own anchor point, e.g. its centre for anchor 3. */
    public static void drawBlock(Graphics g, int form, int block, int anchor, int frame, int mode) {
        short[] r = getBlock(form, block);
        int x = r[0];
        int y = r[1];
        if ((anchor & Graphics.HCENTER) != 0) {
            // With HCENTER and VCENTER, the block {100, 50, 60, 40} gives the point (130, 70).
            x += r[2] / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x += r[2];
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y += r[3] / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y += r[3];
        }
        // The same anchor is passed on, so the image is placed at the matching point of the block,
        // for example centred on its centre.
        drawBlock_pos(g, form, block, anchor, frame, x, y, false);
    }

    /** Draws the frame anchored at (x, y); flag draws it mirrored left to right. */
    public static void drawBlock_pos(Graphics g, int form, int block, int anchor, int frame, int x, int y,
            boolean flag) {
        Image img = getFrame(form, block, frame);
        if (img == null) {
            return;
        }
        if (flag) {
            // Transform 2 is the mirror, so the whole image is drawn flipped left to right.
            g.drawRegion2(img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, anchor);
        } else {
            g.drawImage(img, x, y, anchor);
        }
    }
}
