/*
 * Rotates a fading trail of the primary color around the strip. Each frame rebuilds an eight-entry
 * alpha palette from the current color, writes it twice around the 16 pixels starting at head,
 * then moves head one pixel every 70 ms; type 4.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class TrailEffect extends StripEffect {
    private int head = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] palette = new Integer[8];

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
        int base = ColorMath.scaleBrightness(color, 1.0f);
        // palette[7] is the base and lower indices fade down to alpha 48, so within each
        // eight-pixel run the brightness rises toward the end.
        palette[7] = base;
        palette[6] = Color.argb(210, Color.red(base), Color.green(base), Color.blue(base));
        palette[5] = Color.argb(183, Color.red(base), Color.green(base), Color.blue(base));
        palette[4] = Color.argb(156, Color.red(base), Color.green(base), Color.blue(base));
        palette[3] = Color.argb(129, Color.red(base), Color.green(base), Color.blue(base));
        palette[2] = Color.argb(102, Color.red(base), Color.green(base), Color.blue(base));
        palette[1] = Color.argb(75, Color.red(base), Color.green(base), Color.blue(base));
        palette[0] = Color.argb(48, Color.red(base), Color.green(base), Color.blue(base));

        for (int i = 0; i < buffer.length; i++) {
            // Pixel head + i, wrapped, gets palette[i % 8]; e.g. head = 3 puts the brightest
            // entries at pixels 10 and 2 (3 + 7, and 3 + 15 − 16).
            int index = head + i;
            if (index >= buffer.length) {
                index -= buffer.length;
            }
            buffer[index] = palette[i % palette.length];
        }

        // The pattern repeats every eight pixels, so it looks the same after eight frames even
        // though head wraps only at 16.
        head++;
        if (head >= buffer.length) {
            head -= buffer.length;
        }

        showPixels(buffer);
        scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
        head = 0;
        int base = -65536;
        palette[7] = base;
        palette[6] = Color.argb(210, Color.red(base), Color.green(base), Color.blue(base));
        palette[5] = Color.argb(183, Color.red(base), Color.green(base), Color.blue(base));
        palette[4] = Color.argb(156, Color.red(base), Color.green(base), Color.blue(base));
        palette[3] = Color.argb(129, Color.red(base), Color.green(base), Color.blue(base));
        palette[2] = Color.argb(102, Color.red(base), Color.green(base), Color.blue(base));
        palette[1] = Color.argb(75, Color.red(base), Color.green(base), Color.blue(base));
        palette[0] = Color.argb(48, Color.red(base), Color.green(base), Color.blue(base));

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = palette[i % palette.length];
        }
        showPixels(buffer);
    }
}
