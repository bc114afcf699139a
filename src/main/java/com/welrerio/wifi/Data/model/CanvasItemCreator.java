/*
 * Parcelable.Creator for CanvasItem: rebuilds items through CanvasItem's Parcel constructor and
 * allocates typed arrays for parcel array reads.
 */
package com.welrerio.wifi.Data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CanvasItemCreator implements Parcelable.Creator<CanvasItem> {
    @Override
    public CanvasItem createFromParcel(Parcel source) {
        return new CanvasItem(source);
    }

    @Override
    public CanvasItem[] newArray(int size) {
        return new CanvasItem[size];
    }
}
