package com.welrerio.wifi.activity.DeviceSetup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ActivityMain;
import com.welrerio.wifi.Device.BaseDeviceInfo;

/**
 * The result screen for a digital light (type 0xd1) that has joined the router: the user names it,
 * and saving also sends the phone's location to the device before the main screen opens again.
 */
public class ActivitySetupRouterOKForDigitalLights extends ActivityBase {
    BaseDeviceInfo deviceInfo;
    EditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_router_ok_digital_lights);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");
        String name = deviceInfo.getName();

        TextView typeText = (TextView) findViewById(R.id.a_setup_router_ok_digital_tvType);
        typeText.setText(deviceInfo.getTypeName() + " (" + deviceInfo.getMacAddress() + ")");
        nameEditText = (EditText) findViewById(R.id.a_setup_router_ok_digital_etName);
        nameEditText.setText(name);
        findViewById(R.id.a_setup_router_ok_digital_btnSave).setOnClickListener(new DigitalLightsSaveClickListener(this, name));
    }

    /**
     * Sends the last known network location of the phone to the device on its local address; without
     * location permission or a known location nothing is sent.
     */
    void sendDeviceState() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        new LocationSendTask(this, location.getLatitude(), location.getLongitude()).execute();
    }

    /**
     * Opens the main screen with the Wi-Fi change action and closes this one.
     */
    void returnToMain() {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setAction("ACTION_WIFI_CHANGE");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnToMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
