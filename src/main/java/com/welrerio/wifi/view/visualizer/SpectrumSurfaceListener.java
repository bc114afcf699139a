package com.welrerio.wifi.view.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Draws the microphone samples of the mic tabs as a bar spectrum on a TextureView. The fragment
 * sets it as the view's surface listener and hands it each block of samples through process; the
 * bars are shaded from a start colour on the left to an end colour on the right. Blocks that come
 * while no surface exists are dropped.
 */
public class SpectrumSurfaceListener implements TextureView.SurfaceTextureListener {
    private final Context context;
    /**
     * The most bars drawn for one block.
     */
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int startColor = Color.rgb(0, 191, 255);
    private final int endColor = Color.rgb(255, 64, 129);
    private Surface surface;
    private int width;
    private int height;
    private DialogFactory callback;

    public SpectrumSurfaceListener(Context context, int size) {
        this.context = context;
        this.size = size;
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps the factory that builds the dialog of the two spectrum colours.
     */
    public void setCallback(DialogFactory callback) {
        this.callback = callback;
    }

    /**
     * Draws one block: each sample becomes a bar whose height is its distance from zero, out of
     * 128. A block of zeros clears the spectrum.
     */
    public synchronized void process(AudioChunk chunk) {
        // Skips the block when there is no surface, when the surface is no longer valid, or when
        // the size is still zero.
        if (this.surface == null || !this.surface.isValid() || this.width <= 0 || this.height <= 0) {
            return;
        }
        // At most size bars, and never more than the chunk claims.
        int count = Math.min(this.size, chunk.length);
        Canvas canvas;
        try {
            // Locking can throw once the surface is going away, and then the block is dropped.
            canvas = this.surface.lockCanvas(null);
        } catch (Exception e) {
            return;
        }
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (count > 0) {
                float barWidth = (float) this.width / count;
                for (int i = 0; i < count; i++) {
                    int index = chunk.offset + i;
                    // Stops early when offset + length runs past the array.
                    if (index >= chunk.data.length) {
                        break;
                    }
                    // For example, -128 gives full height and 64 gives half height.
                    float level = Math.min(1f, Math.abs((int) chunk.data[index]) / 128f);
                    float barHeight = level * this.height;
                    // The ratio runs from 0 at the first bar to 1 at the last. A single bar takes
                    // the start colour.
                    this.paint.setColor(blend(this.startColor, this.endColor, count > 1 ? (float) i / (count - 1) : 0f));
                    float left = i * barWidth;
                    // Each bar is at least 1px wide and leaves a 1px gap where it can.
                    canvas.drawRect(left, this.height - barHeight, left + Math.max(1f, barWidth - 1f), this.height, this.paint);
                }
            }
        } finally {
            // A locked canvas is always posted, even when drawing throws. Otherwise the surface
            // would stay locked.
            this.surface.unlockCanvasAndPost(canvas);
        }
    }

    private static int blend(int from, int to, float ratio) {
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surface = new Surface(surfaceTexture);
        this.width = width;
        this.height = height;
    }

    /**
     * The fragments also call this from their layout listener, with a null texture.
     */
    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Only the size is kept and the texture is never read, so a null texture works.
        this.width = width;
        this.height = height;
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.surface != null) {
            // Synchronized with process, so drawing never runs on a surface while it is being
            // released.
            this.surface.release();
            this.surface = null;
        }
        // true lets the TextureView release its SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
