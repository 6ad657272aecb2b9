/*
 * Loads a table of animations from one binary asset and draws and times them. read builds one
 * instance per non-empty slot, and load fills per-frame arrays that all share the frame data
 * index, while each action lists frame data indices with tick counts. Callers keep a two-short
 * controller {position, tick} per running action, draw the position with drawFrame and advance it
 * with updateActionSquenceController, or do both with drawAction. The box, attack and speed
 * getters read the same tables and give 0 for an action or position out of range.
 */
package com.sytetix.game;

import java.io.DataInputStream;

import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

/**
 * One animation: images, modules (image regions), frames and actions.
 *
 * All animations live in one asset, guidata/anim.bin, big-endian (DataInputStream):
 * <pre>
 * u8  slotCount                      animation id = slot index
 * per slot:
 *   u8  present                      0: empty slot (null), nothing follows
 *   u8  imageCount; UTF path[imageCount]          Tools.loadImage(path, true)
 *   u16 moduleCount; (u8 image, s16 x, s16 y, s16 w, s16 h)[moduleCount]
 *   u16 frameCount; per frame:
 *       u8 partCount; (u16 module, s16 dx, s16 dy, u8 transform)[partCount]
 *       s16 collisionBox[4]; s16 attackBox[4]     {x1,y1,x2,y2} from the foot point, art facing left
 *       u8 attackFrame; s8 hurtId; s8 reserve; s16 moveDistance; u8 skipNum
 *   u16 actionCount; per action:
 *       s16 vx, vy, ax, ay; u8 length; (u16 frame, u8 ticks)[length]
 * </pre>
 * Part offsets are the module's top-left from the foot point; transform is a MIDP Sprite TRANS_*
 * value. A frame index passed to the methods below is the position in the action's sequence
 * (asc[0]). Face 1 draws mirrored about the foot point.
 */
public class Animation {

    public static final String DATA_FILE = "guidata/anim.bin";

    /** MIDP transform after a horizontal mirror. */
    private static final int[] MIRROR_TRANS = {2, 3, 0, 1, 5, 4, 7, 6};

    /**
     * Indexed by a module's image entry; an entry stays null when images are not loaded, and
     * drawModule then skips every module on that image.
     */
    Image[] images;
    /** [module] = {image, x, y, w, h} */
    short[][] modules;
    /** [frame] = {module, dx, dy, transform, ...} */
    short[][] parts;
    /** [frame] = collision box then attack box */
    short[][] boxes;
    /** [frame] = {attackFrame, hurtId, reserve, moveDistance, skipNum} */
    short[][] frameInfo;
    /** [action] = {vx, vy, ax, ay} */
    short[][] speed;
    /**
     * Per action: the frame data index at each position and, in seqTicks, how many controller
     * ticks that position is shown.
     */
    short[][] seqFrame;
    byte[][] seqTicks;

