/*
 * Ends a failed registration request by hiding the spinner and showing the error code as the title
 * and the message as the body, and the screen stays open.
 */
package com.welrerio.wifi.activity.User;

import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;

class RegisterErrorCallback extends ErrorConsumer {
    final RegisterActivity activity;

    RegisterErrorCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showMessage(e.getErrorCode() + "", e.getMessage());
    }
}
