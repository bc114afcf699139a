/*
 * Marker interface for the share screen, adding nothing to ActivityMarker.
 */
package com.welrerio.wifi.activity.ShareDevice;

import com.welrerio.wifi.activity.ActivityMarker;

public interface ShareDeviceView extends ActivityMarker {

}
