/*
 * Returns the tapped geonames place to the caller. Its latitude, longitude and a display name go
 * into the result intent with RESULT_OK (-1), and then the activity finishes.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Common.AppLog;

import org.geonames.Toponym;

class NearbyLocationClickListener
        implements AdapterView.OnItemClickListener {
    final ActivityFindLocation activity;

    NearbyLocationClickListener(ActivityFindLocation paramActivityFindLocation) {
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Toponym localPlace = (Toponym) this.activity.locations.get(paramInt);
        String str1 = localPlace.getAdminName1();
        String str2 = localPlace.getCountryName();
        String str3 = localPlace.getName();
        // The name is suffixed with the region, falling back to the country when the region is null.
        // If both are null, the bare name is used.
        if (str1 != null) {
            // A place named Springfield in admin region Illinois becomes Springfield(Illinois),
            // with no space before the bracket.
            str3 = str3 + "(" + str1 + ")";
        } else if (str2 != null) {
            str3 = str3 + "(" + str2 + ")";
        }
        // The result carries the extras under the keys Latitude, Longitude and NearbyName.
        Intent localIntent = new Intent();
        localIntent.putExtra("Latitude", localPlace.getLatitude());
        localIntent.putExtra("Longitude", localPlace.getLongitude());
        localIntent.putExtra("NearbyName", str3);
        AppLog.logDebug("获得坐标：Latitude=" + localPlace.getLatitude() + ",Longitude=" + localPlace.getLongitude());
        this.activity.setResult(-1, localIntent);
        this.activity.finish();
    }
}
