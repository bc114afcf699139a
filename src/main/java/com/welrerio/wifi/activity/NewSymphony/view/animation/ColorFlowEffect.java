/*
 * Scrolls a 16-pixel window across a 56-entry pattern made of four copies of a 14-entry cycle. In
 * each cycle, every one of the seven colour fields is followed by one secondColor entry. Colours
 * and pattern are rebuilt every frame, the window is copied into buffer and offset advances.
 * showPixels and scheduleFrame with 150 end the frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorFlowEffect extends StripEffect {
    private int scratch = 0;
    /**
     * Starts at 2, so the first frame's window begins at pattern[9].
     */
    private int offset = 2;
    private int colorWhite = 0;
    private int colorRed = 0;
    private int colorGreen = 0;
    private int colorBlue = 0;
    private int colorYellow = 0;
    private int colorCyan = 0;
    private int colorMagenta = 0;
    private int reserved = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] pattern = new Integer[56];

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    protected Runnable createFrame() {
        return () -> {
            this.colorWhite = ColorMath.scaleColor(-1, 1.0f);
            this.colorRed = ColorMath.scaleColor(-65536, 1.0f);
            this.colorGreen = ColorMath.scaleColor(-16711936, 1.0f);
            this.colorBlue = ColorMath.scaleColor(-16776961, 1.0f);
            this.colorYellow = ColorMath.scaleColor(-256, 1.0f);
            this.colorCyan = ColorMath.scaleColor(-16711681, 1.0f);
            this.colorMagenta = ColorMath.scaleColor(-65281, 1.0f);
            for (int i = 0; i < 4; i++) {
                Integer[] cells = this.pattern;
                int start = i * 14;
                cells[start] = Integer.valueOf(this.colorWhite);
                this.pattern[start + 1] = Integer.valueOf(this.secondColor);
                this.pattern[start + 2] = Integer.valueOf(this.colorRed);
                this.pattern[start + 3] = Integer.valueOf(this.secondColor);
                this.pattern[start + 4] = Integer.valueOf(this.colorGreen);
                this.pattern[start + 5] = Integer.valueOf(this.secondColor);
                this.pattern[start + 6] = Integer.valueOf(this.colorBlue);
                this.pattern[start + 7] = Integer.valueOf(this.secondColor);
                this.pattern[start + 8] = Integer.valueOf(this.colorYellow);
                this.pattern[start + 9] = Integer.valueOf(this.secondColor);
                this.pattern[start + 10] = Integer.valueOf(this.colorCyan);
                this.pattern[start + 11] = Integer.valueOf(this.secondColor);
                this.pattern[start + 12] = Integer.valueOf(this.colorMagenta);
                this.pattern[start + 13] = Integer.valueOf(this.secondColor);
            }
            // The window start is 11 - shift. Offsets 0..11 give starts 11..0. Offsets 12..27 are
            // lowered by 28 and give starts 27..12, so reads reach at most 27 + 15 = 42.
            for (int i = 0; i < 16; i++) {
                int shift = this.offset;
                if (shift > 11) {
                    shift -= 28;
                }
                this.scratch = shift;
                this.buffer[i] = this.pattern[(11 - this.scratch) + i];
            }
            this.offset++;
            // Resets at 56 - 28 = 28. The cycle is 14 entries and 28 is two cycles, so the jump
            // from start 0 to start 27 shows the same colours start -1 would. The scroll therefore
            // has no seam.
            if (this.offset == this.pattern.length - 28) {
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
