/*
 * Request error handler for a failed router delete; like SettingRouterDeleteErrorListener, it
 * hides progress and shows a short delete-failed toast, ignoring the exception.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SettingRouterDeleteFailureListener extends ErrorConsumer {
    final ActivitySettingRouter router;

    SettingRouterDeleteFailureListener(ActivitySettingRouter router) {
        this.router = router;
    }

    @Override
    public void onError(RequestErrorException e) {
        router.hideProgress();
        Toast.makeText(router.context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
    }
}
