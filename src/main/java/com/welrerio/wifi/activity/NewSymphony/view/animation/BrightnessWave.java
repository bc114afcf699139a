/*
 * Slides a 16-pixel window across a 357-entry colour ramp built from the inherited color, one step
 * per frame. Each run of the Runnable from createFrame rebuilds the ramp, copies the window into
 * pixels, advances offset, hands the frame to showPixels and then calls scheduleFrame(70). offset
 * is a field, so it survives between runs and reset does not clear it.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class BrightnessWave extends StripEffect {
    private int index = 0;
    private int offset = 0;
    private Integer[] pixels = new Integer[16];
    private Integer[] wave = new Integer[357];

    @Override
    public Runnable createFrame() {
        return () -> {
            int i;
            // build the colour ramp by adding fixed per-channel steps to the start colour
            wave[0] = color;
            // 1280 is 5 << 8 and 327680 is 5 << 16, so in Android's ARGB int layout each step
            // moves the green, blue or red byte by 5. Each segment spans 51 steps, except the
            // last, which spans 50.
            for (i = 0; i < 356; i++) {
                index = i;
                if (index >= 0 && index <= 50) {
                    wave[index + 1] = wave[index] + 1280;
                } else if (index < 51 || index > 101) {
                    int index2;
                    if (index < 102 || index > 152) {
                        index2 = index;
                        if (index2 < 153 || index2 > 203) {
                            index2 = index;
                            if (index2 < 204 || index2 > 254) {
                                index2 = index;
                                if (index2 < 255 || index2 > 305) {
                                    index2 = index;
                                    if (index2 >= 306) {
                                        wave[index + 1] = wave[index] + 1280;
                                    }
                                } else {
                                    wave[index + 1] = wave[index] - 5;
                                }
                            } else {
                                wave[index + 1] = wave[index] + 327680;
                            }
                        } else {
                            wave[index + 1] = wave[index] - 1280;
                        }
                    } else {
                        wave[index + 1] = wave[index] + 5;
                    }
                } else {
                    wave[index + 1] = wave[index] - 327680;
                }
            }
            for (i = 0; i < pixels.length; i++) {
                // Start is 289 - offset for offset 0..289 and 595 - offset for 290..305. For
                // example, offset 290 gives index -16 and start 305, which reads up to entry 320
                // of the 357.
                index = offset > 289 ? offset - 306 : offset;
                pixels[i] = wave[(289 - index) + i];
            }
            offset++;
            if (offset == 306) {
                offset = 0;
            }
            showPixels(pixels);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
