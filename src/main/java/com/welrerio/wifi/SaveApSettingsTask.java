/*
 * Background task that writes new access point settings to the Wi-Fi module. On success it copies
 * them into the activity's apInfo so the screen matches, then asks to restart. The first execute
 * argument is passed to the module call along with the name, which always gets the LampAP prefix.
 * onPostExecute closes the activity's loading dialog whatever the result.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ryan.wifi.R;

import app.wifi.led.ResultWrapper;
import wifi.module.command.WifiModuleConfig;

class SaveApSettingsTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
    final ActivitySettingAp activity;
    final String ssid;
    final boolean encrypted;
    final String password;

    SaveApSettingsTask(ActivitySettingAp activity, String ssid, boolean encrypted, String password) {
        this.activity = activity;
        this.ssid = ssid;
        this.encrypted = encrypted;
        this.password = password;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... strArr) {
        // strArr must hold at least one element. The name is prefixed without a space, so Kitchen
        // is sent as LampAPKitchen.
        return WifiModuleConfig.configureAccessPoint(strArr[0], "LampAP" + this.ssid, this.encrypted, this.password);
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> resultWrapper) {
        this.activity.dismissLoading();
        // Only code 0 counts as success; any other code leaves apInfo as it was and asks the user
        // to try again.
        if (resultWrapper.getCode() == 0) {
            // The prefixed name goes into apInfo.channel, matching what was sent to the module.
            this.activity.apInfo.channel = "LampAP" + this.ssid;
            WifiModuleConfig.WifiInfo2 wifiInfo2 = this.activity.apInfo;
            // Encrypted networks are recorded as WPA2PSK with AES, and open ones as OPEN with an
            // empty cipher.
            String str = "AES";
            if (this.encrypted) {
                wifiInfo2.apAuthMode = "WPA2PSK";
            } else {
                wifiInfo2.apAuthMode = "OPEN";
                str = "";
            }
            wifiInfo2.apCipher = str;
            this.activity.apInfo.apPassword = this.password;
            this.activity.showInfo(this.activity.apInfo);
            this.activity.confirmRestart(this.activity.getString(R.string.java_ModifySuccessfuly_Restarted));
        } else {
            Toast.makeText(this.activity.context, R.string.java_not_save_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
