/*
 * Error handler that turns a request error into its message and code and passes them to the
 * activity's ResultCallback.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class OtherRequestErrorHandler extends ErrorConsumer {
    final ActivityOtherBase base;
    final ActivityOtherBase.ResultCallback callback;

    OtherRequestErrorHandler(ActivityOtherBase base, ActivityOtherBase.ResultCallback callback) {
        this.base = base;
        this.callback = callback;
    }

    @Override // com.welrerio.wifi.WebService.NewHttp.ErrorConsumer
    public void onError(RequestErrorException error) {
        // The activity itself is held but not used here, so any UI response to the error, such as
        // hiding a loader, is left to the callback.
        this.callback.onError(error.getMessage(), error.getCode());
    }
}
