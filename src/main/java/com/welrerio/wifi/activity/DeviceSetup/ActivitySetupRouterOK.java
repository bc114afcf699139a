package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ActivityMain;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;

/**
 * Shown once a new device has joined the router (extra "BaseDeviceInfo" from the router check):
 * the user names it, then the main screen opens again for the changed Wi-Fi.
 */
public class ActivitySetupRouterOK extends ActivityBase {
    BaseDeviceInfo deviceInfo;
    EditText nameEditText;
    private String originName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_router_ok);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");
        originName = deviceInfo.getName();

        TextView typeText = (TextView) findViewById(R.id.a_setup_router_ok_tvType);
        typeText.setText(deviceInfo.getTypeName() + " (" + deviceInfo.getMacAddress() + ")");
        nameEditText = (EditText) findViewById(R.id.a_setup_router_ok_etName);
        nameEditText.setText(originName);
        findViewById(R.id.a_setup_router_ok_btnDone).setOnClickListener(v -> saveName());
    }

    /**
     * A changed name is saved in the cloud first when the device was bound there, and then in the
     * local table; an unbound device keeps it in the local table only.
     */
    private void saveName() {
        final String name = nameEditText.getText().toString().trim();
        if (name.isEmpty() || name.equals(originName)) {
            returnToMain();
            return;
        }
        if (deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
            SODeviceNameInfo info = new SODeviceNameInfo();
            info.macAddress = deviceInfo.getMacAddress();
            info.deviceName = name;
            CloudApi.updateDeviceName(info).subscribe(result -> {
                DeviceManager.saveDeviceName(deviceInfo, name, context, null);
                returnToMain();
            }, new RouterOkRenameCallback(this));
            return;
        }
        DeviceManager.saveDeviceName(deviceInfo, name, context, null);
        returnToMain();
    }

    /**
     * Opens the main screen with the Wi-Fi change action, so it loads the devices of the router's
     * network, and closes this one.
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
