/*
 * Request error handler for MainFragment: it hides the host activity's loading indicator, then
 * shows the error.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class FragmentRequestErrorHandler extends ErrorConsumer {
    final MainFragment fragment;

    FragmentRequestErrorHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.welrerio.wifi.WebService.NewHttp.ErrorConsumer
    public void onError(RequestErrorException error) {
        // Loading is hidden first so the error is not shown under a spinner that is still running.
        this.fragment.activity.hideLoading();
        this.fragment.activity.showRequestError(error);
    }
}
