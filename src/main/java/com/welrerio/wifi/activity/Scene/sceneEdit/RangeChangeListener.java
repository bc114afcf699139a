/*
 * RGB popup callback that forwards the three selected values, in the same order, with the item
 * list captured at construction, to the presenter's setRgbValues.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.RgbPopup;

import java.util.List;

class RangeChangeListener extends RgbPopup {

    final SceneEditPresenter owner;
    final List items;

    RangeChangeListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, List rangeChangedItems) {

        super(baseActivity);

        this.owner = sceneEditPresenter;
        this.items = rangeChangedItems;

    }

    @Override
    public void onRgbSelected(int i, int i2, int i3) {

        owner.setRgbValues(this.items, i, i2, i3);
    }
}
