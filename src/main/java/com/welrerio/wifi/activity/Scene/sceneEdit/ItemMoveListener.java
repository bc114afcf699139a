/*
 * Seek-bar popup callback that forwards both reported values unchanged to the presenter's
 * setCctLevel. It passes them along with the item list captured at construction.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.SeekBarPopup;

import java.util.List;

class ItemMoveListener extends SeekBarPopup {
    final SceneEditPresenter owner;
    /**
     * The items the chosen level applies to, held by reference.
     */
    final List items;

    ItemMoveListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, List reorderableItems) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
        this.items = reorderableItems;

    }

    @Override
    public void onTemperatureChanged(int i, int i2) {
        this.owner.setCctLevel(this.items, i, i2);
    }
}
