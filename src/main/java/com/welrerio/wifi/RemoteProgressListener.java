/*
 * Mirrors a ProgressTask into a progress dialog. On completion it dismisses the dialog and
 * requests remote authorization with false, but only while the activity is not finishing.
 */
package com.welrerio.wifi;

import android.app.ProgressDialog;

import com.welrerio.wifi.progress.ProgressTask;
import com.welrerio.wifi.progress.ProgressTask.ApSetupListener;

class RemoteProgressListener implements ApSetupListener {
   final ProgressDialog progressDialog;
   final ActivitySettingRemote activity;

    RemoteProgressListener(ActivitySettingRemote activity, ProgressDialog progressDialog) {
      this.activity = activity;
      this.progressDialog = progressDialog;
   }

   @Override
   public void onComplete(ProgressTask task) {
      if(!this.activity.isFinishing()) {
         this.progressDialog.dismiss();
         this.activity.requestRemoteAuth(false);
      }
   }

   @Override
   public void onProgress(ProgressTask task, double progress) {
      // Progress arrives as a fraction and is shown in whole percent: 0.456 becomes 45.6, which
      // rounds to 46.
      this.progressDialog.setProgress((int)Math.round(progress * 100.0D));
   }
}
