package com.welrerio.wifi;

import android.content.DialogInterface;

/**
 * Dialog click handler that reports a confirmation. Every click passes true to the stored confirm
 * callback, whatever dialog or button index arrives.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.ConfirmCallback callback;

    ConfirmDialogClickListener(ActivityBase activityBase, ActivityBase.ConfirmCallback confirmCallback) {
        this.activity = activityBase;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(true);
    }
}
