/*
 * Marker type for the device info screen; it adds nothing to ActivityMarker.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import com.welrerio.wifi.activity.ActivityMarker;

public interface DeviceInfoView extends ActivityMarker {

}
