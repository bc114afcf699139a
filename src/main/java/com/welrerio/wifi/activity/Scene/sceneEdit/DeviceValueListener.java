package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.FunctionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Function (dynamic mode) picker for the captured items. Type 162 also shows the brightness bar,
 * and its choice is stored with that brightness through setDynamicEffectWithK; the other types
 * store mode and speed through setDynamicEffect (modeType 5 either way).
 */
class DeviceValueListener extends FunctionPopup {
    final SceneEditPresenter owner;
    final BaseDeviceInfo device;
    final List items;

    DeviceValueListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, ArrayList<ListValueItem> modes, boolean showLight, BaseDeviceInfo device, List items) {
        super(baseActivity, modes, showLight);
        this.owner = sceneEditPresenter;
        this.device = device;
        this.items = items;
    }

    @Override
    public void onFunctionSelected(ListValueItem item, float speed) {
        if (this.device.getDeviceType() == 162) {
            this.owner.setDynamicEffectWithK(this.items, item.value, speed, item.brightness);
            return;
        }
        this.owner.setDynamicEffect(this.items, item.value, speed);
    }
}
