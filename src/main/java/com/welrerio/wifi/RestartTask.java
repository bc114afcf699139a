/*
 * Background task that sends a restart command to the module at the IP given as the first execute
 * argument. On the UI thread it hides loading. It then resets the device when the error code is 0,
 * or shows a short try-again toast otherwise.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ryan.wifi.R;

import app.wifi.led.ResultWrapper;
import wifi.module.command.WifiModuleConfig;

class RestartTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {

    final ActivitySettingAp activity;

    RestartTask(ActivitySettingAp fragment) {
        activity = fragment;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... params) {
        // Calling execute with no arguments throws here.
        String ip = params[0];
        ResultWrapper<Boolean> result = WifiModuleConfig.restartModule(ip);
        return result;
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> result) {
        activity.hideLoading();

        int errno = result.getErrorCode();
        if (errno == 0) {
            activity.resetDevice();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.java_Restart_failed_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
