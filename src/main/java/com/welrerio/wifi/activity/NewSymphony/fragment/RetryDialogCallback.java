/*
 * Handles a failed scene request in three steps: it logs a remote timeout, hides the tab
 * activity's loading indicator, and asks whether to try again. A yes answer calls refreshScenes()
 * on the fragment.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.util.Log;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RetryDialogCallback extends ErrorConsumer {
    final SceneModeFragment fragment;

    RetryDialogCallback(SceneModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        Log.e("return", "remote time out");
        ActivityBase activity = this.fragment.getTabActivity();
        // When getTabActivity() returns null, the error is only logged.
        if (activity != null) {
            activity.hideLoading();
            activity.showConfirmDialog("", this.fragment.getString(R.string.java_Do_you_want_try_again), isOK -> {
                // A no answer leaves the loading indicator hidden and does nothing more.
                if (isOK) {
                    this.fragment.refreshScenes();
                }
            });
        }
    }
}
