/*
 * When an account-management request fails, this error callback first dismisses the activity's
 * loading indicator and then passes the failure to the activity to show.
 */
package com.welrerio.wifi.activity.User;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class AccountManageErrorListener extends ErrorConsumer {
    final AccountManageActivity activity;

    AccountManageErrorListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestErrorException error) {
        activity.hideLoading();
        activity.showRequestError(error);
    }
}
