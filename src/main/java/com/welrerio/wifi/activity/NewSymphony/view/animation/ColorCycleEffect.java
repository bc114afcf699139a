/*
 * Cycles all 16 pixels through red, green and blue, raising each colour's brightness through eight
 * levels and lowering it again before moving to the next, one level per 120 ms frame. mode selects
 * the colour, while levelIndex and direction track the brightness ramp. The three cases share the
 * same stepping and differ only in colour, except that the blue case wraps mode back to 0. reset
 * stops the animation, rewinds the ramp and shows a fixed solid colour, but leaves mode unchanged,
 * so a restart resumes with the colour it stopped on.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class ColorCycleEffect extends StripEffect {

    float[] levels = {0.25f, 0.355f, 0.460f, 0.565f,
            0.670f, 0.775f, 0.880f, 1f};

    /**
     * The current colour phase: 0 is red, 1 is green and 2 is blue.
     */
    private int mode = 0;
    private int levelIndex = 0;

    private int direction = 1;


    private Integer[] frame = new Integer[16];

    public ColorCycleEffect() {


    }

    @Override
    public Runnable createFrame() {

        return () -> {

            switch (mode) {

                case 0:

                    for (int i = 0; i < frame.length; i++) {

                        frame[i] = ColorMath.applyBrightness(Color.RED, levels[levelIndex]);
                    }
                    levelIndex += direction;

                    if (levelIndex == levels.length - 1) {

                        direction = -1;
                    }

                    // The level-0 frame that follows a descent is drawn in the next colour. So
                    // each colour shows levels 0 to 7 and back to 1, which is 14 frames, or 1680
                    // ms at 120 ms per frame.
                    if (levelIndex == 0) {

                        direction = 1;
                        mode++;

                    }

                    break;

                case 1:

                    for (int i = 0; i < frame.length; i++) {

                        frame[i] = ColorMath.applyBrightness(Color.GREEN, levels[levelIndex]);
                    }
                    levelIndex += direction;

                    if (levelIndex == levels.length - 1) {

                        direction = -1;
                    }

                    if (levelIndex == 0) {

                        direction = 1;
                        mode++;

                    }

                    break;

                case 2:

                    for (int i = 0; i < frame.length; i++) {

                        frame[i] = ColorMath.applyBrightness(Color.BLUE, levels[levelIndex]);
                    }
                    levelIndex += direction;

                    if (levelIndex == levels.length - 1) {

                        direction = -1;
                    }

                    if (levelIndex == 0) {

                        direction = 1;
                        mode = 0;

                    }

                    break;
            }

            showPixels(frame);

            scheduleFrame(120);

        };
    }

    @Override
    public void reset() {
        stop();

        // Only the brightness ramp is rewound here; mode keeps its value.
        levelIndex = 0;
        direction = 1;

        for (int i = 0; i < frame.length; i++) {

            frame[i] = 0xFFFF7F00;
        }

        showPixels(frame);
    }
}
