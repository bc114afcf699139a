/*
 * Shows a ProgressTask's progress in a dialog and, when the task completes, dismisses the dialog
 * and closes the settings activity.
 */
package com.welrerio.wifi;

import android.app.ProgressDialog;

import com.welrerio.wifi.progress.ProgressTask;
import com.welrerio.wifi.progress.ProgressTask.ApSetupListener;

class RemoteUploadListener implements ApSetupListener {
   final ProgressDialog progressDialog;
   final ActivitySettingRemote activity;


    RemoteUploadListener(ActivitySettingRemote activity, ProgressDialog progressDialog) {
      this.activity = activity;
      this.progressDialog = progressDialog;
   }

   @Override
   public void onComplete(ProgressTask task) {
      // Unlike RemoteProgressListener, completion does not check isFinishing; the dialog is
      // dismissed and finish is called in every case.
      this.progressDialog.dismiss();
      this.activity.finish();
   }

   @Override
   public void onProgress(ProgressTask task, double progress) {
      // Converts the fraction to whole percent: 0.999 gives 99.9, which rounds to 100.
      this.progressDialog.setProgress((int)Math.round(progress * 100.0D));
   }
}
