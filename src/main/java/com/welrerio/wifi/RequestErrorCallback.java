/*
 * Handles a failed web request from the main fragment: it hides the activity's progress indicator
 * and then shows the request error on that activity.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RequestErrorCallback extends ErrorConsumer {
    final MainFragment fragment;

    RequestErrorCallback(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.fragment.activity.hideProgress();
        this.fragment.activity.showRequestError(e);
    }
}
