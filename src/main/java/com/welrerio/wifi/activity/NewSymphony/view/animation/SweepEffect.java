/*
 * Moves a single pixel in the dimmed primary colour back and forth along a 16-pixel strip over the
 * dimmed secondary colour, one position per 70 ms frame. Phase 0 moves index up and phase 1 moves
 * it down; reset only stops the animation.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class SweepEffect extends StripEffect {
    private int phase = 0;
    private int index = 0;
    private Integer[] frame = new Integer[16];

    public SweepEffect(int color) {

        this.color = color;

    }

    @Override
    protected Runnable createFrame() {

        return () -> {
            int a = dimmedColor(color);
            int b = dimmedColor(secondColor);

            switch (phase) {

                case 0:

                    for (int i = 0; i < 16; i++) {

                        if (i == index) {
                            frame[i] = a;
                        } else {

                            frame[i] = b;
                        }
                    }

                    index++;

                    // index stays at 16 when the phase changes, so the first phase-1 frame matches
                    // no pixel and shows only b; the next frame lights pixel 15.
                    if (index == 16) {

                        phase++;
                    }
                    break;

                case 1:

                    for (int i = 0; i < 16; i++) {

                        if (i == index) {
                            frame[i] = a;
                        } else {

                            frame[i] = b;
                        }
                    }

                    index--;

                    // Likewise index stays at -1, so the first phase-0 frame after the turn lights
                    // no pixel before pixel 0 lights.
                    if (index == -1) {

                        phase--;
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
