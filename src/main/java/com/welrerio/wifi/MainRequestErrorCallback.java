/*
 * Error consumer for the main activity's requests. It keeps the activity but takes no action on a
 * RequestErrorException.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class MainRequestErrorCallback extends ErrorConsumer {
    final ActivityMain activity;

    MainRequestErrorCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestErrorException e) {
        // Request errors are ignored here.
    }
}
