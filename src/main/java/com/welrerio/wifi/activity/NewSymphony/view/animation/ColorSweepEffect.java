/*
 * Sweeps each palette colour over the dimmed secondColor in four phases. The colour grows inward
 * from both ends of the 16 pixels and then retreats. The next colour then grows outward from the
 * centre pair and retreats. phase, column and colorIndex carry the state between frames. Every
 * frame rebuilds the palette, redraws all 16 pixels and ends with showPixels and scheduleFrame
 * with 70.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorSweepEffect extends StripEffect {
    private int phase = 0;
    /**
     * Counts the lit positions minus one on each half. It rises 0..7 in phases 0 and 2 and falls
     * 7..0 in phases 1 and 3.
     */
    private int column = 0;
    private int colorIndex = 0;
    private Integer[] palette = new Integer[7];
    private Integer[] buffer = new Integer[16];

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    protected Runnable createFrame() {
        return () -> {
            this.palette[0] = Integer.valueOf(ColorMath.scaleColor(-1, 1.0f));
            this.palette[1] = Integer.valueOf(ColorMath.scaleColor(-65536, 1.0f));
            this.palette[2] = Integer.valueOf(ColorMath.scaleColor(-16711936, 1.0f));
            this.palette[3] = Integer.valueOf(ColorMath.scaleColor(-16776961, 1.0f));
            this.palette[4] = Integer.valueOf(ColorMath.scaleColor(-256, 1.0f));
            this.palette[5] = Integer.valueOf(ColorMath.scaleColor(-16711681, 1.0f));
            this.palette[6] = Integer.valueOf(ColorMath.scaleColor(-65281, 1.0f));
            int dimmedColor = dimmedColor(secondColor);
            // Used only by phase 3's loop.
            int i = 0;
            int currentPhase = phase;
            if (currentPhase == 0) {
                for (int pos = 0; pos < 8; pos++) {
                    // Phases 0 and 1 light pixels pos and 15 - pos, so the lit part hugs both
                    // ends.
                    if (pos <= column) {
                        Integer[] pixels = buffer;
                        Integer[] colors = palette;
                        int index = colorIndex;
                        pixels[pos] = colors[index];
                        buffer[15 - pos] = colors[index];
                    } else {
                        buffer[pos] = Integer.valueOf(dimmedColor);
                        buffer[15 - pos] = Integer.valueOf(dimmedColor);
                    }
                }
                column++;
                if (column == 8) {
                    // Column is held at 7 rather than reset, so phase 1 starts with all 16 pixels
                    // lit and shrinks back from there.
                    column = 8 - 1;
                    phase++;
                }
            } else if (currentPhase == 1) {
                for (int pos = 0; pos < 8; pos++) {
                    if (pos <= column) {
                        Integer[] pixels = buffer;
                        Integer[] colors = palette;
                        int index = colorIndex;
                        pixels[pos] = colors[index];
                        buffer[15 - pos] = colors[index];
                    } else {
                        buffer[pos] = Integer.valueOf(dimmedColor);
                        buffer[15 - pos] = Integer.valueOf(dimmedColor);
                    }
                }
                column--;
                if (column == -1) {
                    column = 0;
                    phase++;
                    // colorIndex advances after phase 1 and again after phase 3. Each colour that
                    // came in from the ends is therefore followed by the next colour coming out
                    // from the centre.
                    colorIndex++;
                }
            } else if (currentPhase == 2) {
                for (int pos = 0; pos < 8; pos++) {
                    if (pos <= column) {
                        Integer[] pixels = buffer;
                        Integer[] colors = palette;
                        int index = colorIndex;
                        // Phases 2 and 3 use 7 - pos and 8 + pos, so the lit part spreads outward
                        // from the centre pair 7 and 8.
                        pixels[7 - pos] = colors[index];
                        buffer[pos + 8] = colors[index];
                    } else {
                        buffer[7 - pos] = Integer.valueOf(dimmedColor);
                        buffer[pos + 8] = Integer.valueOf(dimmedColor);
                    }
                }
                this.column++;
                int current = this.column;
                if (current == 8) {
                    this.column = current - 1;
                    this.phase++;
                }
            } else if (currentPhase == 3) {
                while (i < 8) {
                    if (i <= this.column) {
                        Integer[] pixels = this.buffer;
                        Integer[] colors = this.palette;
                        int index = this.colorIndex;
                        pixels[7 - i] = colors[index];
                        this.buffer[i + 8] = colors[index];
                    } else {
                        this.buffer[7 - i] = Integer.valueOf(dimmedColor);
                        this.buffer[i + 8] = Integer.valueOf(dimmedColor);
                    }
                    i++;
                }
                this.column--;
                int current = this.column;
                if (current == -1) {
                    this.column = 0;
                    this.phase = 0;
                    this.colorIndex++;
                }
            }
            // The palette has 7 entries, so colorIndex wraps from 7 to 0. Trace: after phase 1
            // with colour 6 the index becomes 7, it is reset to 0 here, and phases 2 and 3 draw
            // palette[0].
            if (this.colorIndex == 7) {
                this.colorIndex = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(70);
        };
    }

    /**
     * Only calls stop. Phase, column and colorIndex keep their values.
     */
    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
