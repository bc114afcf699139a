/*
 * Error consumer that ends the remote-settings screen on a failed request. It hides the loading
 * indicator and shows the error, and dismissing the dialog finishes ActivitySettingRemote.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RemoteSettingsErrorHandler extends ErrorConsumer {
    final ActivitySettingRemote activity;

    RemoteSettingsErrorHandler(ActivitySettingRemote activitySettingRemote) {
        this.activity = activitySettingRemote;
    }

    @Override // com.welrerio.wifi.WebService.NewHttp.ErrorConsumer
    public void onError(RequestErrorException requestErrorException) {
        activity.hideLoading();
        // The error code is turned into a string for the first argument; for example, 500 gives
        // "500".
        activity.showMessageDialog("" + requestErrorException.getErrorCode(), requestErrorException.getMessage(), confirmed -> activity.finish());
    }
}
