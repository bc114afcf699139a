/*
 * Fades all 16 pixels around the colour wheel in six phases of 51 frames, 40 ms apart. Starting
 * from opaque red, green rises, then red falls, blue rises, green falls, red rises and blue falls,
 * arriving back at red. step counts frames from 0 to 305 and picks the phase, while colorValue
 * carries the colour between frames. reset only stops the animation, leaving step and colorValue
 * where they were.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class RampEffect extends StripEffect {

    private int step = 0;
    private int colorValue = 0xFFFF0000;
    private Integer[] frame = new Integer[16];

    public RampEffect() {


    }

    @Override
    public Runnable createFrame() {

        return () -> {

            // each phase moves one channel by 5 per frame over 51 frames

            if (step >= 0 && step <= 50) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                // 0x0500 is 5 in the green byte. Over 51 frames this adds 255, taking green from 0
                // to 255 without carrying into red.
                colorValue += 0x0500;
                step++;
            } else if (step >= 51 && step <= 101) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                // 0x050000 is 5 in the red byte, so 51 frames take red from 255 down to 0.
                colorValue -= 0x05_0000;
                step++;
            } else if (step >= 102 && step <= 152) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                colorValue += 0x0000_05;
                step++;
            } else if (step >= 153 && step <= 203) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                colorValue -= 0x0500;
                step++;
            } else if (step >= 204 && step <= 254) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                colorValue += 0x05_0000;
                step++;
            } else if (step >= 255 && step <= 305) {

                for (int i = 0; i < 16; i++) {

                    frame[i] = colorValue;
                }

                colorValue -= 0x0000_05;
                step++;
                // Step 306 lies outside every range, so the counter wraps to 0. By then each
                // channel has gone up and down by 255, so colorValue is back at 0xFFFF0000.
                if (step == 306) {

                    step = 0;
                }

            }
            showPixels(frame);

            scheduleFrame(40);

        };
    }

    @Override
    public void reset() {
        stop();
    }
}
