/*
 * Click handler for the share button that asks the activity to open the share dialog, while the
 * debouncing base class drops taps that come too close together.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareButtonClickListener extends DebouncingOnClickListener {

    final ShareDeviceActivity activity;
    final ShareDeviceActivity_ViewBinding binding;

    ShareButtonClickListener(ShareDeviceActivity_ViewBinding shareDeviceActivity_ViewBinding, ShareDeviceActivity shareDeviceActivity) {
        binding = shareDeviceActivity_ViewBinding;
        activity = shareDeviceActivity;
    }

    @Override
    public void doClick(View view) {
        activity.goToShareDevice();
    }
}
