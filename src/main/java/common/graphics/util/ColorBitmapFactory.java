package common.graphics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Builds colour swatches and scaled or rounded copies of bitmaps.
 */
public class ColorBitmapFactory {

    /**
     * A width by height bitmap filled with one colour.
     */
    public static Bitmap createColorBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel, alpha included.
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap createSolidBitmap(int width, int height, int color) {
        return createColorBitmap(width, height, color);
    }

    /**
     * A copy of the bitmap scaled to width by height pixels, for example 200 by 200.
     */
    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        // The size is rounded to whole pixels. Filtering smooths the scaled result.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        return scale(bitmap, width, height);
    }

    /**
     * A copy of the bitmap with its corners rounded to the given radius in pixels.
     */
    public static Bitmap create(Bitmap bitmap, int radius) {
        // ARGB_8888 is needed so the cut corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap only where
        // the mask is, which leaves the corners transparent.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        // Returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
