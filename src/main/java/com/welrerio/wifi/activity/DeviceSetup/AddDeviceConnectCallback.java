/*
 * Handles the outcome of joining a device's Wi-Fi network during add-device setup. On success it
 * resets the activity's retry counter and fills the activity's shared error record with the joined
 * SSID, the stored SSIDs and IP, and the known device list. It then hands the SSID to the
 * activity's report. On failure it shows the failure screen at once on Android 6.0 and later, or
 * once a retry has been used. On older systems the first failure instead offers a retry dialog.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.os.Build;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.WifiInfo;
import com.welrerio.wifi.bug.ConnectRemoteErrorBean;

import welrerio.wifi.library.net.WifiConnectUtils;

class AddDeviceConnectCallback implements WifiConnectUtils.ConnectListener {
    final AddDeviceActivity activity;
    final WifiConnectUtils connectUtils;
    final WifiInfo wifiInfo;

    AddDeviceConnectCallback(AddDeviceActivity activity, WifiConnectUtils connectUtils, WifiInfo wifiInfo) {
        this.activity = activity;
        this.connectUtils = connectUtils;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void onConnected(String ssid) {
        // Resetting here means a later failure on older Android gets its one retry dialog again.
        activity.scanAttempts = 0;
        activity.hideLoading();

        // The record is created only once and then reused, so each success overwrites its fields
        // rather than adding to them.
        if (activity.connectError == null) {
            activity.connectError = new ConnectRemoteErrorBean();
        }
        activity.connectError.deviceSsid = ssid;
        activity.connectError.successSsid = AppSettings.getInstance().getSuccessSsid();
        activity.connectError.recentSsid = AppSettings.getInstance().getRecentSsid();
        activity.connectError.recentIp = AppSettings.getInstance().getRecentIp();
        // If the connection manager singleton is absent, the device list keeps whatever value it
        // held before.
        if (ConnectionManager.getInstance() != null) {
            activity.connectError.devices = ConnectionManager.getInstance().getAllDevices();
        }

        activity.reportConnectError(ssid);
    }

    @Override
    public void onConnectFailed(String message) {
        connectUtils.handleConnectFailed(message);
        activity.hideLoading();

        // 安卓6.0以下的连接错误次数尝试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || activity.scanAttempts >= 1) {
            // Example: on Android 5 with scanAttempts at 0 this branch is skipped; after one
            // accepted retry, scanAttempts is 1 and this branch is taken.
            activity.showConnectFailed("", message);
            return;
        }

        String title = activity.getString(R.string.setup_add_connect_failed);
        String connectFailedMsg = activity.getString(R.string.setup_add_connect_failed_content);
        String reTry = activity.getString(R.string.remote_ReTry);
        String cancel = activity.getString(R.string.str_cancel);

        activity.showConfirmDialog(title, connectFailedMsg, reTry, cancel, isOk -> {
            if (isOk) {
                // 次数加一
                activity.scanAttempts++;
                // If this reconnect fails and reaches this handler again, scanAttempts is now 1,
                // so the failure screen is shown without another dialog.
                activity.connectToWifi(wifiInfo);
            }
        });
    }
}
