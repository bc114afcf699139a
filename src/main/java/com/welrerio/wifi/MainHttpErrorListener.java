/*
 * Handles a failed HTTP request for ActivityMain by hiding its progress indicator and then showing
 * the request error to the user.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class MainHttpErrorListener extends ErrorConsumer {

    final ActivityMain activity;

    MainHttpErrorListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public void onError(RequestErrorException e) {
        activity.hideProgress();
        activity.showRequestError(e);
    }
}
