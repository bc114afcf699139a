/*
 * Holds a pixel rectangle plus the full width and height it is measured against, and turns it into
 * a grid code in tenths.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

/**
 * [LEFT_INDEX,TOP_INDEX,RIGHT_INDEX,BOTTOM_INDEX]
 * 对应 重点视图位置[左，上，右,下]
 */
public class ScreenRegion {
    public int left;
    public int right;
    public int top;
    public int bottom;

    private int widthUnit;
    private int heightUnit;

    public ScreenRegion(int left, int top, int right, int bottom, int width, int height) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        widthUnit = width;
        heightUnit = height;
    }

    /**
     * Each edge is divided by its unit, multiplied by ten and floored. Left 270, top 480, right
     * 810 and bottom 1440 with units 1080 by 1920 give 2-2-7-7; an edge equal to its unit gives
     * 10.
     */
    public String toGridCode() {
        return (int) Math.floor(left * 1.0f / widthUnit * 10) + "-" +
                (int) Math.floor(top * 1.0f / heightUnit * 10) + "-" +
                (int) Math.floor(right * 1.0f / widthUnit * 10) + "-" +
                (int) Math.floor(bottom * 1.0f / heightUnit * 10);
    }

}
