/*
 * Moves a five-entry mark of color, secondColor, 0, secondColor, color across a 16-pixel strip
 * otherwise filled with secondColor. It does this by sliding a window over a 50-entry pattern that
 * repeats every 32 entries. offset cycles 0..31, and the window start is 15 - offset, or 47 -
 * offset once offset passes 15. Frames end with showPixels and scheduleFrame with 150.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class StripeShiftEffect extends StripEffect {
    private int scratch = 0;
    private int offset = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] pattern = new Integer[50];

    public StripeShiftEffect(int color, int secondColor) {
        this.color = color;
        this.secondColor = secondColor;
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            this.pattern[4] = Integer.valueOf(this.color);
            this.pattern[3] = Integer.valueOf(this.secondColor);
            this.pattern[2] = 0;
            this.pattern[1] = Integer.valueOf(this.secondColor);
            this.pattern[0] = Integer.valueOf(this.color);
            for (int i = 5; i < 32; i++) {
                this.pattern[i] = Integer.valueOf(this.secondColor);
            }
            // Entries 32..49 equal entries 0..17, so the start's jump from 0 to 31 continues the
            // 32-entry cycle without a seam.
            this.pattern[32] = Integer.valueOf(this.color);
            this.pattern[33] = Integer.valueOf(this.secondColor);
            this.pattern[34] = 0;
            this.pattern[35] = Integer.valueOf(this.secondColor);
            this.pattern[36] = Integer.valueOf(this.color);
            for (int i = 37; i < 50; i++) {
                this.pattern[i] = Integer.valueOf(this.secondColor);
            }
            for (int i = 0; i < 16; i++) {
                int shift = this.offset;
                if (shift > 15) {
                    shift -= 32;
                }
                this.scratch = shift;
                this.buffer[i] = this.pattern[(15 - this.scratch) + i];
            }
            this.offset++;
            if (this.offset == this.pattern.length - 18) {
                this.offset = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(150);
        };
    }

    /**
     * Only calls stop. Offset keeps its value.
     */
    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
