/*
 * Declares the one injection entry point for a DeviceInfoActivity's injected fields.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoActivity;

public interface DeviceInfoComponent {
    void inject(DeviceInfoActivity activity);
}
