/*
 * Maps an RGB colour with channels in 0..1 to a string key naming its bin in each channel.
 */
package com.welrerio.wifi.activity.NewCamera.palette;

public class ColorBinner {
    //每个颜色通道支持多少级
    int levels;

    public ColorBinner(int levels){
        this.levels = levels;
    }

    /**
     * With 8 levels, 0.5 gives bin 4, and exactly 1.0 gives 8, a bin of its own.
     */
    private String bin(float v) {
        int bin = (int)Math.floor(v * levels);
        return String.valueOf(bin);
    }

    public String key(RgbColor color){
        return bin(color.red) + "-" + bin(color.green) + "-" + bin(color.blue);
    }
}
