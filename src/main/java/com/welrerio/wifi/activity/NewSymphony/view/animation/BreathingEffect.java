/*
 * Pulses all 16 pixels in the primary color by stepping a brightness factor from the speeds table
 * up and down, one step every 120 ms; reports type 7, with no second color or speed control.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class BreathingEffect extends StripEffect {
    float[] speeds = {0.25F, 0.355f, 0.460f, 0.565f, 0.670f, 0.775f, 0.880f, 1.00f};
    private int level = 0;
    private int direction = 1;
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
        for (int j = 0; j < buffer.length; j++) {
            buffer[j] = ColorMath.scaleBrightness(color, speeds[level]);
        }

        // level bounces 0,1,…,7,6,…,1,0: direction flips to -1 at the last index and back to +1 at
        // 0, so each end is shown once per pulse and a full pulse is 14 frames.
        level += direction;
        if (level == speeds.length-1) {
            direction = -1;
        }

        if (level == 0) {
            direction = 1;
        }

        showPixels(buffer);
        scheduleFrame(120);};
    }
    @Override
    public boolean usesSecondColor() {
        return false;
    }
    @Override
    public boolean supportsSpeed() {
        return false;
    }

    @Override
    public void reset() {
        stop();
        level = 0;
        direction = 1;
        for (int j = 0; j < buffer.length; j++) {
            buffer[j] = 0xFFFF7F00;
        }
        showPixels(buffer);
    }
}
