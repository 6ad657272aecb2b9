/*
 * Gathers static helpers used across the game. Image loading reads an asset stream fully into
 * memory and decodes it. The digit functions cut digit cells from a strip image and place them by
 * an anchor. The box functions test and move {x1, y1, x2, y2} boxes. One shared Random serves
 * getRandomInt and isHappened.
 */
package com.sytetix.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

/**
 * Image loading, digit strips, translucent fills, random numbers and the map-box geometry.
 * Map and actor boxes are {x1, y1, x2, y2}; a box with no width or no height touches nothing.
 * A digit strip is one image of ten equal cells, '0' to '9', left to right.
 */
public class Tools {
    private static final Random random = new Random();

    /** Loads the asset path + ".png"; null (logged) if it is missing or undecodable. */
    public static Image loadImage(String path, boolean b) {
        return load(path + ".png");
    }

    /** Loads the asset path + ".jpg"; null (logged) if it is missing or undecodable. */
    public static Image loadImageJPG(String path, boolean b) {
        return load(path + ".jpg");
    }

    private static Image load(String name) {
        try {
            InputStream in = CGame.getFileStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads until read returns 0 or -1, then decodes everything collected in one call.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            System.out.println("Tools: cannot load image " + name + ": " + e);
            return null;
        }
    }

    /** Fills a rectangle with an ARGB colour, blended by its alpha; alpha 0 draws nothing. */
    public static void fillPolygon(Graphics g, int x, int y, int w, int h, int argb) {
        // The top byte is the alpha: 0x80FF0000 has alpha 128 and is drawn, while 0x00FF0000 is
        // skipped.
        if ((argb >>> 24) != 0) {
            g.drawAplaRect(x, y, w, h, argb);
        }
    }

    /**
     * Draws num from a digit strip of cellW x cellH cells, left-aligned at block[1] and centred
     * vertically in block {type, x, y, w, h}.
     */
    public static void drawImageNumber(Graphics g, Image img, String num, int[] block, int cellW, int cellH) {
        // Centring: a block height of 40 with a cell height of 20 puts the digits 10 pixels below
        // block[2].
        drawDigits(g, img, num, block[1], block[2] + (block[4] - cellH) / 2, cellW, cellH);
    }

    /** Draws num from a digit strip anchored at (x, y) with a Graphics anchor (3 = centred). */
    public static void drawImageNumber3(Graphics g, Image img, String num, int x, int y, int anchor) {
        if (img == null) {
            return;
        }
        // Each cell is a tenth of the strip width. A 200-pixel strip gives 20-pixel digits, "123"
        // is 60 wide, and HCENTER moves x left by 30.
        int cw = img.getWidth() / 10;
        int ch = img.getHeight();
        int w = cw * num.length();
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= w / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= w;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= ch / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= ch;
        }
        drawDigits(g, img, num, x, y, cw, ch);
    }

    private static void drawDigits(Graphics g, Image img, String num, int x, int y, int cw, int ch) {
        if (img == null) {
            return;
        }
        for (int i = 0; i < num.length(); i++) {
            // A character outside '0'..'9' is skipped but still uses its cell's width, so "1-2"
            // leaves a one-cell gap.
            int d = num.charAt(i) - '0';
            if (d >= 0 && d <= 9) {
                g.drawRegion2(img, d * cw, 0, cw, ch, 0, x + i * cw, y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /** Text in colour c1 with a one-pixel outline in colour c2. */
    public static void drawArtFont(Graphics g, String s, int x, int y, int anchor, int c1, int c2) {
        // The four copies shifted by one pixel in c2 form the outline; the c1 text drawn last sits
        // on top of them.
        g.setColor(c2);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(c1);
        g.drawString(s, x, y, anchor);
    }

    /** A random int in [0, n); 0 when n <= 0. */
    public static int getRandomInt(int n) {
        // For n <= 0 this returns 0 without asking Random, because nextInt rejects a bound that is
        // not positive.
        return n > 0 ? random.nextInt(n) : 0;
    }

    /** True with probability chance / outOf. */
    public static boolean isHappened(int chance, int outOf) {
        // getRandomInt gives 0..outOf-1, so chance 3 of 10 is true for 0, 1 and 2. An outOf of 0
        // or less always gives 0, so any positive chance is then true.
        return getRandomInt(outOf) < chance;
    }

    /** Point inside box {x1, y1, x2, y2}, edges included. */
    public static boolean isPointInRect(int x, int y, short[] r) {
        return r != null && x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
    }

    /** Two boxes {x1, y1, x2, y2} overlap (touching edges count); empty or null boxes never do. */
    public static boolean isRectIntersect(short[] a, short[] b) {
        // A box with x2 <= x1 or y2 <= y1 is empty: {0, 0, 0, 5} never intersects anything, even
        // when it lies inside another box.
        if (a == null || b == null || a[2] <= a[0] || a[3] <= a[1] || b[2] <= b[0] || b[3] <= b[1]) {
            return false;
        }
        // The intervals are closed: {0, 0, 10, 10} and {10, 0, 20, 10} share x = 10 and so
        // intersect.
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    /** Moves box {x1, y1, x2, y2} by (x, y) in place. */
    public static void translate2MapCoordinate(short[] box, int x, int y) {
        if (box == null) {
            return;
        }
        // Both corners move by the same amount, so the width and height stay the same.
        box[0] += x;
        box[2] += x;
        box[1] += y;
        box[3] += y;
    }
}
