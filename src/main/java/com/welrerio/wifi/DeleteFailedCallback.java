/*
 * Error handler for a failed delete request started from MainFragment; it closes the loading
 * dialog on the fragment's activity and shows a short delete-failed toast, ignoring the exception.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeleteFailedCallback extends ErrorConsumer {
    final MainFragment activity;

    DeleteFailedCallback(MainFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.activity.activity.dismissLoading();
        Toast.makeText(this.activity.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
    }
}
