/*
 * Draws two-pixel runs that alternate between the dimmed forms of color and secondColor across 16
 * pixels, and moves them one pixel toward higher indices each frame. Each frame fills buffer,
 * steps phase down by one, hands buffer to showPixels and calls scheduleFrame with 150.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class BlinkEffect2 extends StripEffect {
    /**
     * Starts at 4 and counts down. After the first frame it stays in 1..16, so phase + i is never
     * negative.
     */
    private int phase = 4;
    private Integer[] buffer = new Integer[16];

    public BlinkEffect2(int color, int secondColor) {
        this.color = color;
        this.secondColor = secondColor;
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    protected Runnable createFrame() {
        return () -> {
            int dimmedColor = dimmedColor(color);
            int dimmedColor2 = dimmedColor(secondColor);
            int i = 0;
            while (true) {
                Integer[] pixels = this.buffer;
                if (i >= pixels.length) {
                    this.phase--;
                    int current = this.phase;
                    if (current <= 0) {
                        // Adding 16, a multiple of 4, leaves (phase + i) % 4 unchanged, so the
                        // step 1 → 0 → 16 continues the pattern. A negative phase would make %
                        // return negative values.
                        this.phase = current + this.buffer.length;
                    }
                    showPixels(this.buffer);
                    scheduleFrame(150);
                    return;
                }
                // With phase 4, pixels 0-1 take the first colour and pixels 2-3 the second. With
                // phase 3, the first colour is on pixels 1-2.
                if ((this.phase + i) % 4 == 0 || (this.phase + i) % 4 == 1) {
                    this.buffer[i] = Integer.valueOf(dimmedColor);
                } else {
                    pixels[i] = Integer.valueOf(dimmedColor2);
                }
                i++;
            }
        };
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
