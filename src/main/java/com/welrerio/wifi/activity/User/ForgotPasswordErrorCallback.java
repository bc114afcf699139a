/*
 * Ends a failed forgot-password request: it hides the spinner and shows the error code as the
 * title with the message as the body, leaving the login screen open.
 */
package com.welrerio.wifi.activity.User;

import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;

class ForgotPasswordErrorCallback extends ErrorConsumer {
    final LoginActivity activity;

    ForgotPasswordErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showMessage(e.getErrorCode() + "", e.getMessage());
    }
}
