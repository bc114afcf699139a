/*
 * Handles a failed remote timer load.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DelayLoadErrorCallback extends ErrorConsumer
{

    DelayLoadErrorCallback(SwitchDelayFragment delayFragment, BaseDeviceInfo deviceInfo)
    {
        super();
        fragment = delayFragment;
        info = deviceInfo;
    }

    /**
     * It hides the tab activity's progress and then opens the load-fail dialog with remote set to
     * true, so a retry repeats the remote load.
     */
    public void onError(RequestErrorException requesterrorexception)
    {
        fragment.getTabActivity().hideProgress();
        SwitchDelayFragment.access$3800(fragment, info, true);
    }

    final SwitchDelayFragment fragment;
    final BaseDeviceInfo info;
}
