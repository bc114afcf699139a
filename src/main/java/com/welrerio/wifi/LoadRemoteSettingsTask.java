/*
 * Reads a Wi-Fi module's remote connection status off the main thread, then steers
 * ActivitySettingRemote by the outcome. doInBackground picks one of four WifiModuleConfig queries
 * by module kind and registration. onPostExecute stores the resulting TcpStatus in remoteState
 * before choosing the next step.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

class LoadRemoteSettingsTask extends AsyncTask<String, Void, ResultWrapper<WifiModuleConfig.TcpStatus>> {
    final ActivitySettingRemote activity;

    LoadRemoteSettingsTask(ActivitySettingRemote activitySettingRemote) {
        this.activity = activitySettingRemote;
    }

    @Override // android.os.AsyncTask
    protected ResultWrapper<WifiModuleConfig.TcpStatus> doInBackground(String... params) {
        // params[0] is the module's address, so the task must be executed with at least one
        // argument.
        String address = params[0];
        // Modules that are neither HfLpb nor Ak use the TCP queries. The others use socket queries
        // that also need the server address, the connect string and the legacy-protocol flag.
        if (!activity.deviceInfo.isHfLpbModule() && !activity.deviceInfo.isAkModule()) {
            if (activity.deviceInfo.isModuleRegistered()) {
                return WifiModuleConfig.getTcpInfo(address);
            }
            return WifiModuleConfig.getTcpStatus(address);
        } else if (activity.deviceInfo.isModuleRegistered()) {
            return WifiModuleConfig.getSocketInfo(address, activity.deviceInfo.getServerAddress(), activity.deviceInfo.getConnectString(), activity.deviceInfo.getModuleType().isLegacyProtocol());
        } else {
            return WifiModuleConfig.getSocketStatus(address, activity.deviceInfo.getServerAddress(), activity.deviceInfo.getConnectString(), activity.deviceInfo.getModuleType().isLegacyProtocol());
        }
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(ResultWrapper<WifiModuleConfig.TcpStatus> resultWrapper) {
        activity.hideLoading();
        // Error code 0 means success. For example, a module that is connected but neither linked
        // nor RemoteOnLine loads accounts and then calls uploadDeviceLog with 4. A module that is
        // not connected only refreshes the remote view.
        if (resultWrapper.getErrorCode() == 0) {
            activity.remoteState = resultWrapper.getValue();
            if (activity.remoteState.connected) {
                activity.loadAccounts();
                if (activity.remoteState.linked || activity.deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
                    return;
                }
                activity.uploadDeviceLog(activity.deviceIp, 4);
                return;
            }
            activity.refreshRemoteView();
            return;
        }
        // Any nonzero error code asks whether to retry, and ActivityStateListener receives the
        // answer.
        ActivitySettingRemote activitySettingRemote = activity;
        activitySettingRemote.showConfirmDialog(activitySettingRemote.getString(R.string.java_Cannot_load_settings), activity.getString(R.string.java_Do_you_want_try_again), new ActivityStateListener(this));
    }
}
