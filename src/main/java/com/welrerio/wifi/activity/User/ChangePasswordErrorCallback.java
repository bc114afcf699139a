/*
 * Handles a failed password-change request: it hides the spinner and shows the error code as the
 * title and the server message as the body, and the password screen stays open.
 */
package com.welrerio.wifi.activity.User;

import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;

class ChangePasswordErrorCallback extends ErrorConsumer {
    final ChangePasswordActivity activity;

    ChangePasswordErrorCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showMessage(e.getErrorCode() + "", e.getMessage());
    }
}
