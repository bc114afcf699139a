/*
 * Scrolls alternating 8-pixel stripes of color and secondColor through a 16-pixel window, one
 * pixel per frame. Each run of the Runnable from createFrame rebuilds an eight-stripe trail and
 * copies the window at offset into pixels. It then advances offset through a 32-frame cycle and
 * calls showPixels and scheduleFrame(70).
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class ColorStripes extends StripEffect {
    private int offset = 2;
    private int index = 0;
    private int current = 0;
    private int toggle = 0;
    private Integer[] pixels = new Integer[16];
    private Integer[] trail = new Integer[64];

    public ColorStripes(int color, int secondColor) {
        this.color = color;
        this.secondColor = secondColor;
    }

    @Override
    protected Runnable createFrame() {
        return () -> {
            for (int i = 0; i < 8; i++) {
                this.current = this.toggle == 0 ? this.color : this.secondColor;
                this.trail[(i * 8) + 7] = this.current;
                this.trail[(i * 8) + 6] = this.current;
                this.trail[(i * 8) + 5] = this.current;
                this.trail[(i * 8) + 4] = this.current;
                this.trail[(i * 8) + 3] = this.current;
                this.trail[(i * 8) + 2] = this.current;
                this.trail[(i * 8) + 1] = this.current;
                this.trail[i * 8] = this.current;
                // Eight flips per frame bring toggle back to 0, so stripe 0 is always color and
                // the pattern does not swap between frames.
                this.toggle++;
                if (this.toggle == 2) {
                    this.toggle = 0;
                }
            }
            for (int i = 0; i < this.pixels.length; i++) {
                // Start runs from 15 down to 0, then from 31 down to 16. Because the stripes
                // repeat every 16 entries, 31 looks like 15 and the scroll is seamless. offset
                // starts at 2, so the first frame reads from 13.
                this.index = this.offset > 15 ? this.offset - 32 : this.offset;
                this.pixels[i] = this.trail[(15 - this.index) + i];
            }
            this.offset++;
            if (this.offset == 32) {
                this.offset = 0;
            }
            showPixels(this.pixels);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
