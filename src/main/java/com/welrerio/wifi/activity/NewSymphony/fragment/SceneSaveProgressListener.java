package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.app.ProgressDialog;

import com.welrerio.wifi.activity.NewSymphony.SymphonyImageSender;

/**
 * Follows the upload of a scene image into slot slotIndex: the dialog shows the percentage of
 * lines sent, and when the upload ends the slots are read back from the device, so a slot that
 * was not written shows as empty.
 */
class SceneSaveProgressListener implements SymphonyImageSender.SyncListener {
    final SceneModeFragment fragment;
    final ProgressDialog progressDialog;
    final int slotIndex;
    final SymphonyImageSender sender;

    SceneSaveProgressListener(SceneModeFragment fragment, ProgressDialog progressDialog, int slotIndex, SymphonyImageSender sender) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.slotIndex = slotIndex;
        this.sender = sender;
    }

    @Override
    public void onAbort() {
        // An abort only closes the dialog; the slots are not read back.
        this.progressDialog.dismiss();
    }

    @Override
    public void onFinish(int sceneIndex) {
        this.progressDialog.dismiss();
        // Reading the slots back makes the list show what the device stored, not what was sent.
        this.fragment.refreshScenes();
    }

    @Override
    public void onProgress(int percent) {
        // The value is passed as given, so the dialog's maximum must match the sender's percent
        // scale.
        this.progressDialog.setProgress(percent);
    }
}
