/*
 * Handles the buttons of a module dialog in add-device setup and keeps the module, Wi-Fi name and
 * password it was built with. Confirm shows a loading indicator and asks the activity to load the
 * module's info with those values. Help opens the how-to-solve page, and cancel does nothing.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;

class AddDeviceModuleDialogListener implements ActivityBase.DialogListener {
    final AddDeviceActivity activity;
    final welrerio.wifi.library.model.Module module;
    final String wifiName;
    final String wifiPassword;

    AddDeviceModuleDialogListener(AddDeviceActivity activity, welrerio.wifi.library.model.Module module, String wifiName, String wifiPassword) {
        this.activity = activity;
        this.module = module;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }

    @Override
    public void onHowToSolve() {
        activity.openHowToSolve();
    }

    @Override
    public void onConfirm() {
        activity.showLoading(activity.getString(R.string.txt_Loading));
        activity.loadModuleInfoWithId(module, wifiName, wifiPassword);
    }

    @Override
    public void onCancel() {

    }
}
