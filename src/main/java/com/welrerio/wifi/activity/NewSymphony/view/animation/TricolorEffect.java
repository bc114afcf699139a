/*
 * Switches the whole strip between red, green and blue, holding each for four 100 ms frames in a
 * 12-frame cycle; getType keeps the inherited 0.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class TricolorEffect extends StripEffect {
    private int step = 0;
    private Integer[] buffer = new Integer[16];

    @Override
    public Runnable createFrame() {
        return () -> {
            if (step == 0) {
                // 全部设置为红色
                for (int i = 0; i < 16; i++) {
                    buffer[i] = 0xFFFF0000; // Red
                }
            } else if (step == 4) {
                // 全部设置为绿色
                for (int i = 0; i < 16; i++) {
                    buffer[i] = 0xFF00FF00; // Green
                }
            } else if (step == 8) {
                // 全部设置为蓝色
                for (int i = 0; i < 16; i++) {
                    buffer[i] = 0xFF0000FF; // Blue
                }
            }

            // Steps other than 0, 4 and 8 leave the buffer as it was drawn, which is what holds
            // each color for four frames.
            step++;
            if (step == 12) {
                step = 0;
            }

            showPixels(buffer);
            scheduleFrame(100);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
