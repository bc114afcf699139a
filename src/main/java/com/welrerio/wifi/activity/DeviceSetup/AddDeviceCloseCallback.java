/*
 * Forwards an activity-close event back to the add-device screen, which then rechecks Wi-Fi and
 * scans for devices again.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import com.welrerio.wifi.ActivityBase;

class AddDeviceCloseCallback implements ActivityBase.ActivityCloseListener {
    final AddDeviceActivity activity;

    AddDeviceCloseCallback(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.checkWifiAndScan();
    }
}
