package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.RawBatch;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Device.Type.Digital_Light_0xd1;
import com.welrerio.wifi.api.CloudApi;

/**
 * Settings of a digital light, opened from DigitalLightsFragment with request code 2: shows the
 * location stored in the device (as the nearest city), lets the user pick a new one in
 * ActivityFindLocation and sends it with the 0x33 frame, and sets the temperature unit. Ends with
 * RESULT_OK when something was changed, so the caller reloads the device.
 */
public class ActivitySettingDigitalLights extends ActivityCMDBase {

    /**
     * Location query; the reply is 26 bytes laid out like the 0x33 frame.
     */
    private static final byte[] LOCATION_QUERY = new byte[]{(byte) 0x82, (byte) 0xFF, (byte) 0x81};

    ActivitySettingDigitalLights activityContext = this;
    TextView currentLocationText;
    private TextView newLocationText;
    private RadioGroup unitGroup;
    /**
     * The location picked in ActivityFindLocation; 180/180 means none was picked.
     */
    double latitude = 180;
    /**
     * A latitude of 180 lies outside -90..90, so it can never come from a real pick.
     */
    double longitude = 180;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_digital_lights);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getDeviceTitle());

        currentLocationText = (TextView) findViewById(R.id.a_setting_digital_lights_tvCurrentLocation);
        newLocationText = (TextView) findViewById(R.id.a_setting_digital_lights_tvNewLocation);
        unitGroup = (RadioGroup) findViewById(R.id.a_setting_digital_lights_rgUnit);
        findViewById(R.id.a_setting_digital_lights_layoutFindLocation).setOnClickListener(new FindLocationClickListener(this));
        findViewById(R.id.a_setting_digital_lights_btnSave).setOnClickListener(new SettingsClickListener(this));

        // The unit shown is the one of the state the caller passed; the listener is set afterwards
        // so that showing it sends nothing.
        DeviceState state = (DeviceState) getIntent().getSerializableExtra("Device_State");
        // temperatureUnit is boxed and may be null. Only the value 1 selects Fahrenheit; null, a
        // missing state or any other value shows Celsius.
        if (state != null && state.temperatureUnit != null && state.temperatureUnit == 1) {
            unitGroup.check(R.id.a_setting_digital_lights_rbFahrenheit);
        } else {
            unitGroup.check(R.id.a_setting_digital_lights_rbCelsius);
        }
        unitGroup.setOnCheckedChangeListener(new RadioChangeListener(this));

        loadLocation();
    }

    /**
     * Reads the location stored in the device: over the LAN when the device is there, through the
     * cloud when it is only reachable remotely.
     */
    private void loadLocation() {
        // With no device the screen only shows a message and sends no query.
        BaseDeviceInfo device = BaseDeviceInfo.pickActiveDevice(getDevices());
        if (device == null) {
            showMessageDialog("", getString(R.string.LIST_no_device), new FinishCallback(this));
        } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            showLoading(getString(R.string.txt_Loading));
            new QueryStateTask(this, device).execute();
        } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            showLoading(getString(R.string.txt_Loading));
            // The cloud returns the 26-byte reply as hex text, which is turned back into bytes
            // before parsing.
            CloudApi.sendRequestCommand(device.getMacAddress(), LOCATION_QUERY, 26).subscribe(hex -> {
                hideLoading();
                parseLocation(ByteEncoder.toBytes(hex));
            }, new ReadErrorHandler(this));
        } else {
            // A device that is offline is not queried, and its location is shown as unknown.
            currentLocationText.setText(getString(R.string.str_unknown));
        }
    }

    /**
     * The reply carries the latitude as 11 signed characters in bytes 1..11 and the longitude in
     * bytes 13..23, as in the 0x33 frame; the nearest city is then looked up and shown.
     */
    final void parseLocation(byte[] data) {
        try {
            // Text such as "+051.507400" parses to 51.5074. trim drops padding around the number.
            double lat = Double.parseDouble(new String(data, 1, 11).trim());
            double lng = Double.parseDouble(new String(data, 13, 11).trim());
            new CityLookupTask(this, lat, lng).execute();
        } catch (RuntimeException e) {
            currentLocationText.setText(getString(R.string.str_unknown));
        }
    }

    /**
     * Sends the 0x33 location frame to every device of the screen, locally or through the cloud.
     */
    final void saveLocation(double latitude, double longitude) {
        byte[] command = CommandBuilder.buildLocationCommand(latitude, longitude);
        // The remote batch is null when no device is remote-only.
        RawBatch remote = getRemoteDevices().size() > 0 ? new RawBatch(getRemoteDevices(), command) : null;
        sendCommands(new RawBatch(getLocalDevices(), command), remote, null);
        // RESULT_OK is set once the frame is sent, not when any device confirms it.
        setResult(RESULT_OK);
    }

    /**
     * Applies the checked unit (0 Celsius, 1 Fahrenheit) to the devices of the screen.
     */
    final void sendUnitSetting() {
        // Any other checked id, including none (-1), maps to Celsius (0).
        int unit = unitGroup.getCheckedRadioButtonId() == R.id.a_setting_digital_lights_rbFahrenheit ? 1 : 0;
        for (BaseDeviceInfo device : getDevices()) {
            // Only Digital_Light_0xd1 devices take the unit. Others in the list are left
            // unchanged.
            if (device instanceof Digital_Light_0xd1) {
                ((Digital_Light_0xd1) device).setTemperatureUnit(unit);
            }
        }
        setResult(RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13: ActivityFindLocation returns the picked place.
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            // A missing extra falls back to 180, which keeps the "none picked" meaning.
            latitude = data.getDoubleExtra("Latitude", 180);
            longitude = data.getDoubleExtra("Longitude", 180);
            newLocationText.setText(data.getStringExtra("NearbyName"));
        }
    }
}
