package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ActivityMain;
import com.welrerio.wifi.Device.BaseDeviceInfo;

/**
 * The part the screens for a device that has joined the router share: the device (extra
 * "BaseDeviceInfo" from the router check) with its type and name to edit, and the way back to the
 * main screen, by back, home or once done.
 */
public abstract class ActivitySetupRouterOKBase extends ActivityBase {
    /**
     * Set by showDevice; subclasses may use them only after calling it.
     */
    BaseDeviceInfo deviceInfo;
    EditText nameEditText;

    /**
     * Shows the layout with the toolbar, the device's type and MAC address, and its name in the
     * edit box.
     */
    void showDevice(int layoutId, int typeTextId, int nameEditTextId) {
        // Must come first: the view lookups below need this layout.
        setContentView(layoutId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        // The intent must carry this extra; the lines below use it without a null check.
        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");

        TextView typeText = (TextView) findViewById(typeTextId);
        typeText.setText(deviceInfo.getTypeName() + " (" + deviceInfo.getMacAddress() + ")");
        nameEditText = (EditText) findViewById(nameEditTextId);
        nameEditText.setText(deviceInfo.getName());
    }

    /**
     * Opens the main screen with the Wi-Fi change action, so it loads the devices of the router's
     * network, and closes this one.
     */
    void returnToMain() {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setAction("ACTION_WIFI_CHANGE");
        startActivity(intent);
        // Finished, so back on the main screen does not return to this screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a fresh main screen with the Wi-Fi change action instead of going to the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnToMain();
            // Consumed, so the default back handling does not also run.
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
