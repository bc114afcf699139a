/*
 * Passes every request error unchanged to the activity's showRequestError, so the activity decides
 * how the failure is reported.
 */
package com.welrerio.wifi.Widget;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class ManagerErrorCallback extends ErrorConsumer {
    final WidgetManagerActivity activity;

    ManagerErrorCallback(WidgetManagerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        this.activity.showRequestError(requestErrorException);
    }
}
