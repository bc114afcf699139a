/*
 * Confirm callback for the router-check screen. When the user accepts, it reopens the main
 * activity with the Wi-Fi change action and finishes the current screen; a refusal changes
 * nothing.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;

import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ActivityMain;

class WifiChangeCallback implements ActivityBase.ConfirmCallback {
    final ActivitySetupRouterCheck router;

    WifiChangeCallback(ActivitySetupRouterCheck router) {
        this.router = router;
    }

    @Override
    public void onResult(boolean isOpen) {
        if (isOpen) {
            final Intent intent = new Intent(router.context, ActivityMain.class);
            intent.setAction("ACTION_WIFI_CHANGE");
            router.startActivity(intent);
            router.finish();
        }
    }
}
