/*
 * Paints a row of colors stretched across its width and repeated down every line. setPixels builds
 * the bitmap from the given array and schedules a redraw about 12 ms after it began. Buffers are
 * sized in onSizeChanged, so calls made before layout are ignored.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorBar extends View {
    private Bitmap bitmap;
    int[] barColors;
    private ColorBarInvalidateTask invalidateTask;
    /**
     * Set once from the first array as width divided by its length. Later arrays of another length
     * reuse it and rely on the clamp in setPixels.
     */
    private float sampleRatio;
    private int[] pixelBuffer;
    private int width;
    private int height;

    public ColorBar(Context context) {
        super(context);
        this.width = 0;
        this.height = 0;
        this.sampleRatio = 0.0F;
        this.invalidateTask = new ColorBarInvalidateTask();
    }

    public ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.width = 0;
        this.height = 0;
        this.sampleRatio = 0.0F;
        this.invalidateTask = new ColorBarInvalidateTask();
    }

    public ColorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.width = 0;
        this.height = 0;
        this.sampleRatio = 0.0F;
        this.invalidateTask = new ColorBarInvalidateTask();
    }

    /**
     * Cancels a pending redraw; later setPixels calls schedule a new one.
     */
    public void stop() {
        this.removeCallbacks(this.invalidateTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, (Paint)null);
        } else {
            // Opaque black until the first layout creates the bitmap.
            canvas.drawColor(-16777216);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.pixelBuffer = new int[this.width * this.height];
        this.bitmap = Bitmap.createBitmap(this.width, this.height, Config.ARGB_8888);
        this.barColors = new int[this.width];
    }

    public void setPixels(int[] colors) {
        if (this.width != 0 && this.height != 0) {
            if (this.sampleRatio == 0.0F) {
                this.sampleRatio = (float)this.width / (float)colors.length;
            }

            long startTime = System.currentTimeMillis();

            int index;
            int value;
            // Stretch the sampled colors across the bar width
            for(index = 0; index < this.barColors.length - 1; ++index) {
                // Maps a bar column back to a sample. Width 400 with 200 colors gives ratio 2.0,
                // so column 150 reads color 75.
                value = (int)((float)index / this.sampleRatio);
                if (value > colors.length - 1) {
                    value = colors.length - 1;
                }

                this.barColors[index] = colors[value];
            }

            // Repeat the single row for every line of the bitmap
            for(index = 0; index < this.pixelBuffer.length - 1; ++index) {
                // Rows are width long, so index modulo width is the column.
                value = this.barColors[index % this.barColors.length];
                this.pixelBuffer[index] = value;
            }

            this.bitmap.setPixels(this.pixelBuffer, 0, this.width, 0, 0, this.width, this.height);
            long elapsed = System.currentTimeMillis() - startTime;
            // Subtracting the build time keeps redraws about 12 ms apart. A build of 12 ms or more
            // gives a delay of zero or less, so the redraw runs as soon as possible.
            this.postDelayed(this.invalidateTask, 12L - elapsed);
        }
    }

    private class ColorBarInvalidateTask implements Runnable {

		public void run() {
			   ColorBar.this.invalidate();
		}
    }
}
