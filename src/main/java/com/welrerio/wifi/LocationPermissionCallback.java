/*
 * Handles the answer to a location permission prompt.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.net.Uri;

import com.welrerio.wifi.Common.App;

class LocationPermissionCallback
        implements ActivityBase.ConfirmCallback {
    final ActivityFindLocation activity;

    LocationPermissionCallback(ActivityFindLocation paramActivityFindLocation) {
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void onResult(boolean paramBoolean) {
        // True opens the system app-details settings page for this package and then finishes the
        // activity.
        if (paramBoolean) {
            Uri localUri = Uri.parse("package:" + App.getInstance().packageName);
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", localUri);
            this.activity.startActivity(localIntent);
            this.activity.finish();
            return;
        }
        // False moves on to the activity's location service check instead.
        this.activity.checkLocationService();
    }
}
