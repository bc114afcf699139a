/*
 * Shows colour bands that flow from both ends of a 16-pixel strip toward its centre. An 8-entry
 * window slides over a 50-entry palette and is drawn mirrored, so pixel i and pixel 15 - i always
 * match. The palette is rebuilt from constant colour values every frame, the window is copied and
 * offset advances. showPixels and scheduleFrame with 40 then end the frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorScrollEffect extends StripEffect {
    /**
     * Holds only the folded copy of offset for the current frame.
     */
    private int index = 0;
    private int offset = 0;
    private Integer[] palette = new Integer[50];
    private Integer[] buffer = new Integer[16];

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            this.palette[0] = Integer.valueOf(ColorMath.scaleColor(-65536, 1.0f));
            this.palette[1] = Integer.valueOf(ColorMath.scaleColor(-57344, 1.0f));
            this.palette[2] = Integer.valueOf(ColorMath.scaleColor(-49152, 1.0f));
            this.palette[3] = Integer.valueOf(ColorMath.scaleColor(-40960, 1.0f));
            this.palette[4] = Integer.valueOf(ColorMath.scaleColor(-32768, 1.0f));
            this.palette[5] = Integer.valueOf(ColorMath.scaleColor(-24576, 1.0f));
            this.palette[6] = Integer.valueOf(ColorMath.scaleColor(-16384, 1.0f));
            this.palette[7] = Integer.valueOf(ColorMath.scaleColor(-256, 1.0f));
            this.palette[8] = Integer.valueOf(ColorMath.scaleColor(-4129024, 1.0f));
            this.palette[9] = Integer.valueOf(ColorMath.scaleColor(-6226176, 1.0f));
            this.palette[10] = Integer.valueOf(ColorMath.scaleColor(-8323328, 1.0f));
            this.palette[11] = Integer.valueOf(ColorMath.scaleColor(-10420480, 1.0f));
            this.palette[12] = Integer.valueOf(ColorMath.scaleColor(-12517632, 1.0f));
            this.palette[13] = Integer.valueOf(ColorMath.scaleColor(-14614784, 1.0f));
            this.palette[14] = Integer.valueOf(ColorMath.scaleColor(-16711936, 1.0f));
            this.palette[15] = Integer.valueOf(ColorMath.scaleColor(-16711904, 1.0f));
            this.palette[16] = Integer.valueOf(ColorMath.scaleColor(-16711872, 1.0f));
            this.palette[17] = Integer.valueOf(ColorMath.scaleColor(-16711840, 1.0f));
            this.palette[18] = Integer.valueOf(ColorMath.scaleColor(-16711808, 1.0f));
            this.palette[19] = Integer.valueOf(ColorMath.scaleColor(-16711776, 1.0f));
            this.palette[20] = Integer.valueOf(ColorMath.scaleColor(-16711744, 1.0f));
            this.palette[21] = Integer.valueOf(ColorMath.scaleColor(-16711681, 1.0f));
            this.palette[22] = Integer.valueOf(ColorMath.scaleColor(-16727809, 1.0f));
            this.palette[23] = Integer.valueOf(ColorMath.scaleColor(-16736001, 1.0f));
            this.palette[24] = Integer.valueOf(ColorMath.scaleColor(-16744193, 1.0f));
            this.palette[25] = Integer.valueOf(ColorMath.scaleColor(-16752385, 1.0f));
            this.palette[26] = Integer.valueOf(ColorMath.scaleColor(-16760577, 1.0f));
            this.palette[27] = Integer.valueOf(ColorMath.scaleColor(-16768769, 1.0f));
            this.palette[28] = Integer.valueOf(ColorMath.scaleColor(-16776961, 1.0f));
            this.palette[29] = Integer.valueOf(ColorMath.scaleColor(-14679809, 1.0f));
            this.palette[30] = Integer.valueOf(ColorMath.scaleColor(-12582657, 1.0f));
            this.palette[31] = Integer.valueOf(ColorMath.scaleColor(-10485505, 1.0f));
            this.palette[32] = Integer.valueOf(ColorMath.scaleColor(-8388353, 1.0f));
            this.palette[33] = Integer.valueOf(ColorMath.scaleColor(-6291201, 1.0f));
            this.palette[34] = Integer.valueOf(ColorMath.scaleColor(-4194049, 1.0f));
            this.palette[35] = Integer.valueOf(ColorMath.scaleColor(-65281, 1.0f));
            this.palette[36] = Integer.valueOf(ColorMath.scaleColor(-65344, 1.0f));
            this.palette[37] = Integer.valueOf(ColorMath.scaleColor(-65376, 1.0f));
            this.palette[38] = Integer.valueOf(ColorMath.scaleColor(-65408, 1.0f));
            this.palette[39] = Integer.valueOf(ColorMath.scaleColor(-65440, 1.0f));
            this.palette[40] = Integer.valueOf(ColorMath.scaleColor(-65472, 1.0f));
            this.palette[41] = Integer.valueOf(ColorMath.scaleColor(-65504, 1.0f));
            // Entries 42..49 repeat the values of entries 0..7, so a window that starts near the
            // end of the 42-entry cycle continues with the colours at the cycle's start.
            this.palette[42] = Integer.valueOf(ColorMath.scaleColor(-65536, 1.0f));
            this.palette[43] = Integer.valueOf(ColorMath.scaleColor(-57344, 1.0f));
            this.palette[44] = Integer.valueOf(ColorMath.scaleColor(-49152, 1.0f));
            this.palette[45] = Integer.valueOf(ColorMath.scaleColor(-40960, 1.0f));
            this.palette[46] = Integer.valueOf(ColorMath.scaleColor(-32768, 1.0f));
            this.palette[47] = Integer.valueOf(ColorMath.scaleColor(-24576, 1.0f));
            this.palette[48] = Integer.valueOf(ColorMath.scaleColor(-16384, 1.0f));
            this.palette[49] = Integer.valueOf(ColorMath.scaleColor(-256, 1.0f));
            // Only 8 values are computed, and each is written to pixel i and its mirror 15 - i.
            // Pixels 0 and 15 take palette[start], and pixels 7 and 8 take palette[start + 7].
            for (int i = 0; i < 8; i++) {
                int shift = this.offset;
                // The start is 33 - shift. Offsets 0..33 give starts 33..0. Offsets 34..41 are
                // lowered by 42 and give starts 41..34, so reads never pass 41 + 7 = 48.
                if (shift > 33) {
                    shift -= 42;
                }
                this.index = shift;
                Integer[] pixels = this.buffer;
                Integer[] colors = this.palette;
                // Each frame pixel i shows what pixel i - 1 showed the frame before, which is why
                // colours move toward the centre.
                pixels[i] = colors[(33 - this.index) + i];
                pixels[15 - i] = colors[(33 - this.index) + i];
            }
            this.offset++;
            // Resets at 50 - 8 = 42, so offset cycles 0..41. At the wrap, start 0 reads
            // palette[0..7]. The next frame, start 41 reads palette[41] and then 42..48, which
            // equal 0..6, so every colour moves exactly one pixel.
            if (this.offset == this.palette.length - 8) {
                this.offset = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(40);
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
