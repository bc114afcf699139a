/*
 * Confirm-dialog callback for the cycle fragment: a positive answer loads cycles for the captured
 * device, and a negative answer finishes the tab activity.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;

class ConfirmActionCallback implements ActivityBase.ConfirmCallback {
    final SwitchCycleFragment owner;
    final boolean reload;
    final BaseDeviceInfo device;
    ConfirmActionCallback(SwitchCycleFragment fragment, boolean load, BaseDeviceInfo dev) {
        owner = fragment;
        reload = load;
        device = dev;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // reload picks the source: false calls loadFromDevice, and true calls
            // loadCyclesRemote.
            if (!reload) {
                owner.loadFromDevice(device);
            } else {
                owner.loadCyclesRemote(device);
            }
        } else {
            owner.getTabActivity().finish();
        }
    }
}
