/*
 * Previews a grid of colors by painting each cell as a 5x5 block on a black offscreen bitmap,
 * outlining a cursor rectangle when showCursor is set. The result is scaled to fit the view with
 * its aspect kept and then centered. setPixelMatrix and setCursor only store values, so the caller
 * must invalidate to see changes. The bitmaps are rebuilt on every draw, and nothing is shown
 * while either count is zero.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MartixPreview extends View {
    public boolean showCursor;
    private int cursorX;
    private int cursorY;
    private float cursorWidth;
    private float cursorHeight;
    private int[][] pixels;
    private int wCount;
    private int hCount;

    public MartixPreview(Context context) {
        this(context, (AttributeSet)null);
    }

    public MartixPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MartixPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stretches to the exact target size. onDraw passes sizes that keep the grid's aspect, so the
     * image does not distort.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float)targetWidth / (float)width, (float)targetHeight / (float)height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Position and size are in cells. Size is stored minus one and onDraw adds one back, so width
     * 3 gives an outline (2+1)*5 = 15 px wide.
     */
    public void setCursor(int x, int y, float width, float height) {
        this.cursorX = x;
        this.cursorY = y;
        this.cursorWidth = width - 1.0F;
        this.cursorHeight = height - 1.0F;
    }

    /**
     * pixels is read as pixels[row][column], so it needs hCount rows each holding at least wCount
     * colors. The array reference is kept as given.
     */
    public void setPixelMatrix(int[][] pixels, int wCount, int hCount) {
        this.pixels = pixels;
        this.wCount = wCount;
        this.hCount = hCount;
    }

    public int[][] getPixel() {
        return this.pixels;
    }

    public int gethCount() {
        return this.hCount;
    }

    public int getwCount() {
        return this.wCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Canvas bitmapCanvas = new Canvas();
        int columns = this.wCount;
        int rows = this.hCount;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        Bitmap bitmap = emptyBitmap;
        if (columns != 0) {
            bitmapWidth = 0;
            bitmapHeight = 0;
            bitmap = emptyBitmap;
            if (rows != 0) {
                // Each matrix cell is drawn as a 5x5 block
                bitmapWidth = columns * 5;
                bitmapHeight = rows * 5;
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
                bitmapCanvas.setBitmap(bitmap);
                bitmapCanvas.drawColor(-16777216);

                for(int column = 0; column < this.wCount; ++column) {
                    for(int row = 0; row < this.hCount; ++row) {
                        paint.setColor(this.pixels[row][column]);
                        bitmapCanvas.drawRect((float)(column * 5), (float)(row * 5), (float)((column + 1) * 5), (float)((row + 1) * 5), paint);
                    }
                }
            }
        }

        // Each cursor edge lies on the 5 px block grid, so the outline frames whole cells.
        paint.setColor(-16711936);
        if (this.showCursor) {
            float cursorW = (this.cursorWidth + 1.0F) * 5.0F;
            float cursorH = (this.cursorHeight + 1.0F) * 5.0F;
            bitmapCanvas.drawLine((float)(this.cursorX * 5), (float)(this.cursorY * 5), (float)(this.cursorX * 5), (float)(this.cursorY * 5) + cursorH, paint);
            bitmapCanvas.drawLine((float)(this.cursorX * 5) + cursorW, (float)(this.cursorY * 5), (float)(this.cursorX * 5) + cursorW, (float)(this.cursorY * 5) + cursorH, paint);
            bitmapCanvas.drawLine((float)(this.cursorX * 5), (float)(this.cursorY * 5), (float)(this.cursorX * 5) + cursorW, (float)(this.cursorY * 5), paint);
            bitmapCanvas.drawLine((float)(this.cursorX * 5), (float)(this.cursorY * 5) + cursorH, (float)(this.cursorX * 5) + cursorW, (float)(this.cursorY * 5) + cursorH, paint);
        }

        // Scales along the longer side. A 10 by 20 grid is 50x100 px; in a 300x300 view the height
        // fills 300, the width becomes 50*300/100 = 150 and left is (300-150)/2 = 75.
        if (bitmapWidth != 0 && bitmapHeight != 0) {
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            if (bitmapHeight >= bitmapWidth) {
                int scaledWidth = bitmapWidth * measuredHeight / bitmapHeight;
                int left = (measuredWidth - scaledWidth) / 2;
                canvas.drawBitmap(this.scaleBitmap(bitmap, scaledWidth, measuredHeight), (float)left, 0.0F, paint);
            } else {
                int scaledHeight = bitmapHeight * measuredWidth / bitmapWidth;
                int top = (measuredHeight - scaledHeight) / 2;
                canvas.drawBitmap(this.scaleBitmap(bitmap, measuredWidth, scaledHeight), 0.0F, (float)top, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use the height spec, so the measured width follows the height constraint
        // rather than the width one.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
