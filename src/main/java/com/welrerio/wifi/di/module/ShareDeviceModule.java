/*
 * Captures the device info and the activity and builds a ShareDevicePresenter from them whenever
 * SharePresenterFactory asks.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.activity.ShareDevice.ShareDeviceActivity;
import com.welrerio.wifi.activity.ShareDevice.ShareDevicePresenter;

public class ShareDeviceModule {

    private final BaseDeviceInfo deviceInfo;
    private final ShareDeviceActivity activity;

    public ShareDeviceModule(BaseDeviceInfo deviceInfo, ShareDeviceActivity activity) {
        this.deviceInfo = deviceInfo;
        this.activity = activity;
    }

    public ShareDevicePresenter createPresenter() {
        // Builds a new presenter each call; the component's DoubleCheck wrapper makes it a single
        // cached instance.
        return new ShareDevicePresenter(deviceInfo, activity);
    }
}
