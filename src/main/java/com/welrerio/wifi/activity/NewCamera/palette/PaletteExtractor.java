/*
 * Produces a palette from a bitmap: it shrinks the bitmap to a bounded pixel count, reads its
 * pixels and quantizes them at eight levels per channel. It returns average colours sorted by how
 * many pixels fell in each bin.
 */
package com.welrerio.wifi.activity.NewCamera.palette;

import android.graphics.Bitmap;

public class PaletteExtractor {
    private final Bitmap bitmap;
    private int maxPixelCount = 12544; // Default to ~112x112 images.
    private int maxDimension = -1;

    public PaletteExtractor(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        this.bitmap = bitmap;
    }

    private int[] toPixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /**
     * The scale keeps the aspect ratio: 1000 x 1000 pixels exceed 12544, so scale = sqrt(12544 /
     * 1000000) = 0.112 and the result is 112 x 112. maxDimension is consulted only when
     * maxPixelCount is not positive, and a bitmap already within the limit is returned as is.
     */
    private Bitmap downscale(Bitmap bitmap){
        double scale = -1;
        if (maxPixelCount > 0) {
            int numOfPixels = bitmap.getWidth() * bitmap.getHeight();
            if (numOfPixels > maxPixelCount) {
                scale = Math.sqrt(maxPixelCount / (double) numOfPixels);
            }
        } else if (maxDimension > 0) {
            int maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxSize > maxDimension) {
                scale = maxDimension / (double) maxSize;
            }
        }
        if (scale <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap,
                (int) Math.ceil(bitmap.getWidth() * scale),
                (int) Math.ceil(bitmap.getHeight() * scale),
                false);
    }

    public int[] extract() {
        if (bitmap == null) {
            throw new AssertionError();
        }

        Bitmap scaledBitmap = downscale(bitmap);

        int[] pixels = toPixels(scaledBitmap);
        int maxColors = 8;
        ColorQuantizer colorQuantizer = new ColorQuantizer(maxColors);
        int[] colors = colorQuantizer.quantize(pixels);

        // Only a bitmap created by downscale is recycled; the caller's bitmap stays usable.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }
        return colors;
    }
}
