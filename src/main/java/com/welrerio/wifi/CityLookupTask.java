/*
 * Resolves a latitude/longitude pair to a nearby city name through the GeoNames web service and
 * shows it on the settings screen. doInBackground makes the network call off the UI thread and
 * returns the matching toponyms, or null on any exception. onPostExecute then runs on the UI
 * thread and writes either a city label or the unknown-location string into the activity's
 * currentLocationText.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppLog;

import java.util.List;
import java.util.Locale;

import org.geonames.Style;
import org.geonames.Toponym;
import org.geonames.WebService;

class CityLookupTask extends AsyncTask<Void, Void, List<Toponym>> {
   final double latitude;
   final double longitude;
   final ActivitySettingDigitalLights activity;

   CityLookupTask(ActivitySettingDigitalLights activity, double latitude, double longitude) {
      this.activity = activity;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   protected List<Toponym> doInBackground(Void... params) {
      AppLog.logDebugTagged("aaa", "根据坐标Latitude=" + this.latitude + ", Longitude=" + this.longitude + "搜索城市信息");
      // The user name and FULL style are set on the library's static WebService settings before
      // each query, so they also stay in effect for later GeoNames calls made elsewhere.
      WebService.setUserName("YOUR_GEONAMES_USERNAME");
      WebService.setDefaultStyle(Style.FULL);
      String language = Locale.getDefault().getLanguage();
      try {
         // The call asks for radius 0, at most 10 rows, names in the device's language, and the
         // cities5000 filter. Any failure is printed and turned into null.
         return WebService.findNearbyPlaceName(this.latitude, this.longitude, 0.0D, 10, language, "cities5000");
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   protected void onPostExecute(List<Toponym> toponyms) {
      // A null result from a failed lookup and an empty list both fall through to the unknown
      // text; otherwise only the first toponym is used.
      if(toponyms != null && toponyms.size() > 0) {
         Toponym toponym = toponyms.get(0);
         // The parenthesised suffix prefers the first-level admin name over the country: Lyon with
         // admin name Auvergne-Rhône-Alpes gives Lyon(Auvergne-Rhône-Alpes). With only a country,
         // the country is used. With neither, the bare name is shown.
         String regionName = toponym.getAdminName1();
         String altRegionName = toponym.getCountryName();
         String cityText = toponym.getName();
         // Append the first available region name in parentheses
         if(regionName != null) {
            cityText = cityText + "(" + regionName + ")";
         } else if(altRegionName != null) {
            cityText = cityText + "(" + altRegionName + ")";
         }

         this.activity.currentLocationText.setText(cityText);
         AppLog.logDebugTagged("aaa", "获得坐标Latitude=" + this.latitude + ", Longitude=" + this.longitude + "的城市信息：" + cityText);
      } else {
         this.activity.currentLocationText.setText(this.activity.getString(R.string.str_unknown));
      }
   }
}
