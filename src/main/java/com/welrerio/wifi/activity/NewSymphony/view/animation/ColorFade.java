/*
 * Scrolls nine 8-pixel colour blocks through a 16-pixel window, with each block fading in alpha
 * from its low end to its high end. Each run of the Runnable from createFrame recomputes the
 * colours, rebuilds trail with the graded alpha and copies the window at offset into pixels. It
 * then advances offset through its 56-frame cycle and passes pixels to showPixels before
 * scheduleFrame(70). reset only stops, so offset is kept.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class ColorFade extends StripEffect {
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
    private Integer[] trail = new Integer[72];

    @Override
    public Runnable createFrame() {
        return () -> {
            white = ColorMath.applyBrightness(Color.WHITE, 1.0f);
            red = ColorMath.applyBrightness(Color.RED, 1.0f);
            green = ColorMath.applyBrightness(Color.GREEN, 1.0f);
            blue = ColorMath.applyBrightness(Color.BLUE, 1.0f);
            yellow = ColorMath.applyBrightness(Color.YELLOW, 1.0f);
            cyan = ColorMath.applyBrightness(Color.CYAN, 1.0f);
            magenta = ColorMath.applyBrightness(Color.MAGENTA, 1.0f);
            for (int i = 0; i < 9; i++) {
                // Unlabelled cases 1 and 8 fall to default, giving white, red, green, blue,
                // yellow, cyan, magenta, white and red for blocks 0 to 8.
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
                    default:
                        current = red;
                        break;
                }
                // The top entry keeps current as is, including its own alpha. The seven below take
                // alpha 210 down to 48 in steps of 27, with current's red, green and blue. As a
                // result, higher pixel indexes in the window show the stronger end of a block.
                trail[(i * 8) + 7] = current;
                trail[(i * 8) + 6] = Color.argb(210, Color.red(current), Color.green(current), Color.blue(current));
                trail[(i * 8) + 5] = Color.argb(183, Color.red(current), Color.green(current), Color.blue(current));
                trail[(i * 8) + 4] = Color.argb(156, Color.red(current), Color.green(current), Color.blue(current));
                trail[(i * 8) + 3] = Color.argb(129, Color.red(current), Color.green(current), Color.blue(current));
                trail[(i * 8) + 2] = Color.argb(102, Color.red(current), Color.green(current), Color.blue(current));
                trail[(i * 8) + 1] = Color.argb(75, Color.red(current), Color.green(current), Color.blue(current));
                trail[i * 8] = Color.argb(48, Color.red(current), Color.green(current), Color.blue(current));
            }
            for (int i = 0; i < pixels.length; i++) {
                // Start is 39 - offset up to offset 39, then 95 - offset for 40..55, so the
                // entries read stay within 0..70 of the 72.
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
