/*
 * Handles a failed bind request from BindToThirdActivity.startBind. It hides the loading indicator
 * and shows a dialog titled with the error code, substituted for {%@}, and carrying the error
 * message. Dismissing the dialog leaves the user on the page.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class BindToThirdErrorHandler extends ErrorConsumer {

    final BindToThirdActivity activity;

    BindToThirdErrorHandler(BindToThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity
            .showMessageDialog(this.activity.getString(R.string.error_code).replace("{%@}", e.getErrorCode() + ""), e.getMessage(),
                dialog -> {
                });
    }
}
