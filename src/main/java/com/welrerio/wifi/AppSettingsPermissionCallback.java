/*
 * Runs on the user's answer to a confirm dialog. A true answer opens the system app-details
 * settings page for this app's package from the fragment. A false answer does nothing.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.net.Uri;

import com.welrerio.wifi.Common.App;

class AppSettingsPermissionCallback implements ActivityBase.ConfirmCallback {
    final FragmentDoubleMic fragment;

    AppSettingsPermissionCallback(FragmentDoubleMic fragmentDoubleMic) {
        this.fragment = fragmentDoubleMic;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            Uri parse = Uri.parse("package:" + App.getInstance().packageName);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse);
            this.fragment.startActivity(intent);
            this.fragment.startActivityForResult(intent, 121);
        }
    }
}
