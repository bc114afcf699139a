/*
 * Seek-bar popup callback that passes both reported values unchanged, together with the item list
 * captured at construction, to the presenter's setCctTemperature.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.SeekBarPopup;

import java.util.List;

class ItemSwapListener extends SeekBarPopup {
    final SceneEditPresenter owner;
    final List items;

    ItemSwapListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, List swappedItems) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
        this.items = swappedItems;

    }

    @Override
    public void onTemperatureChanged(int i, int i2) {
        this.owner.setCctTemperature(this.items, i, i2);
    }
}
