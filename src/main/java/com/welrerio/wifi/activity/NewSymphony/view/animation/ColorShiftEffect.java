/*
 * Moves the whole strip smoothly around the color wheel by adding or subtracting fixed channel
 * deltas to a packed ARGB value: seven legs of 51 frames each, one frame every 40 ms, 357 frames
 * per loop.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class ColorShiftEffect extends StripEffect {
    private int step = 0;
    /**
     * Starts at opaque red; each leg moves one or two channels by 5 per frame, and 51 × 5 = 255
     * takes a channel fully from 0 to 255 or back.
     */
    private int color2 = 0xFFFF0000;
    private Integer[] buffer = new Integer[16];

    @Override
    public Runnable createFrame() {
        return () -> {
            if (step >= 0 && step <= 50) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                // 1280 is 5 << 8, which raises green by 5, so after 51 frames red 0xFFFF0000 has
                // become 0xFFFFFF00.
                color2 += 1280;
                step++;

            } else if (step >= 51 && step <= 101) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                color2 -= 327680;
                step++;

            } else if (step >= 102 && step <= 152) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                color2 += 5;
                step++;

            } else if (step >= 153 && step <= 203) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                color2 -= 1280;
                step++;

            } else if (step >= 204 && step <= 254) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                color2 += 327680;
                step++;

            } else if (step >= 255 && step <= 305) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                color2 += 1280;
                step++;

            } else if (step >= 306 && step <= 356) {
                for (int i = 0; i < 16; i++) {
                    buffer[i] = color2;
                }
                // 1285 lowers green and blue by 5 each, taking the white reached by the previous
                // leg back to the starting red, so the loop joins without a jump.
                color2 -= 1285;
                step++;
                if (step == 357) {
                    step = 0;
                }
            }

            showPixels(buffer);
            scheduleFrame(40);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
