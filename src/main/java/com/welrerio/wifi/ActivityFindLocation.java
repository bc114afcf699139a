/*
 * Lets the user pick a place either by typing a city name or from the device position. Device
 * positioning goes through requestLocation, then checkLocationService, then
 * locateByLastKnownLocation. A last-known fix is turned into a city by FindLocationTask. With no
 * fix, network updates are requested and delivered to locationListener. The locationManager field
 * is the shared state: it is fetched lazily and cleared by stopLocationUpdates, which runs before
 * a name search, before new network updates and on destroy. Search results live in the locations
 * list that backs the list view's adapter.
 */
package com.welrerio.wifi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.adapter.SimpleTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityFindLocation extends ActivityBase {

    /**
     * Null means this activity holds no manager; locateByLastKnownLocation can set it without
     * registering updates, so non-null does not prove updates are active.
     */
    private LocationManager locationManager;
    /**
     * The adapter is built over this same list in initViews, so this list is what the list view
     * draws from.
     */
    List<org.geonames.Toponym> locations = new ArrayList<>();
    SimpleTextAdapter adapter;
    long lastSearchTime = 0;
    TextView tvFruitless;
    String searchText = "";
    /**
     * Both helpers are constructed with this activity so their callbacks can call back into it.
     */
    Handler handler = new FindLocationHandler(this);
    LocationListener locationListener = new FindLocationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network listener before teardown so no location callbacks arrive after
        // the activity is gone.
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/home item closes the screen; any other item is left to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, but returning true still lets the (empty) menu be displayed.
        return true;
    }

    private void searchCityByCoordinates(double d, double d2) {
        AppLog.logDebugTagged("aaa", "能过坐标搜索城市信息：Latitude=" + d + ",Longitude=" + d2);
        showLoading(getString(R.string.txt_Loading));
        // The coordinate-to-city lookup runs on an AsyncTask after the loading indicator is shown,
        // keeping the main thread free.
        new FindLocationTask(this, d, d2).execute(new Void[0]);
    }

    /**
     * Static entry point that gives helper classes a way to reach the private search method.
     */
    static void requestCitySearch(ActivityFindLocation activity, double latitude, double longitude) {
        activity.searchCityByCoordinates(latitude, longitude);
    }

    final void searchCoordinatesByCityName(String sName) {
        AppLog.logDebugTagged("aaa", "根据城市名搜索坐标信息：" + sName);
        // The name search only starts when stopLocationUpdates returns false; if a manager is held
        // but permission is now missing, the search is silently skipped. The thread-pool executor
        // lets it run alongside other AsyncTasks instead of queuing serially.
        if (!stopLocationUpdates()) {
            this.tvFruitless.setVisibility(View.VISIBLE);
            this.tvFruitless.setText(R.string.find_location_searching);
            new FindLocationSearchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sName);
        }
    }

    @TargetApi(23)
    final void requestLocation() {
        // Below API 23 permissions are granted at install, so the code goes straight to the
        // service check; request code 10 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasLocationPermission()) {
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 10);
                return;
            }
        }
        checkLocationService();
    }

    private boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Either coarse or fine permission is enough; 0 is PackageManager.PERMISSION_GRANTED.
        return checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 || checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    final void checkLocationService() {
        if (isLocationServiceEnabled()) {
            locateByLastKnownLocation();
        } else {
            // With neither provider enabled, the user is asked through a dialog whose listener
            // handles the answer.
            showConfirmDialog("", getString(R.string.open_location), new FindLocationPermissionListener(this));
        }
    }

    private boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService("location");
        return locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps");
    }

    // Uses the first last-known location of any enabled provider, otherwise falls back to network positioning
    @TargetApi(23)
    final void locateByLastKnownLocation() {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) getSystemService("location");
        }
        List<String> list = this.locationManager.getProviders(true);
        Location location = null;
        // Without permission the method returns quietly, with no fallback to network updates.
        if (!hasLocationPermission()) {
            return;
        }
        // The provider order returned by getProviders decides which fix wins, and a fix of any age
        // is accepted.
        for (String provider : list) {
            location = this.locationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location != null) {
            searchCityByCoordinates(location.getLatitude(), location.getLongitude());
        } else {
            startNetworkLocation();
        }
    }

    private void initViews() {
        AutoCompleteTextView editText = (AutoCompleteTextView) findViewById(R.id.a_find_location_etSearch);
        this.tvFruitless = (TextView) findViewById(R.id.a_find_location_tvFruitless);
        editText.clearFocus();
        ListView listView = (ListView) findViewById(R.id.a_find_location_listView);
        this.adapter = new SimpleTextAdapter(context, this.locations);
        listView.setAdapter(this.adapter);
        editText.addTextChangedListener(new LocationSearchWatcher(this));
        findViewById(R.id.a_find_location_btnLocation).setOnClickListener(new RequestLocationClickListener(this));
        listView.setOnItemClickListener(new NearbyLocationClickListener(this));
    }

    private void startNetworkLocation() {
        AppLog.logDebugTagged("aaa", "开始网络定位");
        this.tvFruitless.setVisibility(View.VISIBLE);
        this.tvFruitless.setText(R.string.find_location_searching);

        stopLocationUpdates();
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) getSystemService("location");
        }
        if (!hasLocationPermission()) {
            return;
        }
        // Asks the network provider for a fix at most every 1000 ms, with a 0 m minimum distance,
        // so every fix is delivered.
        this.locationManager.requestLocationUpdates("network", 1000L, 0.0f, this.locationListener);
    }

    // Returns true when updates are active but the location permission is missing
    final boolean stopLocationUpdates() {
        if (this.locationManager == null) {
            return false;
        }
        if (!hasLocationPermission()) {
            return true;
        }
        // Clearing the reference after removal makes a repeated call return false at once.
        this.locationManager.removeUpdates(this.locationListener);
        this.locationManager = null;
        return false;
    }

    final void startDelayedSearch() {
        // The delayed search runs on a plain background thread, not on the main thread.
        new Thread(new FindLocationDelayRunnable(this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 12 triggers another attempt, whatever the resultCode.
        if (requestCode != 12) {
            return;
        }
        locateByLastKnownLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 10) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, is treated like a
        // denial and leads to the explanatory dialog.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            showConfirmDialog(getString(R.string.permission_apply), getString(R.string.permission_location), new LocationPermissionCallback(this));
        } else {
            checkLocationService();
        }
    }
}
