package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 * Handles a failed remote-settings request. It hides the loading overlay, then shows a message
 * built from the error code, turned into a string, and the exception's message.
 */
class RemoteRequestErrorHandler extends ErrorConsumer {
    final ActivitySettingRemote activity;

    RemoteRequestErrorHandler(ActivitySettingRemote activitySettingRemote) {
        this.activity = activitySettingRemote;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        ActivitySettingRemote activitySettingRemote = this.activity;
        activitySettingRemote.showMessage("" + e.getErrorCode(), e.getMessage());
    }
}
