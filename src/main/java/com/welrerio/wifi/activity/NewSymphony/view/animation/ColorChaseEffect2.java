/*
 * Runs a chase on a 16-pixel strip. Every fourth pixel takes the dimmed primary colour and the
 * rest the dimmed secondary colour. The lit positions move by one per 100 ms frame as step counts
 * down and wraps. reset stops the animation, restores step to 4 and shows red marks over
 * transparent pixels.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

public class ColorChaseEffect2 extends StripEffect {

    private int step = 4;

    private Integer[] frame = new Integer[16];

    public ColorChaseEffect2(int color) {

        this.color = color;
    }

    @Override
    public Runnable createFrame() {

        return () -> {

            int a = dimmedColor(color);
            int b = dimmedColor(secondColor);

            for (int i = 0; i < frame.length; i++) {

                // With step 4 this marks pixels 0, 4, 8 and 12; at step 3 the marks move to 1, 5,
                // 9 and 13.
                if ((step + i) % 4 == 0) {

                    frame[i] = a;
                } else {

                    frame[i] = b;
                }
            }

            step--;

            if (step <= 0) {

                // Adding 16 keeps step positive. Because 16 is a multiple of 4, the pattern
                // continues without a jump as step goes 1, 0, then 16.
                step = step + frame.length;

            }

            showPixels(frame);

            scheduleFrame(100);

        };
    }

    @Override
    public void reset() {
        stop();

        step = 4;
        for (int i = 0; i < frame.length; i++) {

            if ((step + i) % 4 == 0) {

                frame[i] = Color.RED;
            } else {

                frame[i] = Color.TRANSPARENT;
            }
        }

        showPixels(frame);
    }
}