    /**
     * Reads every animation from DATA_FILE. Returns an empty array if the file can't be read.
     */
    public static Animation[] loadAll() {
        // Stays this empty array when anything throws, because it is replaced only after read has
        // returned the whole table.
        Animation[] all = new Animation[0];
        try {
            DataInputStream dis = CGame.getFileStream(DATA_FILE);
            all = read(dis, true);
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    public static Animation[] read(DataInputStream dis, boolean loadImages) throws java.io.IOException {
        // The array length is the slot count, so animation ids of empty slots are null entries
        // that callers must check.
        Animation[] all = new Animation[dis.readUnsignedByte()];
        for (int i = 0; i < all.length; i++) {
            if (dis.readUnsignedByte() != 0) {
                all[i] = new Animation();
                all[i].load(dis, loadImages);
            }
        }
        return all;
    }

    private void load(DataInputStream dis, boolean loadImages) throws java.io.IOException {
        images = new Image[dis.readUnsignedByte()];
        for (int i = 0; i < images.length; i++) {
            String path = dis.readUTF();
            // With loadImages false the path is still read, which keeps the stream aligned with
            // the module data that follows.
            if (loadImages) {
                images[i] = Tools.loadImage(path, true);
            }
        }
        // Each module row is {image index, x, y, w, h}: the image index is read unsigned, the
        // region values signed.
        modules = new short[dis.readUnsignedShort()][5];
        for (int i = 0; i < modules.length; i++) {
            modules[i][0] = (short) dis.readUnsignedByte();
            for (int k = 1; k < 5; k++) {
                modules[i][k] = dis.readShort();
            }
        }
        int n = dis.readUnsignedShort();
        parts = new short[n][];
        boxes = new short[n][8];
        frameInfo = new short[n][5];
        for (int i = 0; i < n; i++) {
            // Parts are flattened four shorts each, so a frame with 3 parts gets a 12-element row;
            // module index and transform are stored unsigned.
            parts[i] = new short[dis.readUnsignedByte() * 4];
            for (int p = 0; p < parts[i].length; p += 4) {
                parts[i][p] = (short) dis.readUnsignedShort();
                parts[i][p + 1] = dis.readShort();
                parts[i][p + 2] = dis.readShort();
                parts[i][p + 3] = (short) dis.readUnsignedByte();
            }
            for (int k = 0; k < 8; k++) {
                boxes[i][k] = dis.readShort();
            }
            frameInfo[i][0] = (short) dis.readUnsignedByte();
            // hurtId and reserve are signed bytes, so a stored 0xFF reads back as -1.
            frameInfo[i][1] = dis.readByte();
            frameInfo[i][2] = dis.readByte();
            frameInfo[i][3] = dis.readShort();
            frameInfo[i][4] = (short) dis.readUnsignedByte();
        }
        n = dis.readUnsignedShort();
        speed = new short[n][4];
        seqFrame = new short[n][];
        seqTicks = new byte[n][];
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < 4; k++) {
                speed[i][k] = dis.readShort();
            }
            int len = dis.readUnsignedByte();
            seqFrame[i] = new short[len];
            seqTicks[i] = new byte[len];
            for (int k = 0; k < len; k++) {
                seqFrame[i][k] = (short) dis.readUnsignedShort();
                // Ticks are a signed byte: a stored value above 127 reads as negative and, like 0,
                // ends the frame on its first tick.
                seqTicks[i][k] = dis.readByte();
            }
        }
    }

    public int getActionCount() {
        return seqFrame.length;
    }

    public int getFrameCount(int action) {
        // An action outside the table counts as having no frames, which the controller and frameOf
        // treat as nothing to play.
        return action >= 0 && action < seqFrame.length ? seqFrame[action].length : 0;
    }

    /** Frame data index of position `frame` in `action`, or -1. */
    private int frameOf(int action, int frame) {
        if (action < 0 || action >= seqFrame.length || frame < 0 || frame >= seqFrame[action].length) {
            return -1;
        }
        return seqFrame[action][frame];
    }

    /**
     * One tick: asc[1] counts ticks in frame asc[0]; past the frame's ticks the next frame starts,
     * past the last frame it wraps to {0,0} ("action over"). Returns true on the wrap.
     */
    public boolean updateActionSquenceController(int action, short[] asc) {
        int len = getFrameCount(action);
        // With no frames the controller is zeroed and the action reported finished at once.
        if (len == 0) {
            asc[0] = 0;
            asc[1] = 0;
            return true;
        }
        // A position left over from a longer action is set back to 0 before it is used as an
        // index.
        if (asc[0] >= len) {
            asc[0] = 0;
        }
        asc[1]++;
        // With ticks {2, 3} and asc starting at {0, 0}, successive calls give {0,1}, {1,0}, {1,1},
        // {1,2}, then {0,0} with true, so the action lasts five ticks.
        if (asc[1] >= seqTicks[action][asc[0]]) {
            asc[1] = 0;
            asc[0]++;
            if (asc[0] >= len) {
                asc[0] = 0;
                return true;
            }
        }
        return false;
    }

    public void drawFrame(Graphics g, int action, int frame, int x, int y, boolean mirror) {
        drawFrame(g, action, frame, x, y, mirror, null);
    }

