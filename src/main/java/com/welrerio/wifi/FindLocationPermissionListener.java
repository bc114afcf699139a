/*
 * Answer to the location prompt in ActivityFindLocation: yes opens the system location-source
 * settings with request code 12, and no falls back to the last known location.
 */
package com.welrerio.wifi;

import android.content.Intent;

class FindLocationPermissionListener implements ActivityBase.ConfirmCallback {
  final ActivityFindLocation location;
  
  FindLocationPermissionListener(ActivityFindLocation paramActivityFindLocation) {
    this.location = paramActivityFindLocation;
  }
  
  @Override
  public void onResult(boolean paramBoolean) {
    if (paramBoolean) {
      Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
      this.location.startActivityForResult(intent, 12);
    } else {
      this.location.locateByLastKnownLocation();
    } 
  }
}
