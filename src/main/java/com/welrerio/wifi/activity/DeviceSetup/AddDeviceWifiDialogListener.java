/*
 * A dialog listener whose confirm button opens the system Wi-Fi settings screen for a result with
 * request code 13. Its help button opens the how-to-solve page, and cancel does nothing.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.provider.Settings;

import com.welrerio.wifi.ActivityBase;

class AddDeviceWifiDialogListener implements ActivityBase.DialogListener {
    final AddDeviceActivity activity;

    AddDeviceWifiDialogListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHowToSolve() {
        activity.openHowToSolve();
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    public void onCancel() {

    }
}
