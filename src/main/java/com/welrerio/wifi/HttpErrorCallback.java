/*
 * Error handler for MainFragment requests: on a failed request it hides the host activity's
 * loading indicator, then shows the request error there.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class HttpErrorCallback extends ErrorConsumer {
    final MainFragment fragment;


    HttpErrorCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.fragment.activity.hideLoading();
        this.fragment.activity.showRequestError(e);
    }
}
