/*
 * On a request error, logs a remote timeout, hides the tab activity's loading view and shows a
 * confirm dialog. Confirming runs refreshScenes() on the fragment again.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.util.Log;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class TimeoutRetryCallback extends ErrorConsumer {
    final SceneModeFragment fragment;

    TimeoutRetryCallback(SceneModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        Log.e("return", "remote time out");
        this.fragment.getTabActivity().hideLoading();
        this.fragment.getTabActivity().showConfirmDialog("", this.fragment.getString(R.string.java_Do_you_want_try_again), isOK -> {
            // Declining just closes the dialog and nothing is retried.
            if (isOK) {
                this.fragment.refreshScenes();
            }
        });
    }
}
