/*
 * Moves a dot of dimmedColor(color) along a background of dimmedColor(secondColor) and stacks one
 * more lit pixel at the top end after each lap. Once all 16 are lit, it restarts from an empty
 * stack. rows is the stack height and position is the dot; both persist between frames, and reset
 * zeroes them and draws a fixed frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

public class ColorSweep extends StripEffect {
    private int rows = 0;
    private int position = 0;
    private Integer[] pixels = new Integer[16];

    public ColorSweep(int color) {
        this.color = color;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int i;
            int lit = dimmedColor(color);
            int background = dimmedColor(secondColor);
            for (i = 0; i < 16 - rows; i++) {
                if (i == position) {
                    pixels[i] = lit;
                } else {
                    pixels[i] = background;
                }
            }
            for (i = 0; i < rows; i++) {
                pixels[15 - i] = lit;
            }
            showPixels(pixels);
            position++;
            if (position == 16 - rows) {
                position = 0;
                rows++;
                if (rows == pixels.length) {
                    rows = 0;
                }
            }
            scheduleFrame(40);
        };
    }

    @Override
    public void reset() {
        int i = 0;
        stop();
        rows = 0;
        position = 0;
        while (i < pixels.length) {
            // While stopped, shows Color.CYAN on pixel 0 and Color.TRANSPARENT elsewhere.
            pixels[i] = i == 0 ? Color.CYAN : Color.TRANSPARENT;
            i++;
        }
        showPixels(pixels);
    }
}
