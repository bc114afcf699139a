/*
 * Request error handler for the main fragment that hides the loading indicator and notifies the
 * list adapter so the rows redraw. The error itself is not shown.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 *
 * 异常消息打印
 * **/
class DevicePowerErrorHandler extends ErrorConsumer {
    final MainFragment owner;

    DevicePowerErrorHandler(MainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        owner.activity.hideLoading();
        owner.listAdapter.notifyDataSetChanged();
    }
}
