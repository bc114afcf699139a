/*
 * Dialog button listener that reports an accepted confirmation by passing true to the
 * ConfirmCallback, whatever button index the dialog supplies.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class ActivityBaseConfirmListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.ConfirmCallback callback;

    ActivityBaseConfirmListener(ActivityBase activity, ActivityBase.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(true);
    }
}
