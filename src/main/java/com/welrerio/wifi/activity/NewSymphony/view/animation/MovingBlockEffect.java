/*
 * Slides an eight-pixel block of the dimmed first color across a dimmed second-color background,
 * one pixel every 70 ms, restarting off-strip at -8 once it has left; type 5.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class MovingBlockEffect extends StripEffect {
    private int start = -8;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 5;

    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int length = 8;
            int traceColor = dimmedColor(color);
            int waveColor = dimmedColor(secondColor);

            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = ((i >= start) && (i < start + length)) ? traceColor : waveColor;
            }

            start++;
            // start spans -8..15, 24 frames per pass; at -8 the block is entirely off-strip, so
            // that frame shows only background.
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
        int length = 8;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (i < length) ? 0xFFFFFF00 : 0;
        }
        showPixels(buffer);
    }
}
