/*
 * Carries a canvas's settings between Android components in a Parcel: the only constructor reads
 * one, CREATOR builds instances through it, and writeToParcel writes them back. Each field is set
 * once, while reading, and is then exposed only through its getter.
 */
package com.welrerio.wifi.Data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pixel canvas: up to four pixel frame files named by their MD5, with brightness, frame count and
 * frame interval. The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class CanvasItem implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<CanvasItem> CREATOR = new CanvasItemCreator();
    private String canvasUniId;
    private String pixel1FileMd5;
    private String pixel2FileMd5;
    private String pixel3FileMd5;
    private String pixel4FileMd5;
    private int brightness;
    private int frameCount;
    private int frameInterval;

    /**
     * Reading a field out of order, or adding one here without adding it at the same place in
     * writeToParcel, shifts every later value.
     */
    protected CanvasItem(Parcel in) {
        this.canvasUniId = in.readString();
        this.pixel1FileMd5 = in.readString();
        this.pixel2FileMd5 = in.readString();
        this.pixel3FileMd5 = in.readString();
        this.pixel4FileMd5 = in.readString();
        this.brightness = in.readInt();
        this.frameCount = in.readInt();
        this.frameInterval = in.readInt();
    }

    public String getCanvasUniId() {
        return canvasUniId;
    }

    public String getPixel1FileMd5() {
        return pixel1FileMd5;
    }

    public String getPixel2FileMd5() {
        return pixel2FileMd5;
    }

    public String getPixel3FileMd5() {
        return pixel3FileMd5;
    }

    public String getPixel4FileMd5() {
        return pixel4FileMd5;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps a null string as null, so a missing MD5 survives the round trip.
        dest.writeString(canvasUniId);
        dest.writeString(pixel1FileMd5);
        dest.writeString(pixel2FileMd5);
        dest.writeString(pixel3FileMd5);
        dest.writeString(pixel4FileMd5);
        dest.writeInt(brightness);
        dest.writeInt(frameCount);
        dest.writeInt(frameInterval);
    }
}
