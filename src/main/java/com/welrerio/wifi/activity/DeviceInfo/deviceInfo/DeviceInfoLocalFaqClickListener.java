package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the local help icon to the activity's localFaq(), which opens a FAQ page
 * chosen by registration state; debouncing filters rapid repeat clicks.
 */
class DeviceInfoLocalFaqClickListener extends DebouncingOnClickListener {
    final DeviceInfoActivity_ViewBinding binding;
    final DeviceInfoActivity activity;

    DeviceInfoLocalFaqClickListener(DeviceInfoActivity_ViewBinding binding, DeviceInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.localFaq();
    }
}
