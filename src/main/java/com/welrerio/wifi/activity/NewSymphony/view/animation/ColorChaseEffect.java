/*
 * Runs a three-phase animation on 16 pixels. First a palette colour closes in from both ends over
 * the dimmed secondColor. Then the next colour spreads outward from the centre over it. Then the
 * dimmed secondColor spreads outward from the centre over that colour. phase, column and
 * colorIndex carry the state between frames, and column counts 0..7 within each phase. Each frame
 * rebuilds the palette and ends with showPixels and scheduleFrame with 70.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import common.graphics.color.ColorMath;

public class ColorChaseEffect extends StripEffect {
    private int phase = 0;
    private int column = 0;
    /**
     * Starts at 1 and is kept in 1..7 by the wrap at the end of the frame, so colorIndex - 1 in
     * phase 1 never drops below 0.
     */
    private int colorIndex = 1;
    private Integer[] palette = new Integer[8];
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
            // This entry holds the same value as palette[0], which the wrap below relies on.
            this.palette[7] = Integer.valueOf(ColorMath.scaleColor(-1, 1.0f));
            int dimmedColor = dimmedColor(secondColor);
            int currentPhase = this.phase;
            if (currentPhase == 0) {
                for (int i = 0; i < 8; i++) {
                    // Lights the outer pixels i and 15 - i. Column 0 lights pixels 0 and 15, and
                    // column 7 lights all 16.
                    if (i <= this.column) {
                        Integer[] pixels = this.buffer;
                        Integer[] colors = this.palette;
                        int index = this.colorIndex;
                        pixels[i] = colors[index];
                        this.buffer[15 - i] = colors[index];
                    } else {
                        this.buffer[i] = Integer.valueOf(dimmedColor);
                        this.buffer[15 - i] = Integer.valueOf(dimmedColor);
                    }
                }
                this.column++;
                if (this.column == 8) {
                    this.column = 0;
                    // Ending phase 0 advances colorIndex, so phase 1 paints the next colour over
                    // the one just drawn, read back as colorIndex - 1.
                    this.phase++;
                    this.colorIndex++;
                }
            } else if (currentPhase == 1) {
                for (int i = 0; i < 8; i++) {
                    if (i <= this.column) {
                        Integer[] pixels = this.buffer;
                        Integer[] colors = this.palette;
                        int index = this.colorIndex;
                        // Indices 7 - i and 8 + i run outward from the centre pair 7 and 8.
                        pixels[7 - i] = colors[index];
                        this.buffer[i + 8] = colors[index];
                    } else {
                        Integer[] pixels = this.buffer;
                        Integer[] colors = this.palette;
                        int index = this.colorIndex;
                        pixels[7 - i] = colors[index - 1];
                        this.buffer[i + 8] = colors[index - 1];
                    }
                }
                this.column++;
                if (this.column == 8) {
                    this.column = 0;
                    this.phase++;
                }
            } else if (currentPhase == 2) {
                for (int i = 0; i < 8; i++) {
                    if (i <= this.column) {
                        this.buffer[7 - i] = Integer.valueOf(dimmedColor);
                        this.buffer[i + 8] = Integer.valueOf(dimmedColor);
                    } else {
                        Integer[] pixels = this.buffer;
                        Integer[] colors = this.palette;
                        int index = this.colorIndex;
                        pixels[7 - i] = colors[index];
                        this.buffer[i + 8] = colors[index];
                    }
                }
                this.column++;
                if (this.column == 8) {
                    this.column = 0;
                    this.phase = 0;
                    this.colorIndex++;
                }
            }
            // Trace: phase 0 with colorIndex 7 ends at 8, which is wrapped here to 1. Phase 1 then
            // paints palette[1] over palette[0], and palette[0] equals palette[7], so the colour
            // already shown carries on unchanged.
            if (this.colorIndex == 8) {
                this.colorIndex = 1;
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
