/*
 * Debounced click handler for the share control of the device info screen. Each accepted click
 * opens the share-device screen through the activity; the binding is only held.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareDeviceClickListener extends DebouncingOnClickListener {
  final DeviceInfoActivity_ViewBinding binding;
  final DeviceInfoActivity activity;
  
  ShareDeviceClickListener(DeviceInfoActivity_ViewBinding dinfoav, DeviceInfoActivity dinfoa){
    binding = dinfoav;
    activity = dinfoa;
  }
  @Override
  public void doClick(View p)
    {
        activity.goToShareDeviceactivity();
    }

}
