/*
 * Handles a failed account-list load by hiding the loading indicator and showing the error in a
 * dialog whose callback closes the share screen.
 */
package com.welrerio.wifi.activity.ShareDevice;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DialogErrorHandler extends ErrorConsumer {

    final ShareDevicePresenter presenter;

    DialogErrorHandler(ShareDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestErrorException ex) {
        presenter.activity.dismissLoading();
        // The error code becomes the dialog title as text, so code 404 gives "404".
        presenter.activity.showMessageDialog("" + ex.getErrorCode(), ex.getMessage(), null, v -> {
            presenter.activity.finish();
        });
    }
}
