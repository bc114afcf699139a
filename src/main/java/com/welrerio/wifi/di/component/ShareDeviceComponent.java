/*
 * Declares the one injection entry point for a ShareDeviceActivity's injected fields.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.ShareDevice.ShareDeviceActivity;

public interface ShareDeviceComponent {
    void inject(ShareDeviceActivity activity);
}
