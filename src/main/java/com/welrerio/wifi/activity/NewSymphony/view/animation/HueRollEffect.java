/*
 * Scrolls a 16-pixel window over a palette rebuilt every frame from the constant in palette[0].
 * The palette is a run of equal entries, then a run that adds 1280 per entry, then a run that adds
 * 5 per entry, then another run of equal entries, then a tail equal to the first entry. Frames end
 * with showPixels and scheduleFrame with 70.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class HueRollEffect extends StripEffect {
    private int index = 0;
    private int offset = 0;
    private Integer[] buffer = new Integer[16];
    private Integer[] palette = new Integer[357];

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public Runnable createFrame() {
        return () -> {
            Integer startColor = this.palette[0] = -65536;
            this.index = 0;
            // Writes entries 1..254, each from its predecessor. For example, palette[52] =
            // palette[0] + 1280, palette[102] = palette[0] + 51 * 1280, and palette[153] =
            // palette[102] + 51 * 5.
            while (this.index < 254) {
                int position = this.index;
                if (position < 0 || position > 50) {
                    if (position < 51 || position > 101) {
                        if (position < 102 || position > 152) {
                            if (position < 153 || position > 203) {
                                if (position >= 204) {
                                    Integer[] colors = this.palette;
                                    colors[position + 1] = startColor;
                                }
                            } else {
                                Integer[] colors = this.palette;
                                colors[position + 1] = colors[position];
                            }
                        } else {
                            Integer[] colors = this.palette;
                            colors[position + 1] = colors[position] + 5;
                        }
                    } else {
                        Integer[] colors = this.palette;
                        colors[position + 1] = colors[position] + 1280;
                    }
                } else {
                    Integer[] colors = this.palette;
                    colors[position + 1] = colors[position];
                }
                this.index++;
            }
            // The start is 187 - shift. Offsets 0..187 give starts 187..0. Offsets 188..203 are
            // lowered by 204 and give starts 203..188, so reads stay within entries 0..218, all
            // filled by the loop above.
            for (int i = 0; i < 16; i++) {
                int shift = this.offset;
                if (shift > 187) {
                    shift -= 204;
                }
                this.index = shift;
                Integer[] pixels = this.buffer;
                Integer[] colors = this.palette;
                pixels[i] = colors[(187 - this.index) + i];
            }
            this.offset++;
            // Resets at 357 - 153 = 204, so offset cycles 0..203.
            if (this.offset == this.palette.length - 153) {
                this.offset = 0;
            }
            showPixels(this.buffer);
            scheduleFrame(70);
        };
    }

    @Override // com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect
    public void reset() {
        stop();
    }
}
