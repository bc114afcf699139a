/*
 * Scrolls a pattern in which every fourth pixel has the dimmed first color and the rest the dimmed
 * second color, shifting it one pixel every 70 ms; type 9.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class ScrollEffect extends StripEffect {
    private int step = 4;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
        int traceColor = dimmedColor(color);
        int waveColor = dimmedColor(secondColor);

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = ((i + step) % 4 == 0) ? traceColor : waveColor;
        }

        // step stays within 1..16 and the pattern repeats every four frames; a lower step moves
        // the lit pixels to higher indices.
        step -= 1;
        if (step <= 0) {
            step += buffer.length;
        }

        showPixels(buffer);
        scheduleFrame(70);};
    }

    @Override
    public void reset() {
        stop();
        step = 4;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = ((i + step) % 4 == 0) ? 0xFFFF0000 : 0;
        }
        showPixels(buffer);
    }
}
