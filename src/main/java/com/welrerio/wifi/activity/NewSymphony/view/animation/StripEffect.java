/*
 * Base class for 16-pixel strip animations: subclasses supply a frame Runnable and a reset
 * pattern, and this class holds the shared colors and direction, runs frames on a main-thread
 * Handler and pushes each pixel array to the attached StripView, mirrored when forward is false.
 * Animated frames keep going by calling scheduleFrame, so start posts the first frame, stop
 * removes the pending one, and restart stops and draws the reset pattern.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.activity.NewSymphony.view.StripView;

public abstract class StripEffect {
    protected StripView stripView;
    protected boolean forward = true;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected int color = Color.RED;
    protected int secondColor = 0;

    public int getSecondColor() {
        return this.secondColor;
    }

    /**
     * This runs while the base constructor runs, before subclass fields are set, so createFrame
     * may only return a lambda that reads those fields later, when it runs.
     */
    protected Runnable frameTask = createFrame();

    protected abstract Runnable createFrame();

    public int getType() {
        return 0;
    }

    public int dimmedColor(int i) {
        int brightness = (int) (100.0f * ColorMath.brightness(Color.red(i), Color.green(i), Color.blue(i)));
        int scaleBrightness = ColorMath.scaleBrightness(i, 1.0f);
        // Fully dark colors become transparent; others map to alpha 70..255
        float alpha = 0.0f;
        // Example: a brightness value of 50 gives 50 / 100 × 185 + 70 = 162.5, which the cast
        // turns into alpha 162.
        if (brightness != 0) {
            alpha = (((float) brightness) / 100.0f) * 185.0f + 70.0f;
        }
        return Color.argb((int) alpha, Color.red(scaleBrightness), Color.green(scaleBrightness), Color.blue(scaleBrightness));
    }

    public void setStripView(StripView stripView) {
        this.stripView = stripView;
    }

    public void setColor(int color) {
        // Opaque black is stored as 0, fully transparent; setSecondColor does the same.
        this.color = color == 0xFF000000? 0 : color;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    protected void showPixels(Integer[] colors) {
        if (colors == null) return;

        // 如果是反向，反转颜色数组
        if (!forward) {
            // Expects at most 16 entries, as every subclass buffer has; index 15 − i mirrors the
            // strip end to end.
            Integer[] reversed = new Integer[16];
            for (int i = 0; i < colors.length; i++) {
                reversed[15 - i] = colors[i];
            }
            if (this.stripView != null) {
                this.stripView.setColors(reversed);
            }
        } else {
            if (this.stripView != null) {
                this.stripView.setColors(colors);
            }
        }
    }


    public int getColor() {
        return color;
    }

    protected void scheduleFrame(int delay) {
        handler.postDelayed(frameTask, delay);
    }

    public abstract void reset();

    public void start() {
        stop();
        handler.post(frameTask);
    }

    public void stop() {
        handler.removeCallbacks(frameTask);
    }

    public void restart() {
        stop();
        reset();
    }
    public void setSecondColor(int color) {
        this.secondColor = color == 0xFF000000? 0 : color;
    }
    public boolean usesSecondColor() {
        return true;
    }
    public boolean isForward() {
        return forward;
    }
    public boolean supportsSpeed() {
        return true;
    }
    public boolean hasColorSelector() {
        return true;
    }

}
