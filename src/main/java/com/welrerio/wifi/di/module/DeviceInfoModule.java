/*
 * Captures the device info and the activity and builds a DeviceInfoPresenter from them whenever
 * DeviceInfoPresenterFactory asks.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoActivity;
import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoPresenter;

public class DeviceInfoModule {

    private final BaseDeviceInfo deviceInfo;
    private final DeviceInfoActivity activity;

    public DeviceInfoModule(BaseDeviceInfo deviceInfo, DeviceInfoActivity activity) {
        this.deviceInfo = deviceInfo;
        this.activity = activity;
    }

    public DeviceInfoPresenter createPresenter() {
        // Creates a new presenter on each call; caching is done by the component, not here.
        return new DeviceInfoPresenter(deviceInfo, activity);
    }
}
