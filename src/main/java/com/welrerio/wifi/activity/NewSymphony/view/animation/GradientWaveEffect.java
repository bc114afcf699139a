/*
 * Sweeps a soft peak of the primary color along the strip. Each frame builds a nine-entry palette
 * of falling alpha from the current color, colors each pixel by its distance from step, then moves
 * step one pixel, wrapping at 16, every 50 ms. reset draws the same pattern at step 0 with a fixed
 * base color.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class GradientWaveEffect extends StripEffect {
    private int step = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] palette = new Integer[9];

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public Runnable createFrame() {
        return () -> {

        int j;

        // The palette is rebuilt on every frame, so a color change shows on the next frame;
        // palette[0] is the base as returned, and entries 1..8 drop alpha from 210 to 15.
        int base = ColorMath.scaleBrightness(color, 1.0f);
        palette[0] = base;
        palette[1] = Color.argb(210, Color.red(base), Color.green(base), Color.blue(base));
        palette[2] = Color.argb(183, Color.red(base), Color.green(base), Color.blue(base));
        palette[3] = Color.argb(156, Color.red(base), Color.green(base), Color.blue(base));
        palette[4] = Color.argb(129, Color.red(base), Color.green(base), Color.blue(base));
        palette[5] = Color.argb(102, Color.red(base), Color.green(base), Color.blue(base));
        palette[6] = Color.argb(75, Color.red(base), Color.green(base), Color.blue(base));
        palette[7] = Color.argb(48, Color.red(base), Color.green(base), Color.blue(base));
        palette[8] = Color.argb(15, Color.red(base), Color.green(base), Color.blue(base));

        // Fill buffer based on distance
        for (j = 0; j < buffer.length; j++) {
            int dist = Math.abs(j - step);
            // Distances 9..15 would overrun the palette, so they fold back: 9→7, 10→6, … 15→1. For
            // example, j = 15 and step = 0 give 9 − 6 − 2 = 1, so pixels far from the peak
            // brighten again toward the wrap.
            if (dist >= palette.length) {
                dist = palette.length - (dist - palette.length) - 2;
            }
            buffer[j] = palette[dist];
        }

        step += 1;
        if (step >= buffer.length) {
            step = step - buffer.length;
        }

        showPixels(buffer);
        scheduleFrame(50);
        };
    }

    @Override
    public void reset() {
        stop();
        step = 0;

        // The initial frame uses this fixed base rather than the user's color, so it looks the
        // same whatever was selected.
        int base = -256;
        palette[0] = base;
        palette[1] = Color.argb(210, Color.red(base), Color.green(base), Color.blue(base));
        palette[2] = Color.argb(183, Color.red(base), Color.green(base), Color.blue(base));
        palette[3] = Color.argb(156, Color.red(base), Color.green(base), Color.blue(base));
        palette[4] = Color.argb(129, Color.red(base), Color.green(base), Color.blue(base));
        palette[5] = Color.argb(102, Color.red(base), Color.green(base), Color.blue(base));
        palette[6] = Color.argb(75, Color.red(base), Color.green(base), Color.blue(base));
        palette[7] = Color.argb(48, Color.red(base), Color.green(base), Color.blue(base));
        palette[8] = Color.argb(15, Color.red(base), Color.green(base), Color.blue(base));

        for (int j = 0; j < buffer.length; j++) {
            int dist = Math.abs(j - step);
            if (dist >= palette.length) {
                dist = palette.length - (dist - palette.length) - 2;
            }
            buffer[j] = palette[dist];
        }

        showPixels(buffer);
    }
}
