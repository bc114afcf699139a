/*
 * Rebuilds a TimerDetailItem from a Parcel by reading its fields in exactly the order
 * writeToParcel writes them, so any change on one side must be made on the other.
 */
package com.welrerio.wifi.Model;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerDetailItemCreator implements Parcelable.Creator<TimerDetailItem> {
    TimerDetailItemCreator() {
    }

    @Override
    public TimerDetailItem createFromParcel(Parcel parcel) {
        // The fresh UUID made by this constructor is overwritten when uniqueId is read back, so
        // the copy equals its source.
        TimerDetailItem timerDetailItem = new TimerDetailItem();
        // Any non-zero byte reads as true.
        timerDetailItem.enabled = parcel.readByte() != (byte) 0;
        timerDetailItem.year = parcel.readInt();
        timerDetailItem.month = parcel.readInt();
        timerDetailItem.day = parcel.readInt();
        timerDetailItem.hour = parcel.readInt();
        timerDetailItem.minute = parcel.readInt();
        timerDetailItem.second = parcel.readInt();
        timerDetailItem.weekMask = parcel.readByte();
        timerDetailItem.action = parcel.readInt();
        timerDetailItem.payload1 = parcel.readByte();
        timerDetailItem.payload2 = parcel.readByte();
        timerDetailItem.payload3 = parcel.readByte();
        timerDetailItem.payload4 = parcel.readByte();
        timerDetailItem.payload5 = parcel.readByte();
        timerDetailItem.active = parcel.readByte() != (byte) 0;
        timerDetailItem.uniqueId = parcel.readString();
        return timerDetailItem;
    }

    @Override
    public TimerDetailItem[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new TimerDetailItem[size];
    }
}
