/*
 * Dialog button listener that reports a declined confirmation by passing false to the
 * ConfirmCallback, whatever button index the dialog supplies.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class ActivityBaseCancelListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.ConfirmCallback callback;

    ActivityBaseCancelListener(ActivityBase activity, ActivityBase.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(false);
    }
}
