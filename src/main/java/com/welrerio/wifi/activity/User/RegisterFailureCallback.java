package com.welrerio.wifi.activity.User;

import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;

/**
 * Registration failure: passes the numeric code and message to showErrorAndFinish, unlike the
 * string-title callbacks.
 */
class RegisterFailureCallback extends ErrorConsumer {
    final RegisterActivity activity;

    RegisterFailureCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showErrorAndFinish(e.getErrorCode(), e.getMessage());
    }
}
