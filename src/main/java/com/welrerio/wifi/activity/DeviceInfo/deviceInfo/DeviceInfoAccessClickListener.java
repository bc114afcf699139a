/*
 * Forwards a click on the accessibility row to the activity's goToAccess(), which hands off to the
 * presenter; rapid repeat clicks are filtered by the inherited debouncing.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceInfoAccessClickListener extends DebouncingOnClickListener {
    final DeviceInfoActivity_ViewBinding binding;
    final DeviceInfoActivity activity;

    DeviceInfoAccessClickListener(DeviceInfoActivity_ViewBinding binding, DeviceInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goToAccess();
    }
}
