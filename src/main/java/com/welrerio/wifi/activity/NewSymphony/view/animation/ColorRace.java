/*
 * Runs a single dot along the free part of the strip while finished laps pile up at the top end,
 * changing colour every lap. position is the dot, count is the number of stacked pixels and step
 * is the palette index. Each lap ends when position reaches 16 - count, which grows the stack by
 * one and moves to the next colour.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class ColorRace extends StripEffect {
    private int step = 0;
    private int count = 0;
    private int position = 0;
    private Integer[] palette = new Integer[7];
    private Integer[] pixels = new Integer[16];

    @Override
    public Runnable createFrame() {
        return () -> {
            palette[0] = ColorMath.applyBrightness(Color.WHITE, 1.0f);
            palette[1] = ColorMath.applyBrightness(Color.RED, 1.0f);
            palette[2] = ColorMath.applyBrightness(Color.GREEN, 1.0f);
            palette[3] = ColorMath.applyBrightness(Color.BLUE, 1.0f);
            palette[4] = ColorMath.applyBrightness(Color.YELLOW, 1.0f);
            palette[5] = ColorMath.applyBrightness(Color.CYAN, 1.0f);
            palette[6] = ColorMath.applyBrightness(Color.MAGENTA, 1.0f);
            int background = dimmedColor(secondColor);
            for (int i = 0; i < pixels.length - count; i++) {
                if (i == position) {
                    pixels[i] = palette[step];
                } else {
                    pixels[i] = background;
                }
            }
            for (int i = 0; i < count; i++) {
                // Stacked pixels are repainted with the current palette colour every frame, so the
                // whole stack changes colour with each lap.
                pixels[15 - i] = palette[step];
            }
            showPixels(pixels);
            position++;
            if (position == pixels.length - count) {
                position = 0;
                count++;
                step++;
                // count runs 0..15 while step cycles through 7, so stack height and colour do not
                // line up from one cycle to the next.
                if (count == pixels.length) {
                    count = 0;
                }
            }
            if (step == 7) {
                step = 0;
            }
            scheduleFrame(40);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
