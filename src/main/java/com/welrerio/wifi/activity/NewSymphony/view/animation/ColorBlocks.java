/*
 * Scrolls a strip of nine solid 8-pixel colour blocks through a 16-pixel window, one pixel per
 * frame over a 56-frame cycle. Each run of the Runnable from createFrame recomputes the seven
 * colours through ColorMath.applyBrightness and refills trail. It then copies the window at offset
 * into pixels, advances offset, and calls showPixels and scheduleFrame(70). Only offset carries
 * over from one frame to the next, and reset stops without clearing it.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class ColorBlocks extends StripEffect {
    private int temp = 0;
    private int white = 0;
    private int red = 0;
    private int green = 0;
    private int blue = 0;
    private int yellow = 0;
    private int cyan = 0;
    private int magenta = 0;
    private int current = 0;
    private int offset = 0;
    private Integer[] pixels = new Integer[16];
    /**
     * Nine blocks of 8, where block k fills entries 8k to 8k+7.
     */
    private Integer[] trail = new Integer[72];

    @Override
    public Runnable createFrame() {
        return () -> {
            int i;
            white = ColorMath.applyBrightness(Color.WHITE, 1.0f);
            red = ColorMath.applyBrightness(Color.RED, 1.0f);
            green = ColorMath.applyBrightness(Color.GREEN, 1.0f);
            blue = ColorMath.applyBrightness(Color.BLUE, 1.0f);
            yellow = ColorMath.applyBrightness(Color.YELLOW, 1.0f);
            cyan = ColorMath.applyBrightness(Color.CYAN, 1.0f);
            magenta = ColorMath.applyBrightness(Color.MAGENTA, 1.0f);
            for (i = 0; i < 9; i++) {
                switch (i) {
                    case 0:
                        current = white;
                        break;
                    case 2:
                        current = green;
                        break;
                    case 3:
                        current = blue;
                        break;
                    case 4:
                        current = yellow;
                        break;
                    case 5:
                        current = cyan;
                        break;
                    case 6:
                        current = magenta;
                        break;
                    case 7:
                        current = white;
                        break;
                    // Cases 1 and 8 have no label and fall here, so the block order is white, red,
                    // green, blue, yellow, cyan, magenta, white, red.
                    default:
                        current = red;
                        break;
                }
                trail[(i * 8) + 7] = current;
                trail[(i * 8) + 6] = current;
                trail[(i * 8) + 5] = current;
                trail[(i * 8) + 4] = current;
                trail[(i * 8) + 3] = current;
                trail[(i * 8) + 2] = current;
                trail[(i * 8) + 1] = current;
                trail[i * 8] = current;
            }
            for (i = 0; i < pixels.length; i++) {
                // Window start is 39 - offset for offset 0..39 and 95 - offset for 40..55. Offset
                // 0 reads entries 39..54: one yellow pixel, eight cyan and seven magenta. The
                // highest entry read, at offset 40, is 70.
                temp = offset > 39 ? offset - 56 : offset;
                pixels[i] = trail[(39 - temp) + i];
            }
            offset++;
            if (offset == 56) {
                offset = 0;
            }
            showPixels(pixels);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}
