package com.welrerio.wifi.activity.DeviceSetup;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ryan.wifi.R;

/**
 * The result screen for a digital light (type 0xd1) that has joined the router: the user names it,
 * and saving also sends the phone's location to the device before the main screen opens again.
 */
public class ActivitySetupRouterOKForDigitalLights extends ActivitySetupRouterOKBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDevice(R.layout.activity_setup_router_ok_digital_lights, R.id.a_setup_router_ok_digital_tvType, R.id.a_setup_router_ok_digital_etName);
        // The name at creation is handed to the save listener before the user can edit it.
        String name = deviceInfo.getName();
        findViewById(R.id.a_setup_router_ok_digital_btnSave).setOnClickListener(new DigitalLightsSaveClickListener(this, name));
    }

    /**
     * Sends the last known network location of the phone to the device on its local address; without
     * location permission or a known location nothing is sent.
     */
    void sendDeviceState() {
        // Coarse location is enough for the network provider read below; without it nothing is
        // sent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The last cached fix, which may be old; null when the provider has none, and no new fix
        // is requested.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        new LocationSendTask(this, location.getLatitude(), location.getLongitude()).execute();
    }
}
