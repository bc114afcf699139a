/*
 * A Timer task that sets the palette's current color to a randomly chosen entry of its color
 * array.
 */
package com.welrerio.wifi.Record;

import java.util.Random;
import java.util.TimerTask;

class ColorSwitchTask extends TimerTask {
    final ColorPalette palette;

    ColorSwitchTask(ColorPalette palette) {
        this.palette = palette;
    }

    @Override
    public void run() {
        int i = new Random().nextInt(palette.colors.length - 1);
        palette.currentColor = palette.colors[i];
    }
}
