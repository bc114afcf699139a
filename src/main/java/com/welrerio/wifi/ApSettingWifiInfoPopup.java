/*
 * Popup for editing the access point's name, hidden flag and password; applying it hands the three
 * values unchanged to the settings activity's saveApConfig.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.ApWifiInfoPopup;

class ApSettingWifiInfoPopup extends ApWifiInfoPopup {
    final ActivitySettingAp activity;

    ApSettingWifiInfoPopup(ActivitySettingAp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onApply(String ssid, boolean hidden, String password) {
        this.activity.saveApConfig(ssid, hidden, password);
    }
}
