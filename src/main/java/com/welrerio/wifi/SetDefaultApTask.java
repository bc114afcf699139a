/*
 * Runs WifiModuleConfig.reboot off the main thread for the first string passed to execute. It then
 * hides the loading view and either resets the device or shows a retry toast.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ryan.wifi.R;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

class SetDefaultApTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
    final ActivitySettingAp settingActivity;

    SetDefaultApTask(final ActivitySettingAp settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(final String... array) {
        // execute must get at least one argument; only the first is used.
        return WifiModuleConfig.reboot(array[0]);
    }

    @Override
    protected void onPostExecute(final ResultWrapper<Boolean> resultWrapper) {
        this.settingActivity.hideLoading();
        // Only result code 0 counts as success.
        if (resultWrapper.getCode() == 0) {
            this.settingActivity.resetDevice();
        } else {
            Toast.makeText(this.settingActivity.context, R.string.java_SetDef_failed_try_again, 0).show();
        }
        super.onPostExecute(resultWrapper);
    }
}
