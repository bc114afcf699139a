/*
 * Handles a failed unbind request by hiding the loading indicator and showing the error with no
 * close callback, and the list is not reloaded.
 */
package com.welrerio.wifi.activity.ShareDevice;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class UnbindErrorHandler extends ErrorConsumer {

    final ShareDevicePresenter presenter;

    UnbindErrorHandler(ShareDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestErrorException ex) {
        presenter.activity.dismissLoading();
        presenter.activity.showRequestError(ex);
    }
}
