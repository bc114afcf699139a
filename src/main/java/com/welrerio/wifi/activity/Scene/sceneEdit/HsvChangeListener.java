package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.UserControl.CeilingLightAssistPopup;

import java.util.ArrayList;

/**
 * Popup callback that stores the three confirmed ceiling-light levels (0..1) for the captured items
 * through setRgbFloat (modeType 9).
 */
class HsvChangeListener extends CeilingLightAssistPopup {
    final SceneEditPresenter owner;
    final ArrayList items;

    HsvChangeListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, int mode, ArrayList items) {
        super(baseActivity, mode);
        this.owner = sceneEditPresenter;
        this.items = items;
    }

    @Override
    public void onConfirm(float f, float f2, float f3) {
        this.owner.setRgbFloat(this.items, f, f2, f3);
    }
}
