package com.welrerio.wifi.activity.NewCamera.palette;

/**
 * A colour as three channels from 0 to 1.
 */
public class RgbColor {
    /**
     * Public and unchecked; nothing keeps the values within 0 to 1.
     */
    public float red;
    public float green;
    public float blue;

    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
