/*
 * Drives the router-check screen from the setup manager's callbacks. Progress fractions fill the
 * progress bar. The finish result decides which views stay visible, which status text is shown,
 * and whether the device's connection state is recorded before moving to the result page. Status
 * updates trigger a device info sync for one kind of module. The remote-only success and
 * device-discovery failure cases also send the shared connection error record to the crash
 * reporter on a background thread, each with its own scene tag number.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.view.View;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.COMM.SetupConnectToWiFiManager;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.bug.ConnectRemoteReporter;

class RouterSetupConnectListener implements SetupConnectToWiFiManager.SetupListener {
    final ActivitySetupRouterCheck router;

    RouterSetupConnectListener(ActivitySetupRouterCheck router) {
        this.router = router;
    }

    @Override
    public void onProgress(SetupConnectToWiFiManager manager, float progress) {
        // Progress comes in as a fraction: 0.456 times 100 is 45.6, which rounds to 46 on the bar.
        router.progressBar.setProgress(Math.round(progress * 100));
    }

    @Override
    public void onFinished(SetupConnectToWiFiManager manager, SetupConnectToWiFiManager.FinishedType result) {
        // These two calls set a default failure layout first, and each case below hides or shows
        // views starting from it.
        router.setViewsVisibility(View.GONE, router.progressBar, router.tvContent4, router.tvHide, router.wifiSettingButton);
        router.setViewsVisibility(View.VISIBLE, router.tryAgainButton, router.tvContent3, router.tvHelper, router.resetButton);

        switch (result) {
            // Full success marks the device online both remotely and locally, stores
            // manager.getDeviceName() as its IP address, and then opens the result page.
            case FinishedType_Success:
                router.setViewsVisibility(View.GONE, router.tryAgainButton, router.tvContent3, router.tvContent4, router.tvHelper, router.tvHide, router.resetButton);
                router.deviceInfo.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine);
                router.deviceInfo.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
                router.deviceInfo.setIpAddress(manager.getDeviceName());
                router.statusText.setText(router.getString(R.string.connect_successful));
                router.goToResult();
                break;

            // Here the IP address is left unchanged. The error report runs on its own thread while
            // the result page opens, so the report may finish after navigation.
            case FinishedType_Success_RemoteOnly:
                router.setViewsVisibility(View.GONE, router.tryAgainButton, router.tvContent3, router.tvContent4, router.tvHelper, router.tvHide, router.resetButton);
                router.deviceInfo.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine);
                router.deviceInfo.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound);
                router.statusText.setText(router.getString(R.string.connect_successful));
                new Thread(() -> {
                    CrashReport.setUserSceneTag(router.activity, 103794);
                    ConnectRemoteReporter.report(router.activity, router.connectionError);
                }).start();
                router.goToResult();
                break;

            case FinishedType_Success_LocalOnly:
                // Local-only success does not finish the flow here; the activity verifies the
                // device using the manager's device name.
                router.verifyDevice(manager.getDeviceName());
                break;

            // This keeps the default failure layout and only changes the status text.
            case FinishedType_NetworkNotChange:
                router.statusText.setText(router.getString(R.string.setup_router_check_text2));
                break;

            // This replaces the default layout: retry and reset are hidden and the Wi-Fi settings
            // button is shown so the user can join the target network by hand.
            case FinishedType_NetworkToRouterFailed:
                router.setViewsVisibility(View.GONE, router.progressBar, router.tvContent4, router.tvHide, router.tryAgainButton, router.resetButton);
                router.setViewsVisibility(View.VISIBLE, router.wifiSettingButton, router.tvContent3, router.tvHelper);

                String tips3 = router.getString(R.string.setup_router_check_text3_New);
                // Placeholders are replaced as literal text, for example "{ToSSID}" with toSsid
                // "Home" becomes "Home". Both values must be non-null, because String.replace
                // rejects a null replacement.
                tips3 = tips3.replace("{ToSSID}", router.toSsid).replace("{PWD}", router.toRouterPassword);
                router.statusText.setText(tips3);
                break;

            case FinishedType_DiscorveDeviceFailed:
                router.tvHide.setVisibility(View.VISIBLE);
                // While isChecking is set, the retry button from the default layout is hidden
                // again.
                if (router.isChecking) {
                    router.setViewsVisibility(View.GONE, router.tryAgainButton);
                }

                String tips4 = router.getString(R.string.setup_router_check_text4);
                String tips41 = router.getString(R.string.setup_router_check_text5);

                tips4 = tips4.replace("{ToSSID}", router.toSsid).replace("{PWD}", router.toRouterPassword);
                // The MAC text goes into the extra details, which the user can reveal through the
                // tvHide toggle made visible above.
                tips41 = tips41.replace("{MAC}", router.deviceInfo.getMacAddress());

                router.statusText.setText(tips4);
                router.tvContent4.setText(tips41);

                // Reporting runs off the UI thread and differs from the remote-only case only in
                // its scene tag number.
                new Thread(() -> {
                    CrashReport.setUserSceneTag(router.activity, 103792);
                    ConnectRemoteReporter.report(router.activity, router.connectionError);
                }).start();
                break;
        }
    }

    @Override
    public void onStatus(SetupConnectToWiFiManager manager, String status) {
        // Only devices where isAkModule is true and canSchedule is false sync with the status
        // string; all other devices ignore status updates.
        if (router.activity.deviceInfo.isAkModule() && !router.activity.deviceInfo.canSchedule()) {
            AppLog.logDebug("========已经发现本地设备（AK模块）, 再打开远程功能并重启.");
            router.activity.syncDeviceInfo(status);
        }
    }
}
