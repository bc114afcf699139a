/*
 * Reports access-point setup progress into a ProgressDialog and, on completion, dismisses the
 * dialog and closes the settings activity.
 */
package com.welrerio.wifi;

import android.app.ProgressDialog;

import com.welrerio.wifi.progress.ProgressTask;

class ApSetupProgressListener implements ProgressTask.ApSetupListener {
    final ActivitySettingAp activity;
    final ProgressDialog dialog;

    ApSetupProgressListener(final ActivitySettingAp activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(final ProgressTask progressTask) {
        this.dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public void onProgress(final ProgressTask progressTask, final double n) {
        // Scales n by 18 before truncating to int, e.g. n = 0.5 gives progress 9.
        this.dialog.setProgress((int)(18.0 * n));
    }
}
