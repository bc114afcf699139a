/*
 * Click handler that opens the system Wi-Fi settings for a result with request code 13, so the
 * router-check screen can react when the user returns.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
    final ActivitySetupRouterCheck router;

    WifiSettingsListener(ActivitySetupRouterCheck router) {
        this.router = router;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        router.startActivityForResult(intent, 13);
    }
}
