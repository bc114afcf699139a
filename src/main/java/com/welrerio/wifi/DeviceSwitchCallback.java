/*
 * Receives the switch status query result for one device. On failure it hides loading and then
 * calls access$4000 with false, the counterpart of the true passed by DeviceRequestErrorCallback.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.StatusInfo;

class DeviceSwitchCallback
        implements ActivityTabForSwitch.StatusCallback {
    final SwitchTimerFragment fragment;
    final BaseDeviceInfo device;

    DeviceSwitchCallback(SwitchTimerFragment paramSwitchTimerFragment, BaseDeviceInfo paramBaseDeviceInfo) {
        this.fragment = paramSwitchTimerFragment;
        this.device = paramBaseDeviceInfo;
    }

    @Override
    public void onFailure() {
        this.fragment.getTabActivity().hideLoading();
        SwitchTimerFragment.access$4000(this.fragment, this.device, false);
    }

    @Override
    public void onSuccess(StatusInfo paramStatusInfo) {
        // On success the status is applied through access$4100 before loading is hidden, which is
        // the reverse of the order in onFailure.
        SwitchTimerFragment.access$4100(this.fragment, paramStatusInfo);
        this.fragment.getTabActivity().hideLoading();
    }
}
