package com.welrerio.wifi;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 * On a failed status load, it offers the user a retry through a confirm dialog.
 */
class StatusLoadErrorCallback extends ErrorConsumer
{

    StatusLoadErrorCallback(DigitalLightsFragment lightsFragment, BaseDeviceInfo deviceInfo, boolean flag)
    {
        super();
        fragment = lightsFragment;
        info = deviceInfo;
        connected = flag;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        // The retry listener gets this object, so it can reach the fragment, the device and the
        // connected flag captured here.
        fragment.activity.showConfirmDialog("", fragment.getString(R.string.digital_lights_load_statuses_fail), new StatusLoadRetryListener(this));
    }

    final boolean connected;
    final DigitalLightsFragment fragment;
    final BaseDeviceInfo info;
}
