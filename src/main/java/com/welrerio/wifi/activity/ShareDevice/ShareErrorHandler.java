/*
 * Handles a failed share request by hiding the loading indicator and showing the error, passing no
 * close callback, unlike the list-load handler.
 */
package com.welrerio.wifi.activity.ShareDevice;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class ShareErrorHandler extends ErrorConsumer {

    final ShareDevicePresenter presenter;

    ShareErrorHandler(ShareDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestErrorException ex) {
        presenter.activity.dismissLoading();
        presenter.activity.showRequestError(ex);
    }
}
