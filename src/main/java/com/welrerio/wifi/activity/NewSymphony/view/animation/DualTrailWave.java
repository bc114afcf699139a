/*
 * Scrolls pulses of the lead colour through a 16-pixel window one entry per frame; each pulse
 * fades up and down in alpha, and the pulses are separated by dimmed secondColor. Each run of the
 * Runnable from createFrame rebuilds the 50-entry trail from the current colours and copies the
 * window at offset into pixels. It then advances offset through a 33-frame cycle and calls
 * showPixels and scheduleFrame(50). reset stops and shows pixels again as the last frame left
 * them.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class DualTrailWave extends StripEffect {
    private int offset = 0;
    private int shift = 0;
    private Integer[] pixels = new Integer[16];
    private Integer[] trail = new Integer[50];

    public DualTrailWave(int color) {
        this.color = color;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int i;
            int lead = ColorMath.applyBrightness(color, 1.0f);
            int tail = dimmedColor(secondColor);
            for (i = 0; i < 2; i++) {
                // Builds two identical pulses 34 entries apart, at 0..15 and 34..49. Each rises
                // from alpha/16 to the full lead at its entry 8, then falls back to alpha/8.
                int j = i * 34;
                trail[j] = Color.argb(Color.alpha(lead) / 16, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 1] = Color.argb(Color.alpha(lead) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 2] = Color.argb((Color.alpha(lead) * 2) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 3] = Color.argb((Color.alpha(lead) * 3) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 4] = Color.argb((Color.alpha(lead) * 4) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 5] = Color.argb((Color.alpha(lead) * 5) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 6] = Color.argb((Color.alpha(lead) * 6) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 7] = Color.argb((Color.alpha(lead) * 7) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 8] = lead;
                trail[j + 9] = Color.argb((Color.alpha(lead) * 7) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 10] = Color.argb((Color.alpha(lead) * 6) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 11] = Color.argb((Color.alpha(lead) * 5) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 12] = Color.argb((Color.alpha(lead) * 4) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 13] = Color.argb((Color.alpha(lead) * 3) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 14] = Color.argb((Color.alpha(lead) * 2) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
                trail[j + 15] = Color.argb(Color.alpha(lead) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            }
            // The 18 entries between the two pulses hold the dimmed secondColor.
            for (i = 16; i < 34; i++) {
                trail[i] = tail;
            }
            for (i = 0; i < pixels.length; i++) {
                // Start is 13 - offset for offset 0..13, ending on the whole first pulse at 0..15.
                // For 14..32 it is 46 - offset, starting at 32 and reading at most entry 47.
                shift = offset > 13 ? offset - 33 : offset;
                pixels[i] = trail[(13 - shift) + i];
            }
            offset++;
            if (offset == 33) {
                offset = 0;
            }
            showPixels(pixels);
            scheduleFrame(50);
        };
    }

    @Override
    public void reset() {
        stop();
        showPixels(pixels);
    }
}
