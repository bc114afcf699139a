/*
 * Action sheet for picking a device. The chosen item's data is added to the presenter as a
 * BaseDeviceInfo, and the presenter is then told its data changed.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class DeviceSelectListener extends ActionSheetPopup {

    final SceneEditPresenter owner;

    DeviceSelectListener(SceneEditPresenter sceneEditPresenter, Context baseActivity) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem2) {

        // The cast requires every item in this sheet to carry a BaseDeviceInfo as its data;
        // anything else throws ClassCastException.
        this.owner.addDevice((BaseDeviceInfo) listValueItem2.data);
        this.owner.notifyDataChanged();
    }
}
