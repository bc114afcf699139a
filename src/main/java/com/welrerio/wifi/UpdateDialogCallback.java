/*
 * Handles the three buttons of the update dialog that ActivityMain shows for a given update info.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.net.Uri;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.SoAppUpdateInfo;

class UpdateDialogCallback implements ActivityBase.DialogListener {
    final ActivityMain activity;
    final SoAppUpdateInfo updateInfo;

    UpdateDialogCallback(ActivityMain activityMain, SoAppUpdateInfo nowVerNum) {
        activity = activityMain;
        updateInfo = nowVerNum;
    }

    /**
     * Stores a false flag keyed by the offered build version, so it applies to that version only
     * and a later build gets a fresh key.
     */
    @Override
    public void onHowToSolve() {
        // 设置不再提示
        AppSettings.getInstance().putBoolean("IS_SHOW_TIPS_" + updateInfo.data.buildVersion, false);
    }

    @Override
    public void onConfirm() {
        // Opens the download page through an ACTION_VIEW intent, leaving the choice of handling
        // app to the system.
        Uri uri = Uri.parse("http://app.lightvendor.example/download/wifiapp/AppDown.aspx");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }

    @Override
    public void onCancel() {
        // ignore
    }
}
