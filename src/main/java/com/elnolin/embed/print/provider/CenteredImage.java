package com.elnolin.embed.print.provider;

import android.graphics.Bitmap;

/**
 * A bitmap placed in the middle of a row of the given width (in dots), read dot by dot.
 */
public class CenteredImage {

    private final Bitmap image;

    private final int width;

    private final int left;

    public CenteredImage(Bitmap image, int width) {
        this.image = image;
        this.width = width;
        this.left = Math.max(0, (width - image.getWidth()) / 2);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * Dots outside the bitmap are white; inside, a weighted luminance below 128 is black.
     */
    public boolean isBlack(int x, int y) {
        int ix = x - left;
        if (ix < 0 || ix >= image.getWidth() || y < 0 || y >= image.getHeight()) {
            return false;
        }
        int color = image.getPixel(ix, y);
        int gray = (int) (((color >> 16) & 0xFF) * 0.3 + ((color >> 8) & 0xFF) * 0.59 + (color & 0xFF) * 0.11);
        return gray < 128;
    }
}
