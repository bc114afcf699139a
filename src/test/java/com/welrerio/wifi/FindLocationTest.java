/*
 * Tests ActivityFindLocation against a geonames server whose base URL is set as a system property
 * for the class. One test types a city name and picks the first result. The other presses the
 * location button with a network location supplied through Robolectric's LocationManager shadow.
 * Both read back the result intent the activity sets.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.ryan.wifi.R;

import org.geonames.server.GeonamesStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a city for a location timer: by name and by the phone's location, against the geonames stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindLocationTest {
    static GeonamesStandIn geonames;

    @BeforeClass
    public static void up() throws Exception {
        geonames = GeonamesStandIn.start(0);
        // The property carries the running server's URL into the app and is cleared again in down.
        System.setProperty("geonames.server", geonames.getBaseUrl());
    }

    @AfterClass
    public static void down() {
        geonames.stop();
        System.clearProperty("geonames.server");
    }

    @Test
    public void cityFoundByName() {
        ActivityFindLocation a = Robolectric.buildActivity(ActivityFindLocation.class).setup().get();
        ((AutoCompleteTextView) a.findViewById(R.id.a_find_location_etSearch)).setText("Tokyo");
        // Results arrive asynchronously, so the test waits up to 8 seconds for the activity's list
        // to fill before clicking.
        assertTrue(TestHosts.waitFor(() -> !a.locations.isEmpty(), 8000));
        ListView list = a.findViewById(R.id.a_find_location_listView);
        // Clicking position 0 picks the first city; the activity sets its result on that click.
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Tokyo(Tokyo)", result.getStringExtra("NearbyName"));
        assertEquals(35.6895, result.getDoubleExtra("Latitude", 0), 1e-4);
        assertEquals(139.69171, result.getDoubleExtra("Longitude", 0), 1e-4);
    }

    @Test
    public void cityFoundByLocation() {
        // Permission, provider and last known location are all set before the activity is built,
        // so the button has a location to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        ActivityFindLocation a = Robolectric.buildActivity(ActivityFindLocation.class).setup().get();
        a.findViewById(R.id.a_find_location_btnLocation).performClick();
        assertTrue(TestHosts.waitFor(a::isFinishing, 8000));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The 1e-9 tolerance expects the phone's coordinates to come back unchanged, while the
        // name is looked up.
        assertEquals(48.85, result.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(2.35, result.getDoubleExtra("Longitude", 0), 1e-9);
        // The returned name is the assertion message, so a failure shows what came back.
        assertTrue(result.getStringExtra("NearbyName"), result.getStringExtra("NearbyName").startsWith("Paris"));
    }
}
