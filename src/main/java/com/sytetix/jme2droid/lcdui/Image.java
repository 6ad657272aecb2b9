/*
 * Wraps one Android Bitmap that all accessors share. An image is either created blank and white at
 * a given size or decoded from bytes, and getGraphics is how code draws into it.
 */
package com.sytetix.jme2droid.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image over an Android Bitmap. Images made by createImage(int,int) are mutable ARGB
 * bitmaps that start white, as in MIDP.
 */
public class Image {

    private final Bitmap bitmap;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Image createImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            // MIDP rejects sizes of zero or less; for example, 0x10 throws with the text "image
            // size 0x10".
            throw new IllegalArgumentException("image size " + width + "x" + height);
        }
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        return new Image(b);
    }

    /**
     * Decodes PNG or JPEG data; undecodable data throws IllegalArgumentException.
     */
    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        // BitmapFactory returns null when it cannot decode the bytes, and that null becomes the
        // exception below.
        Bitmap b = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
        if (b == null) {
            throw new IllegalArgumentException("undecodable image data");
        }
        return new Image(b);
    }

    public Graphics getGraphics() {
        // Each call returns a Graphics with its own colour, font and clip over the same bitmap. A
        // Canvas cannot wrap an immutable bitmap, such as one BitmapFactory decodes by default, so
        // only blank images can be drawn into.
        return new Graphics(new android.graphics.Canvas(bitmap));
    }

    public Bitmap getBitmap() {
        // This is the live bitmap, so anything drawn on it shows up in the image.
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Frees nothing at once: an image may be shared, so the bitmap is neither recycled nor
     * dropped here; the garbage collector frees it once nobody holds the image.
     */
    public void destroy() {
    }
}
