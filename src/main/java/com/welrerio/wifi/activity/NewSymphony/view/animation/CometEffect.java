/*
 * Slides an eight-pixel block over a dark strip, one pixel every 70 ms, drawing the outer two
 * pixels at each end in the dimmed first color and the middle four in the dimmed second color;
 * pixels outside the block are 0.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class CometEffect extends StripEffect {
    private int start = -8;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int length = 8;
            int comet = dimmedColor(color);
            int waveColor = dimmedColor(secondColor);

            for (int i = 0; i < buffer.length; i++) {
                if (((i >= start) && (i < start + length))) {
                    buffer[i] = waveColor;
                    if (i < start + 2 || i >= start + 6) {
                        buffer[i] = comet;
                    }
                } else {
                    buffer[i] = 0;
                }
            }

            start++;
            // start runs from -8 to 15, so the block enters from off-strip and each pass takes 24
            // frames; at start = -8 nothing is lit.
            if (start >= buffer.length) {
                start = -8;
            }

            showPixels(buffer);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
        start = -8;
        for (int i = 0; i < buffer.length; i++) {
            if (i == 0 || i == 1 || i == 6 || i == 7) {
                buffer[i] = 0xFFFF00FF;
            } else if (i == 2 || i == 3 || i == 4 || i == 5) {
                buffer[i] = 0xFFFFFFFF;
            } else {
                buffer[i] = 0;
            }
        }
        showPixels(buffer);
    }
}
