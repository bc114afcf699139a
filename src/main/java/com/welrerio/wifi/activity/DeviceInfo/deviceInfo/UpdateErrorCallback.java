/*
 * Handles a failed firmware update check from DeviceInfoPresenter. It closes the loading dialog,
 * hides the update indicator and clears updateInfo, so startOta does nothing until a later check
 * succeeds.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class UpdateErrorCallback extends ErrorConsumer {
    final DeviceInfoPresenter presenter;

    UpdateErrorCallback(DeviceInfoPresenter p){
        presenter = p;
    }

    @Override
    public void onError(RequestErrorException e) {
        presenter.activity.dismissLoading();
        presenter.activity.setUpdateAvailable(false);
        presenter.updateInfo = null;
    }
}
