/*
 * Handles a failed cloud rename from DeviceInfoPresenter.renameDevice. It closes the loading
 * dialog and shows the request error; the stored device name stays unchanged.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RenameErrorCallback extends ErrorConsumer {
    final DeviceInfoPresenter presenter;

    RenameErrorCallback(DeviceInfoPresenter p){
        presenter=p;
    }

    @Override
    public void onError(RequestErrorException e) {
        presenter.activity.dismissLoading();
        presenter.activity.showRequestError(e);
    }
}
