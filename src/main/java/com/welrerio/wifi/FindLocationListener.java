/*
 * Location callback for ActivityFindLocation that takes the first non-null fix, stops further
 * updates and starts a city search for its coordinates. Provider and status changes are ignored.
 */
package com.welrerio.wifi;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.welrerio.wifi.Common.AppLog;

class FindLocationListener implements LocationListener {
  final ActivityFindLocation location;
  
  FindLocationListener(ActivityFindLocation paramActivityFindLocation) {
    this.location = paramActivityFindLocation;
  }
  
  @Override
  public void onLocationChanged(Location paramLocation) {
    if (paramLocation != null) {
      // Updates are stopped before the search so that later fixes don't start more searches; a
      // null location is ignored and updates keep running.
      this.location.stopLocationUpdates();
      AppLog.logDebug("获得坐标：Latitude=" + paramLocation.getLatitude() + ",Longitude=" + paramLocation.getLongitude());
      ActivityFindLocation.requestCitySearch(this.location, paramLocation.getLatitude(), paramLocation.getLongitude());
    } 
  }
  
  @Override
  public void onProviderDisabled(String paramString) {}
  
  @Override
  public void onProviderEnabled(String paramString) {}
  
  @Override
  public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {}
}
