/*
 * Confirm-dialog callback for MicFragment. On a yes it opens this app's system details screen,
 * where its settings can be changed; a no does nothing.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.net.Uri;

import com.welrerio.wifi.Common.App;

class OpenAppSettingsCallback implements ActivityBase.ConfirmCallback {
    final MicFragment outer;

    OpenAppSettingsCallback(MicFragment micFragment) {
        this.outer = micFragment;
    }

    @Override // com.welrerio.wifi.ActivityBase.ConfirmCallback
    public void onResult(boolean confirmed) {
        if (confirmed) {
            // The package: URI names the app by App's packageName. Request code 121 identifies
            // this return in the fragment.
            Uri uri = Uri.parse("package:" + App.getInstance().packageName);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            outer.startActivity(intent);
            outer.startActivityForResult(intent, 121);
        }
    }
}
