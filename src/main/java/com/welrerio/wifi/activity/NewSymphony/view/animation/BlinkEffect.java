/*
 * Alternates all 16 pixels between the dimmed first and second colors every 300 ms, with each
 * frame scheduling the next, and reports type 8, a second color and no speed control.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class BlinkEffect extends StripEffect {
    private Integer[] buffer = new Integer[16];
    private boolean toggle = false;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int traceColor = dimmedColor(color);
            int waveColor = dimmedColor(secondColor);

            for (int i = 0; i < buffer.length; i++) {
                // After reset, toggle is false, so the first frame shows the second color and the
                // next one shows the first.
                buffer[i] = toggle ? traceColor : waveColor;
            }

            toggle = !toggle;

            showPixels(buffer);
            scheduleFrame(300);
        };
    }
    @Override
    public boolean usesSecondColor() {

        return true;
    }
    @Override
    public boolean supportsSpeed() {
        return false;
    }
    @Override
    public void reset() {
        stop();
        toggle = false;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0xFF007FFF;
        }
        showPixels(buffer);
    }
}
