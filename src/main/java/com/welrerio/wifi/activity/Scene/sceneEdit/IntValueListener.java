package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.BrightnessSelectorPopup;

import java.util.List;

/**
 * Popup callback that stores the confirmed brightness percentage for the captured items through
 * setCoolWhite (modeType 7).
 */
class IntValueListener extends BrightnessSelectorPopup {
    final SceneEditPresenter owner;
    final List items;

    IntValueListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, List items) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
        this.items = items;
    }

    @Override
    public void onBrightnessConfirmed(int i) {
        this.owner.setCoolWhite(this.items, i);
    }
}
