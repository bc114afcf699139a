/*
 * Request error handler for the switch cycle fragment. It hides loading and shows the load error
 * for the captured device with true as the second argument, whereas LoadModelsCallback's failure
 * path passes false.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RefreshErrorHandler extends ErrorConsumer {
    final SwitchCycleFragment owner;
    final BaseDeviceInfo device;

    RefreshErrorHandler(SwitchCycleFragment fragment, BaseDeviceInfo dev) {
        owner = fragment;
        device = dev;
    }

    @Override
    public void onError(RequestErrorException error) {
        owner.getTabActivity().hideLoading();
        owner.showLoadError(device, true);
    }
}
