/*
 * Dialog button listener that reports a negative answer: any click calls the stored
 * ConfirmCallback with false, whichever button fired it. ConfirmClickListener is the counterpart
 * that reports true.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class DenyClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.ConfirmCallback callback;

    DenyClickListener(ActivityBase activityBase, ActivityBase.ConfirmCallback confirmCallback) {
        this.activity = activityBase;
        this.callback = confirmCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(false);
    }
}
