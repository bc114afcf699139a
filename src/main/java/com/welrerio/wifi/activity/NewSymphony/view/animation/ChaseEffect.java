/*
 * Runs one lit pixel along the unfilled part of the strip, and each time it reaches the end adds
 * one permanently lit pixel at the far end, until all 16 are filled and the cycle restarts; one
 * frame every 40 ms, type 2.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class ChaseEffect extends StripEffect {
    private int filled = 0;
    private int head = 0;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int segments = 16;
            int traceColor = dimmedColor(color);
            int waveColor = dimmedColor(secondColor);


            // 背景
            for (int i = 0; i < segments - filled; i++) {
                if (i == head) {
                    buffer[i] = traceColor;
                } else {
                    buffer[i] = waveColor;
                }
            }

            // 填充已完成部分
            for (int i = 0; i < filled; i++) {
                buffer[segments - 1 - i] = traceColor;
            }

            showPixels(buffer);

            head++;

            // Example: with filled = 3 the head runs 0..12, then wraps to 0 and filled becomes 4,
            // so the next run covers only 12 pixels.
            if (head == segments - filled) {
                head = 0;
                filled++;
                if (filled == segments) {
                    filled = 0;
                }
            }

            scheduleFrame(40);
        };
    }

    @Override
    public void reset() {
        stop();
        filled = 0;
        head = 0;
        for (int j = 0; j < buffer.length; j++) {
            buffer[j] = (j == 0) ? 0xFF00FFFF : 0;
        }
        showPixels(buffer);
    }
}
