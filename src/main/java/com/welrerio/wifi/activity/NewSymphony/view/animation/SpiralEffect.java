/*
 * Animates a 16-pixel strip as a bar in the primary colour over the secondary colour, moving one
 * pixel per 70 ms frame. The bar fills and then empties starting from pixel 0, and then does the
 * same starting from pixel 15. phase (0 to 3) selects filling or emptying and which end the bar
 * grows from, while index marks the bar's last lit pixel; both carry over between frames. The
 * constructor takes both colours, and reset only stops the animation.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class SpiralEffect extends StripEffect {
    private int phase = 0;
    private int index = 0;
    private Integer[] frame = new Integer[16];

    public SpiralEffect(int color, int secondColor) {

        this.color = color;
        this.secondColor = secondColor;

    }

    @Override
    protected Runnable createFrame() {

        return () -> {
            int a = dimmedColor(color);
            int b = dimmedColor(secondColor);

            switch (phase) {

                case 0:

                    // Pixels 0 through index get a, so index 0 lights one pixel and index 15
                    // lights all sixteen.
                    for (int i = 0; i < 16; i++) {

                        if (i <= index) {
                            frame[i] = a;
                        } else {

                            frame[i] = b;
                        }
                    }

                    index++;

                    // Undoing the overshoot leaves index at 15, so phase 1 opens by drawing the
                    // full bar a second time before it shrinks.
                    if (index == 16) {

                        index--;
                        phase++;
                    }
                    break;

                case 1:

                    for (int i = 0; i < 16; i++) {

                        if (i <= index) {
                            frame[i] = a;
                        } else {

                            frame[i] = b;
                        }
                    }

                    index--;

                    // index stops at 0, so phase 2 begins with a single lit pixel, which is pixel
                    // 15 because of the mirrored writes.
                    if (index == -1) {

                        index++;
                        phase++;
                    }
                    break;

                case 2:

                    for (int i = 0; i < 16; i++) {

                        if (i <= index) {
                            // Writing to frame[15 - i] mirrors phases 0 and 1, so the bar grows
                            // from pixel 15 toward pixel 0. For example, index 2 lights pixels 15,
                            // 14 and 13.
                            frame[15 - i] = a;
                        } else {

                            frame[15 - i] = b;
                        }
                    }

                    index++;

                    if (index == 16) {

                        index--;
                        phase++;
                    }
                    break;

                case 3:

                    for (int i = 0; i < 16; i++) {

                        if (i <= index) {
                            frame[15 - i] = a;
                        } else {

                            frame[15 - i] = b;
                        }
                    }

                    index--;

                    if (index == -1) {

                        index++;
                        // Returns to phase 0 with index 0. A full round is 4 phases of 16 frames
                        // each, 64 frames in all, about 4.5 seconds at 70 ms.
                        phase = 0;
                    }
                    break;
            }

            showPixels(frame);

            scheduleFrame(70);

        };
    }

    @Override
    public void reset() {
        stop();
    }
}
