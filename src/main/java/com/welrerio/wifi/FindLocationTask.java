/*
 * Background reverse lookup that turns a latitude and longitude into a readable place label and
 * hands it back to ActivityFindLocation. doInBackground queries the GeoNames web service in the
 * device's language. onPostExecute runs on the UI thread: it hides the progress indicator, puts
 * the coordinates and the label into a result intent, and finishes the activity. A failed lookup
 * yields null, which is treated like an empty result and labelled as unknown.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.AsyncTask;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppLog;

import java.util.List;
import java.util.Locale;

import org.geonames.Style;
import org.geonames.Toponym;
import org.geonames.WebService;

class FindLocationTask extends AsyncTask<Void, Void, List<Toponym>> {
    final ActivityFindLocation location;
    final double latitude;
    final double longitude;

    FindLocationTask(ActivityFindLocation location, double lat, double lng) {
        this.location = location;
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    protected List<Toponym> doInBackground(Void... params) {
        WebService.setUserName("YOUR_GEONAMES_USERNAME");
        WebService.setDefaultStyle(Style.FULL);
        String language = Locale.getDefault().getLanguage();
        try {
            return WebService.findNearbyPlaceName(latitude, longitude, 0.0, 10, language, "cities5000");
        } catch (Exception e) {
            e.printStackTrace();
            // Null signals failure to onPostExecute, which then falls back to the unknown-place
            // string.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Toponym> list) {
        location.hideProgress();
        Intent intent = new Intent();
        intent.putExtra("Latitude", latitude);
        intent.putExtra("Longitude", longitude);
        String cityName;
        // Uses the first result. The label is the place name, followed by its region in brackets when
        // present, otherwise its country.
        if (list != null && list.size() > 0) {
            Toponym item = list.get(0);
            String name = item.getAdminName1();
            String adminName = item.getCountryName();
            cityName = item.getName();
            if (name != null) {
                cityName = cityName + "(" + name + ")";
            } else if (adminName != null) {
                cityName = cityName + "(" + adminName + ")";
            }
        } else {
            cityName = location.getString(R.string.str_unknown);
        }
        intent.putExtra("NearbyName", cityName);
        AppLog.logDebugTagged("aaa", "获得城市信息：Latitude=" + latitude + ",Longitude=" + longitude);
        // -1 is Activity.RESULT_OK. The caller reads Latitude, Longitude and NearbyName from the
        // intent, and NearbyName is always set, even when the lookup failed.
        location.setResult(-1, intent);
        location.finish();
    }
}
