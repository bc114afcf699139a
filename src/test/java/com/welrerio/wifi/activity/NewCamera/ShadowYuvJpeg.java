package com.welrerio.wifi.activity.NewCamera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Host part for tests: the phone's native JPEG encoder of YuvImage, which Robolectric leaves out
 * (compressToJpeg writes nothing there). NV21 frames are turned into RGB (BT.601) and written with
 * Bitmap.compress, which needs @GraphicsMode(NATIVE) for real pixels.
 */
@Implements(YuvImage.class)
public class ShadowYuvJpeg {
    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // NV21: a full-size Y plane, then interleaved V and U bytes at half resolution both ways.
        byte[] yuv = image.getYuvData();
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = new int[rect.width() * rect.height()];
        for (int row = rect.top; row < rect.bottom; row++) {
            for (int col = rect.left; col < rect.right; col++) {
                int y = yuv[row * w + col] & 0xFF;
                // Each VU pair serves a 2x2 block; col & ~1 makes the column even. Example: w=4,
                // h=2, row 1, col 3 gives 8 + 0 + 2 = 10.
                int vu = w * h + (row / 2) * w + (col & ~1);
                // V comes before U in NV21; both are centred on 128.
                int v = (yuv[vu] & 0xFF) - 128;
                int u = (yuv[vu + 1] & 0xFF) - 128;
                int r = clamp(Math.round(y + 1.402f * v));
                int g = clamp(Math.round(y - 0.344f * u - 0.714f * v));
                int b = clamp(Math.round(y + 1.772f * u));
                // Alpha is forced to 0xFF, as JPEG holds no transparency.
                argb[(row - rect.top) * rect.width() + (col - rect.left)] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
