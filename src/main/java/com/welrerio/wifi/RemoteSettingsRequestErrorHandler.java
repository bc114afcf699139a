/*
 * Error consumer that only reports a failed request through showMessage, with the error code as a
 * string and the exception's message. Unlike RemoteSettingsErrorHandler, it neither hides loading
 * nor closes the screen.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RemoteSettingsRequestErrorHandler extends ErrorConsumer {
    final ActivitySettingRemote activity;

    RemoteSettingsRequestErrorHandler(ActivitySettingRemote activitySettingRemote) {
        this.activity = activitySettingRemote;
    }

    @Override // com.welrerio.wifi.WebService.NewHttp.ErrorConsumer
    public void onError(RequestErrorException requestErrorException) {
        activity.showMessage("" + requestErrorException.getErrorCode(), requestErrorException.getMessage());
    }
}
