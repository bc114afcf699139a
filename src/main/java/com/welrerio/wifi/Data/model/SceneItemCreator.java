/*
 * Parcelable factory that rebuilds a SceneItem through its Parcel constructor and allocates
 * SceneItem arrays of the given size.
 */
package com.welrerio.wifi.Data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SceneItemCreator implements Parcelable.Creator<SceneItem> {
    public SceneItem createFromParcel(Parcel parcel) {
        return new SceneItem(parcel);
    }

    public SceneItem[] newArray(int i) {
        return new SceneItem[i];
    }
}
