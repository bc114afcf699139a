/*
 * Request error handler for the main fragment that hides the loading indicator and then passes the
 * exception to the activity's showRequestError.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 *
 * 异常消息打印
 * **/
class FetchErrorHandler extends ErrorConsumer {
    final MainFragment owner;
    FetchErrorHandler(MainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        owner.activity.hideLoading();
        owner.activity.showRequestError(e);
    }
}
