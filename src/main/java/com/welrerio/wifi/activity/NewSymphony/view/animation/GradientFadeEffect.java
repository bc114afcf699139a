/*
 * Draws a ring-shaped gradient on 16 pixels. The pixel at step shows color, farther pixels fade
 * toward secondColor, and the pixel 8 positions away (counted around the strip) shows secondColor.
 * The nine gradient steps are recomputed from the two colours every frame. Each pixel then takes
 * the step matching its distance from step, step advances by one pixel, and showPixels and
 * scheduleFrame with 40 end the frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

public class GradientFadeEffect extends StripEffect {
    private int step = 0;
    /**
     * Step k, for k in 0..8, lies k eighths of the way from color to secondColor.
     */
    private Integer[] gradient = new Integer[9];
    private Integer[] buffer = new Integer[16];

    public GradientFadeEffect(int color, int secondColor) {
        this.color = color;
        this.secondColor = secondColor;
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            int i = 0;
            this.gradient[0] = Integer.valueOf(Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)));
            // Each channel moves by k times the integer quotient difference / 8. For red 100 → 0
            // the quotient is 12, so steps 1..7 give 88, 76, …, 16. The last step reaches 0 only
            // because step 8 is set directly from secondColor. Because k * (d / 8) never exceeds d
            // in size, every channel stays between the two colours' values and so inside 0..255.
            this.gradient[1] = Integer.valueOf(Color.argb(Color.alpha(color) - ((Color.alpha(color) - Color.alpha(secondColor)) / 8), Color.red(color) - ((Color.red(color) - Color.red(secondColor)) / 8), Color.green(color) - ((Color.green(color) - Color.green(secondColor)) / 8), Color.blue(color) - ((Color.blue(color) - Color.blue(secondColor)) / 8)));
            this.gradient[2] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 2), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 2), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 2), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 2)));
            this.gradient[3] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 3), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 3), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 3), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 3)));
            this.gradient[4] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 4), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 4), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 4), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 4)));
            this.gradient[5] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 5), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 5), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 5), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 5)));
            this.gradient[6] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 6), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 6), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 6), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 6)));
            this.gradient[7] = Integer.valueOf(Color.argb(Color.alpha(color) - (((Color.alpha(color) - Color.alpha(secondColor)) / 8) * 7), Color.red(color) - (((Color.red(color) - Color.red(secondColor)) / 8) * 7), Color.green(color) - (((Color.green(color) - Color.green(secondColor)) / 8) * 7), Color.blue(color) - (((Color.blue(color) - Color.blue(secondColor)) / 8) * 7)));
            this.gradient[8] = Integer.valueOf(Color.argb(Color.alpha(secondColor), Color.red(secondColor), Color.green(secondColor), Color.blue(secondColor)));
            while (true) {
                Integer[] pixels = this.buffer;
                if (i >= pixels.length) {
                    break;
                }
                // i and step are both in 0..15, so abs is in 0..15.
                int abs = Math.abs(i - this.step);
                Integer[] steps = this.gradient;
                // Distances past the end of the gradient are reflected back into it
                if (abs >= steps.length) {
                    // With 9 steps this equals 16 - abs. For example, pixel 0 with step 12 gives
                    // abs 12, which maps to 4, the distance going the other way round 16 pixels.
                    // Values 9..15 map to 7..1, so the index stays in range.
                    abs = steps.length - ((abs - steps.length) + 2);
                }
                this.buffer[i] = this.gradient[abs];
                i++;
            }
            int nextStep = this.step + 1;
            this.step = nextStep;
            // Keeps step in 0..15: 15 + 1 = 16 wraps back to 0.
            if (nextStep >= this.buffer.length) {
                this.step = nextStep - this.buffer.length;
            }
            showPixels(this.buffer);
            scheduleFrame(40);
        };
    }

    /**
     * Only calls stop. Step keeps its value.
     */
    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
