/*
 * Click listener that saves the chosen location and then closes the settings screen.
 */
package com.welrerio.wifi;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ActivitySettingDigitalLights activity;
    SettingsClickListener(ActivitySettingDigitalLights act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Saving is skipped only when latitude and longitude both equal 180. The screen finishes
        // in every case.
        if (activity.latitude != 180 || activity.longitude != 180) {
            activity.saveLocation(activity.latitude, activity.longitude);
        }
        activity.finish();
    }
}
