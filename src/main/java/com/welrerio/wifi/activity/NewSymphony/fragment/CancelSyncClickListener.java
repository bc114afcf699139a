/*
 * Dialog button handler for an image sync in progress. It dismisses the progress dialog it was
 * given, then cancels the sender so no further line packets go out.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.welrerio.wifi.activity.NewSymphony.SymphonyImageSender;

class CancelSyncClickListener implements DialogInterface.OnClickListener {
    final SceneModeFragment fragment;
    final ProgressDialog dialog;
    final SymphonyImageSender sender;

    CancelSyncClickListener(SceneModeFragment fragment, ProgressDialog dialog, SymphonyImageSender sender) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.sender = sender;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // Uses the stored ProgressDialog, not the dialog passed to the callback.
        this.dialog.dismiss();
        this.sender.cancel();
    }
}
