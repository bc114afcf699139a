/*
 * Handles a failed request for one device on the switch timer screen. It first hides the tab
 * activity's loading indicator, then calls SwitchTimerFragment.access$4000 with the device and
 * true; DeviceSwitchCallback.onFailure makes the same call with false.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeviceRequestErrorCallback
        extends ErrorConsumer {
    final SwitchTimerFragment fragment;
    final BaseDeviceInfo device;

    DeviceRequestErrorCallback(SwitchTimerFragment paramSwitchTimerFragment, BaseDeviceInfo paramBaseDeviceInfo) {
        super();
        this.fragment = paramSwitchTimerFragment;
        this.device = paramBaseDeviceInfo;
    }

    @Override
    public void onError(RequestErrorException paramRequestErrorException) {
        this.fragment.getTabActivity().hideLoading();
        SwitchTimerFragment.access$4000(this.fragment, this.device, true);
    }
}
