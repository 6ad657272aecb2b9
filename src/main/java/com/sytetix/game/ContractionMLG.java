/*
 * Reads one image-and-modules record from a stream and draws single modules of it. read decodes
 * the PNG bytes and keeps four shorts per module, drawModule looks up a module's rectangle by
 * index and draws that region with a transform, and destroy releases the image. read must run
 * before drawModule.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One map module group: a compressed (PNG) image and the modules cut from it. Record layout in
 * guidata/7.guiData, big-endian:
 * <pre>
 * s32 imageLength; u8 image[imageLength]       PNG bytes
 * s16 moduleCount; (s16 x, s16 y, s16 w, s16 h)[moduleCount]   module rectangles in the image
 * </pre>
 * read consumes exactly the record, as Map skips unused records by their size. The flip byte
 * of the map data is the MIDP transform (low 3 bits: 0 none, 2 mirror, 3 rot180 ...).
 */
public class ContractionMLG {

    private Image image;
    private short[] modules;

    public static ContractionMLG read(DataInputStream dis) throws IOException {
        ContractionMLG mlg = new ContractionMLG();
        byte[] data = new byte[dis.readInt()];
        dis.readFully(data);
        mlg.image = Image.createImage(data, 0, data.length);
        // Each module takes four shorts, so the count is shifted left by 2: a count of 3 gives 12
        // entries.
        mlg.modules = new short[dis.readShort() << 2];
        for (int i = 0; i < mlg.modules.length; i++) {
            mlg.modules[i] = dis.readShort();
        }
        return mlg;
    }

    public void drawModule(Graphics g, int moduleIndex, int x, int y, int anchor, int flip) {
        // Module 5 starts at short 20, with x, y, w and h at 20..23; flip & 7 keeps only the low
        // three transform bits.
        int m = moduleIndex << 2;
        g.drawRegion2(image, modules[m], modules[m + 1], modules[m + 2], modules[m + 3],
                flip & 7, x, y, anchor);
    }

    public void destroy() {
        if (image != null) {
            image.destroy();
            image = null;
        }
    }
}
