/*
 * Collects packed colour ints that share a bin and averages them into one opaque colour.
 */
package com.welrerio.wifi.activity.NewCamera.palette;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorBucket {
    private ArrayList<Integer> colors = new ArrayList<Integer>();

    public int size() {
        return colors.size();
    }

    public void add(int color){
        colors.add(color);
    }

    /**
     * Each channel is averaged with integer division and alpha is forced to 255, so reds of 10 and
     * 13 give 11. An empty bucket returns 0, which is fully transparent black.
     */
    public int average(){
        int size = colors.size();
        if(size == 0) return 0;

        int totalRed = 0;
        int totalGreen = 0;
        int totalBlue = 0;

        for(int color: colors){
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            totalRed += r;
            totalGreen += g;
            totalBlue += b;
        }

        int averageRed = totalRed / size;
        int averageGreen = totalGreen / size;
        int averageBlue = totalBlue / size;

        return Color.argb(255, averageRed, averageGreen, averageBlue);
    }
}
