/*
 * Popup callback that passes the confirmed brightness, as a float, together with the item list
 * captured at construction, to the presenter's setBrightness.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.WarmModeSelectorPopup;

import java.util.ArrayList;

class ProgressChangeListener extends WarmModeSelectorPopup {
    final SceneEditPresenter owner;
    final ArrayList items;

    ProgressChangeListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, ArrayList progressChangedItems) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
        this.items = progressChangedItems;

    }

    @Override
    public void onBrightnessConfirmed(float f) {
        this.owner.setBrightness(this.items, f);
    }
}
