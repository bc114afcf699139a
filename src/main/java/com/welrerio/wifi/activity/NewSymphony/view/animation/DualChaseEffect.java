/*
 * Moves two lit pixels, always eight apart, around the 16-pixel strip over a second-color
 * background, advancing one position every 70 ms; type 3.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class DualChaseEffect extends StripEffect {
    private int head = 0;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int count = 16;
            int traceColor = dimmedColor(color);
            int waveColor = dimmedColor(secondColor);
            // The second head sits half the strip ahead and wraps, e.g. head 10 gives 18 − 16 = 2.
            int secondHead = head + count / 2;
            if (secondHead >= buffer.length) {
                secondHead -= buffer.length;
            }

            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (i == head) || (i == secondHead) ? traceColor : waveColor;
            }

            // head wraps at 16, so the pair circles back to its start every 16 frames.
            head++;
            if (head >= buffer.length) {
                head -= buffer.length;
            }

            showPixels(buffer);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
        head = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (i == 8) ? 0xFF00FF00 : 0;
        }
        showPixels(buffer);
    }
}
