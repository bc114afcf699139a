/*
 * Handles a failed delete request from MainFragment in the same way as DeleteFailedCallback: the
 * loading dialog is closed and a short delete-failed toast appears, and the error's details go
 * unused.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeleteFailedRetryCallback extends ErrorConsumer {
    final MainFragment activity;

    DeleteFailedRetryCallback(MainFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.activity.activity.dismissLoading();
        Toast.makeText(this.activity.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
    }
}