    /**
     * suitInfo: pairs {module, replacement module}; a part drawing a listed module draws the
     * replacement instead. null draws the plain frame.
     */
    public void drawFrame(Graphics g, int action, int frame, int x, int y, boolean mirror, short[] suitInfo) {
        int f = frameOf(action, frame);
        if (f < 0) {
            return;
        }
        short[] p = parts[f];
        for (int i = 0; i < p.length; i += 4) {
            int m = p[i];
            if (suitInfo != null) {
                // Pairs are scanned in order and the first match wins; an odd trailing element is
                // skipped because k + 1 must be in range.
                for (int k = 0; k + 1 < suitInfo.length; k += 2) {
                    if (suitInfo[k] == m) {
                        m = suitInfo[k + 1];
                        break;
                    }
                }
            }
            drawModule(g, m, p[i + 1], p[i + 2], p[i + 3], x, y, mirror);
        }
    }

    public void drawFrameWithNoSuit(Graphics g, int action, int frame, int x, int y, boolean mirror) {
        drawFrame(g, action, frame, x, y, mirror, null);
    }

    /** Draws the frame asc points at, then advances asc one tick. */
    public void drawAction(Graphics g, int action, short[] asc, int x, int y, boolean mirror) {
        // Drawing comes before advancing, so the first call shows the position asc holds on entry.
        drawFrame(g, action, asc[0], x, y, mirror, null);
        updateActionSquenceController(action, asc);
    }

    private void drawModule(Graphics g, int m, int dx, int dy, int trans, int x, int y, boolean mirror) {
        if (m < 0 || m >= modules.length) {
            return;
        }
        short[] md = modules[m];
        Image img = images[md[0]];
        if (img == null) {
            return;
        }
        // Transforms 4 to 7 turn the region a quarter turn, so its drawn width is the region's
        // height.
        int w = trans >= 4 ? md[4] : md[3];
        if (mirror) {
            // Mirroring about the foot point puts the part on the other side: a part at dx 10 with
            // width 30 covers 10..40 and afterwards covers -40..-10.
            dx = -dx - w;
            // The table gives each transform followed by a horizontal mirror, e.g. 0 (none)
            // becomes 2 (mirror) and 2 becomes 0.
            trans = MIRROR_TRANS[trans & 7];
        }
        g.drawRegion(img, md[1], md[2], md[3], md[4], trans, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * type 1 collision box, 2 attack box: a new {x1,y1,x2,y2} from the foot point, facing left;
     * {0,0,0,0} when the frame has none.
     */
    public short[] getBoxesInfo(byte type, int action, int frame) {
        short[] box = new short[4];
        int f = frameOf(action, frame);
        if (f >= 0 && (type == 1 || type == 2)) {
            // A frame row keeps the collision box in elements 0 to 3 and the attack box in 4 to 7,
            // so type 2 copies from offset 4; the caller gets a new array it may change.
            System.arraycopy(boxes[f], (type - 1) * 4, box, 0, 4);
        }
        return box;
    }

    private int info(int action, int frame, int k) {
        int f = frameOf(action, frame);
        // An unknown action or position reads as 0, so isAttackFrame is then false and the other
        // getters return 0.
        return f < 0 ? 0 : frameInfo[f][k];
    }

    public boolean isAttackFrame(int action, int frame) {
        return info(action, frame, 0) != 0;
    }

    /** 10 = the key frame does no damage. */
    public int getAttackFrameHurtID(int action, int frame) {
        return info(action, frame, 1);
    }

    /** 1..7: attack strength; 0 none. */
    public int getAttackFrameReserve(int action, int frame) {
        return info(action, frame, 2);
    }

    public int getAttackFrameMoveDistance(int action, int frame) {
        return info(action, frame, 3);
    }

    public int getAttackFrameSkipNum(int action, int frame) {
        return info(action, frame, 4);
    }

    private int speed(int action, int k) {
        return action >= 0 && action < speed.length ? speed[action][k] : 0;
    }

    public int getActionVX(int action) {
        return speed(action, 0);
    }

    public int getActionVY(int action) {
        return speed(action, 1);
    }

    public int getActionAX(int action) {
        return speed(action, 2);
    }

    public int getActionAY(int action) {
        return speed(action, 3);
    }
}
