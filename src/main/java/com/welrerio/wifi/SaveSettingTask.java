package com.welrerio.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ryan.wifi.R;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

/**
 * Saves the remote setting (remote off) in the module off the main thread. The AT command is chosen
 * by what the module supports.
 */
class SaveSettingTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
    final ActivitySettingRemote activity;

    SaveSettingTask(ActivitySettingRemote activitySettingRemote) {
        this.activity = activitySettingRemote;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... strArr) {
        // Only the first argument is read, so execute must be given at least one string.
        String str = strArr[0];
        // AT+TCPB=off is used only when the module is neither an HF LPB nor an AK module (the same
        // split as the socket config); those take AT+SOCKB=NONE.
        if (!this.activity.deviceInfo.isHfLpbModule() && !this.activity.deviceInfo.isAkModule()) {
            return WifiModuleConfig.disableTcp(str);
        }
        return WifiModuleConfig.disableSocket(str);
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> resultWrapper) {
        this.activity.hideLoading();
        // Success needs a zero code and a true result. Anything else shows a retry toast.
        if (resultWrapper.getCode() == 0 && resultWrapper.getData().booleanValue()) {
            this.activity.resetRemoteDevice();
        } else {
            Toast.makeText(this.activity.context, R.string.java_not_save_try_again, 0).show();
        }
    }
}
