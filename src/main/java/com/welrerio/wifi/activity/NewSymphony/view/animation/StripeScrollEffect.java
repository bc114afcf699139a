/*
 * Scrolls a 16-pixel window across a 50-entry pattern that holds one stripe per 32 entries. Each
 * stripe is two secondColor entries, six color entries and two secondColor entries, followed by
 * entries set to 0. The pattern is rewritten every frame, the window is copied into buffer and
 * offset advances. showPixels and scheduleFrame with 70 then end the frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class StripeScrollEffect extends StripEffect {
    private int scratch = 0;
    private int offset = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] pattern = new Integer[50];

    public StripeScrollEffect(int color, int secondColor) {
        this.color = color;
        this.secondColor = secondColor;
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            this.pattern[9] = Integer.valueOf(this.secondColor);
            this.pattern[8] = Integer.valueOf(this.secondColor);
            this.pattern[7] = Integer.valueOf(this.color);
            this.pattern[6] = Integer.valueOf(this.color);
            this.pattern[5] = Integer.valueOf(this.color);
            this.pattern[4] = Integer.valueOf(this.color);
            this.pattern[3] = Integer.valueOf(this.color);
            this.pattern[2] = Integer.valueOf(this.color);
            this.pattern[1] = Integer.valueOf(this.secondColor);
            this.pattern[0] = Integer.valueOf(this.secondColor);
            for (int i = 10; i < 32; i++) {
                this.pattern[i] = 0;
            }
            // Entries 32..49 repeat entries 0..17, so a window starting anywhere in 16..31 sees
            // the same stripe as one starting 32 entries earlier.
            this.pattern[41] = Integer.valueOf(this.secondColor);
            this.pattern[40] = Integer.valueOf(this.secondColor);
            this.pattern[39] = Integer.valueOf(this.color);
            this.pattern[38] = Integer.valueOf(this.color);
            this.pattern[37] = Integer.valueOf(this.color);
            this.pattern[36] = Integer.valueOf(this.color);
            this.pattern[35] = Integer.valueOf(this.color);
            this.pattern[34] = Integer.valueOf(this.color);
            this.pattern[33] = Integer.valueOf(this.secondColor);
            this.pattern[32] = Integer.valueOf(this.secondColor);
            for (int i = 42; i < 50; i++) {
                this.pattern[i] = 0;
            }
            // The start is 15 - shift. Offsets 0..15 give starts 15..0. Offsets 16..31 are lowered
            // by 32 and give starts 31..16, so reads stop at 31 + 15 = 46.
            for (int i = 0; i < 16; i++) {
                int shift = this.offset;
                if (shift > 15) {
                    shift -= 32;
                }
                this.scratch = shift;
                Integer[] pixels = this.buffer;
                Integer[] stripes = this.pattern;
                pixels[i] = stripes[(15 - this.scratch) + i];
            }
            this.offset++;
            // Resets at 50 - 18 = 32. The start then jumps from 0 to 31, which equals -1 in a
            // 32-entry cycle, so the stripe keeps moving one pixel toward higher indices.
            if (this.offset == this.pattern.length - 18) {
                this.offset = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(70);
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
