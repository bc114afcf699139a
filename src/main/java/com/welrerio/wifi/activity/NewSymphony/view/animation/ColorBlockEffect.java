/*
 * Scrolls a 16-pixel window across a 216-entry pattern of nine 24-entry blocks. Each block is
 * eight entries of one fixed colour followed by sixteen entries of secondColor. The runnable
 * rebuilds the colour fields and the whole pattern every frame, copies the window into buffer and
 * advances offset. It then calls showPixels and scheduleFrame with 70. secondColor is an inherited
 * field and is not set in this class.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorBlockEffect extends StripEffect {
    /**
     * Holds only the folded copy of offset used for the current frame's reads.
     */
    private int scratch = 0;
    private int colorWhite = 0;
    private int colorRed = 0;
    private int colorGreen = 0;
    private int colorBlue = 0;
    private int colorYellow = 0;
    private int colorCyan = 0;
    private int colorMagenta = 0;
    /**
     * Carries the block colour from the selection chain into the eight writes below.
     */
    private int currentColor = 0;
    private int offset = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] pattern = new Integer[216];

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            this.colorWhite = ColorMath.scaleColor(-1, 1.0f);
            this.colorRed = ColorMath.scaleColor(-65536, 1.0f);
            this.colorGreen = ColorMath.scaleColor(-16711936, 1.0f);
            this.colorBlue = ColorMath.scaleColor(-16776961, 1.0f);
            this.colorYellow = ColorMath.scaleColor(-256, 1.0f);
            this.colorCyan = ColorMath.scaleColor(-16711681, 1.0f);
            this.colorMagenta = ColorMath.scaleColor(-65281, 1.0f);
            int i = 0;
            // Block i covers pattern[i * 24 .. i * 24 + 23]. With i running 0..8, the last block
            // ends at 215, the final entry.
            while (i < 9) {
                int blockColor = this.colorWhite;
                if (i != 0) {
                    if (i == 1) {
                        blockColor = this.colorRed;
                    } else if (i == 2) {
                        blockColor = this.colorGreen;
                    } else if (i == 3) {
                        blockColor = this.colorBlue;
                    } else if (i == 4) {
                        blockColor = this.colorYellow;
                    } else if (i == 5) {
                        blockColor = this.colorCyan;
                    } else if (i == 6) {
                        blockColor = this.colorMagenta;
                    } else if (i == 7) {
                        blockColor = this.colorWhite;
                    } else {
                        blockColor = this.colorRed;
                    }
                }
                this.currentColor = blockColor;
                Integer[] blocks = this.pattern;
                int start = i * 24;
                blocks[start + 7] = Integer.valueOf(this.currentColor);
                this.pattern[start + 6] = Integer.valueOf(this.currentColor);
                this.pattern[start + 5] = Integer.valueOf(this.currentColor);
                this.pattern[start + 4] = Integer.valueOf(this.currentColor);
                this.pattern[start + 3] = Integer.valueOf(this.currentColor);
                this.pattern[start + 2] = Integer.valueOf(this.currentColor);
                this.pattern[start + 1] = Integer.valueOf(this.currentColor);
                this.pattern[start] = Integer.valueOf(this.currentColor);
                for (int pos = 8; pos < 24; pos++) {
                    this.pattern[start + pos] = Integer.valueOf(this.secondColor);
                }
                i++;
            }
            // The window start is 135 - shift. Offset 0 starts at 135 and offset 135 starts at 0.
            // Past 135, shift is lowered by 152, so offset 136 starts at 151 and offset 151 starts
            // at 136. Reads therefore stay within entries 0..166.
            for (int pixel = 0; pixel < 16; pixel++) {
                int shift = this.offset;
                if (shift > 135) {
                    shift -= 152;
                }
                this.scratch = shift;
                this.buffer[pixel] = this.pattern[(135 - this.scratch) + pixel];
            }
            this.offset++;
            // Resets when offset reaches 216 - 64 = 152, so offset cycles 0..151. The start
            // descends 135..0, then 151..136, then returns to 135.
            if (this.offset == this.pattern.length - 64) {
                this.offset = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(70);
        };
    }

    /**
     * Only calls stop. Offset and the pattern keep their values for the next start.
     */
    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
