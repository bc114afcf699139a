/*
 * Pulses all 16 pixels in one colour through eight brightness levels, from 0.25 up to 1 and back,
 * one level per 120 ms frame. levelIndex and direction carry the ramp from frame to frame. reset
 * stops the animation, rewinds to the dimmest level rising and shows a fixed solid colour on every
 * pixel.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class BreatheEffect extends StripEffect {

    float[] levels = {0.25f, 0.355f, 0.460f, 0.565f,
            0.670f, 0.775f, 0.880f, 1f};

    private int levelIndex = 0;

    private int direction = 1;

    private Integer[] frame = new Integer[16];

    public BreatheEffect() {

    }

    @Override
    public Runnable createFrame() {

        return () -> {

            for (int i = 0; i < frame.length; i++) {

                frame[i] = ColorMath.applyBrightness(color, levels[levelIndex]);
            }

            levelIndex += direction;

            // The direction flips at either end, so the index runs 0 to 7 and back to 0. After
            // level 6 is shown, the index becomes 7 and the direction turns to -1, so level 7 is
            // shown once before the descent.
            if (levelIndex == levels.length - 1) {

                direction = -1;
            }

            if (levelIndex == 0) {

                direction = 1;
            }

            showPixels(frame);

            scheduleFrame(120);
        };
    }

    @Override
    public void reset() {
        stop();

        levelIndex = 0;
        direction = 1;

        for (int i = 0; i < frame.length; i++) {

            frame[i] = 0xFFFF7F00;
        }

        showPixels(frame);
    }
}
