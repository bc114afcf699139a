package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.RgbwModePopup;

import java.util.List;

/**
 * Popup callback that stores the confirmed colour and warm white for the captured items through
 * setRgbwValues (modeType 8).
 */
class PickerChangeListener extends RgbwModePopup {
    final SceneEditPresenter owner;
    final List items;

    PickerChangeListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, List items) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
        this.items = items;
    }

    @Override
    public void onConfirm(int r, int g, int b, int warmWhiteLight) {
        this.owner.setRgbwValues(this.items, r, g, b, warmWhiteLight);
    }
}
