/*
 * Dialog button listener that reports a positive answer: any click calls the stored
 * ConfirmCallback with true, whichever button fired it. DenyClickListener is the counterpart that
 * reports false.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.ConfirmCallback callback;

    ConfirmClickListener(ActivityBase activityBase, ActivityBase.ConfirmCallback confirmCallback) {
        this.activity = activityBase;
        this.callback = confirmCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(true);
    }
}
