/*
 * Fills the 16 pixels with one colour after another, growing the new colour from pixel 0 upward
 * over the previous one by one pixel per frame. step picks one of seven fixed colour ints, count
 * is how far the fill has reached, and previous is the colour being covered, which starts as 0.
 * All three persist between runs of the Runnable.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class ColorFill extends StripEffect {
    private int step = 0;
    private int count = 0;
    private int current = 0;
    private int previous = 0;
    private Integer[] pixels = new Integer[16];

    @Override
    public Runnable createFrame() {
        return () -> {
            switch (step) {
                case 0:
                    current = -1;
                    break;
                case 1:
                    current = -65536;
                    break;
                case 2:
                    current = -16711936;
                    break;
                case 3:
                    current = -16776961;
                    break;
                case 4:
                    current = -256;
                    break;
                case 5:
                    current = -65281;
                    break;
                case 6:
                    current = -16711681;
                    break;
            }
            for (int i = 0; i < pixels.length; i++) {
                // With count 3, pixels 0..3 show current and 4..15 show previous. At count 15 the
                // whole strip is current and the next step begins, so each colour takes 16 frames.
                if (i <= count) {
                    pixels[i] = current;
                } else {
                    pixels[i] = previous;
                }
            }
            count++;
            if (count == pixels.length) {
                previous = current;
                step++;
                count = 0;
            }
            if (step == 7) {
                step = 0;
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
