/*
 * Holds eleven fixed colors and a current color that a Timer replaces every 2000 ms through
 * ColorSwitchTask, the first time at once. getColor returns whatever was last set and is read from
 * other threads. start cancels any earlier timer so only one runs at a time, and stop cancels it.
 */
package com.welrerio.wifi.Record;

import android.graphics.Color;

import java.util.Timer;

public class ColorPalette {

    int[] colors = new int[]{
            Color.rgb(255, 0, 0),
            Color.rgb(255, 0, 128),
            Color.rgb(0, 255, 0),
            Color.rgb(128, 0, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(0, 128, 255),
            Color.rgb(0, 255, 128),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(255, 128, 0),
            Color.rgb(255, 0, 255),
    };
    int currentColor = colors[0];
    Timer timer;

    public int getColor() {
        return currentColor;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new ColorSwitchTask(this), 0, 2000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
