/*
 * Request error handler for deleting a router entry: it hides the progress indicator and shows a
 * short delete-failed toast, without using the exception's details.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SettingRouterDeleteErrorListener extends ErrorConsumer {
    final ActivitySettingRouter router;

    SettingRouterDeleteErrorListener(ActivitySettingRouter router) {
        this.router = router;
    }

    @Override
    public void onError(RequestErrorException e) {
        router.hideProgress();
        Toast.makeText(router.context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
    }
}
