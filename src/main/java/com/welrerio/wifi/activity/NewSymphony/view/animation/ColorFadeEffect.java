/*
 * Breathes the whole strip through seven fixed colors in turn, ramping brightness up and down
 * through the speeds table at 120 ms per frame before moving to the next color. level and
 * direction drive the ramp, and phase selects the color, advancing only when level comes back to
 * 0. The user's colors are never read, and getType keeps the inherited 0.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorFadeEffect extends StripEffect {
    /**
     * Brightness factors indexed by level; the top of the ramp is the last index, so the length of
     * this table sets the length of each phase.
     */
    float[] speeds = {0.25F, 0.355f, 0.460f, 0.565f, 0.670f, 0.775f, 0.880f, 1.00f};
    /**
     * Index of the current color, 0..6; the last branch sets it back to 0.
     */
    private int phase = 0;
    private int level = 0;
    private int direction = 1;
    private Integer[] buffer = new Integer[16];

    @Override
    public Runnable createFrame() {
        return () -> {
            // The branches differ only in base color; each phase shows levels 0..7 then 6..1, 14
            // frames, so the seven-color cycle is 98 frames, about 11.8 s.
            if (phase == 0) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFFFF0000, speeds[level]);
                }

                // The step from level 1 down to 0 switches phase in the same frame, so the next
                // frame shows the new color at level 0.
                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 1) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFF00FF00, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 2) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFF0000FF, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 3) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFFFFFF00, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 4) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFFFF00FF, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 5) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFF00FFFF, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase++;
                }

            } else if (phase == 6) {
                for (int j = 0; j < buffer.length; j++) {
                    buffer[j] = ColorMath.scaleBrightness(0xFFFFFFFF, speeds[level]);
                }

                level += direction;
                if (level == speeds.length - 1) {
                    direction = -1;
                }
                if (level == 0) {
                    direction = 1;
                    phase = 0; // 回到第一个颜色
                }
            }

            showPixels(buffer);
            scheduleFrame(120);
        };
    }

    @Override
    public void reset() {
        // phase is not rewound here, so an animation restarted after reset continues from its
        // current color.
        stop();
        level = 0;
        direction = 1;

        for (int j = 0; j < buffer.length; j++) {
            buffer[j] = 0xFFFF7F00;
        }
        showPixels(buffer);
    }
}
