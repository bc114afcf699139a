/*
 * Loads the access-point settings of a Wi-Fi module off the UI thread, using the MAC address
 * passed as the first parameter. Back on the UI thread it hides progress, then either stores and
 * shows the loaded info or asks the user to retry. ActivityFinishCallback then reloads or closes
 * the activity.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.ryan.wifi.R;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

class SettingApLoadTask extends AsyncTask<String, Void, ResultWrapper<WifiModuleConfig.WifiInfo2>> {
    final ActivitySettingAp activity;

    SettingApLoadTask(ActivitySettingAp activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResultWrapper<WifiModuleConfig.WifiInfo2> doInBackground(String... params) {
        String macAddress = params[0];
        // Modules reporting isHfLpbModule are queried with getStationInfo; all others are queried
        // with getWifiInfo and false.
        if (this.activity.device.isHfLpbModule()) {
            return WifiModuleConfig.getStationInfo(macAddress);
        }
        return WifiModuleConfig.getWifiInfo(macAddress, false);
    }

    @Override
    protected void onPostExecute(ResultWrapper<WifiModuleConfig.WifiInfo2> result) {
        this.activity.hideProgress();
        // Code 0 means success; any other code leads to the retry prompt.
        if (result.getCode() == 0) {
            this.activity.apInfo = (WifiModuleConfig.WifiInfo2) result.getData();
            this.activity.showInfo(this.activity.apInfo);
            return;
        }
        this.activity.showConfirmDialog(this.activity.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new ActivityFinishCallback(this));
    }
}
