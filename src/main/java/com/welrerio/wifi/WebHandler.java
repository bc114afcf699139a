/*
 * Handler for ActivityWeb messages: each message stops the pull-to-refresh spinner, and hides the
 * progress bar when what is 0 or the activity is not finishing.
 */
package com.welrerio.wifi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebHandler extends Handler {
    final ActivityWeb activity;


    WebHandler(ActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0 || !this.activity.isFinishing()) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        this.activity.refreshLayout.setRefreshing(false);
    }
}
