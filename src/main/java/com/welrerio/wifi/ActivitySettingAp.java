package com.welrerio.wifi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.progress.ProgressTask;

import wifi.module.command.WifiModuleConfig;

/**
 * The module's own access point and station settings (extra "BaseDeviceInfo"), read and written
 * over its AT channel on the device's address: the AP name and key can be changed, and the module
 * can be restarted or set back to its factory settings.
 */
public class ActivitySettingAp extends ActivityBase {
    BaseDeviceInfo device;
    WifiModuleConfig.WifiInfo2 apInfo;

    private TextView apSsidText;
    private TextView apSecurityText;
    private TextView stationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ap);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_ap_title);
        setupToolbar(toolbar);

        // The caller must pass this extra. loadSettings reads its IP address straight away.
        device = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");

        apSsidText = (TextView) findViewById(R.id.a_setting_ap_tvApSsid);
        apSecurityText = (TextView) findViewById(R.id.a_setting_ap_tvApSecurity);
        stationText = (TextView) findViewById(R.id.a_setting_ap_tvStation);
        findViewById(R.id.a_setting_ap_btnEdit).setOnClickListener(this::editApConfig);
        findViewById(R.id.a_setting_ap_btnRestart).setOnClickListener(v ->
                showConfirmDialog("", getString(R.string.setting_ap_restart_confirm), new ApSettingCallback(this)));
        findViewById(R.id.a_setting_ap_btnSetDefault).setOnClickListener(v ->
                showConfirmDialog("", getString(R.string.setting_ap_set_default_confirm), new ApSettingsToggleCallback(this)));

        // Loading starts only after the text views are found, because the reply is shown in them.
        loadSettings();
    }

    void loadSettings() {
        showProgress(getString(R.string.txt_Loading));
        new SettingApLoadTask(this).execute(device.getIpAddress());
    }

    /**
     * The AP name is the second field of the module's AT+WAP reply, which WifiInfo2 keeps in
     * channel.
     */
    void showInfo(WifiModuleConfig.WifiInfo2 info) {
        apSsidText.setText(info.channel);
        // The cipher is appended only when present. For example, mode "WPA2PSK" with cipher "AES"
        // shows "WPA2PSK/AES", and an empty cipher shows "WPA2PSK".
        apSecurityText.setText(info.apCipher.isEmpty() ? info.apAuthMode : info.apAuthMode + "/" + info.apCipher);
        String link;
        // A disabled station wins over linkState. After that, 2 means connected, 3 means RF off,
        // and any other value counts as disconnected.
        if (!info.enabled) {
            link = getString(R.string.setting_ap_station_off);
        } else if (info.linkState == 2) {
            link = getString(R.string.setting_ap_station_connected);
        } else if (info.linkState == 3) {
            link = getString(R.string.setting_ap_station_rf_off);
        } else {
            link = getString(R.string.setting_ap_station_disconnected);
        }
        // With an SSID the line reads like "MyNet (connected)". Without one, only the link state
        // is shown.
        stationText.setText(info.ssid.isEmpty() ? link : info.ssid + " (" + link + ")");
    }

    private void editApConfig(View view) {
        // apInfo stays null until a loaded reply has been stored. Until then the edit button does
        // nothing.
        if (apInfo == null) {
            return;
        }
        ApSettingWifiInfoPopup popup = new ApSettingWifiInfoPopup(this, this);
        popup.fillFromInfo(apInfo);
        popup.showAtLocation(view);
    }

    void saveApConfig(String ssid, boolean requestPwd, String password) {
        showLoading(getString(R.string.txt_Loading));
        new SaveApSettingsTask(this, ssid, requestPwd, password).execute(device.getIpAddress());
    }

    /**
     * New AP settings take effect after a restart, which the user confirms.
     */
    void confirmRestart(String message) {
        showConfirmDialog("", message, new ApSettingCallback(this));
    }

    void restartModule() {
        showLoading(getString(R.string.txt_Loading));
        new RestartTask(this).execute(device.getIpAddress());
    }

    void restoreDefaults() {
        showLoading(getString(R.string.txt_Loading));
        new SetDefaultApTask(this).execute(device.getIpAddress());
    }

    /**
     * The module is restarting and away from the network meanwhile: a progress dialog covers the 18
     * seconds, then the screen closes.
     */
    void resetDevice() {
        ProgressDialog pg = new ProgressDialog(this);
        pg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pg.setMessage(getString(R.string.remote_waitingforreset_msg));
        pg.setIndeterminate(false);
        // The maximum of 18 matches the 18-second wait. The dialog cannot be cancelled, so it
        // stays up while the module is away.
        pg.setMax(18);
        pg.setCancelable(false);
        pg.show();

        ProgressTask task = new ProgressTask();
        task.setListener(new ApSetupProgressListener(this, pg));
        task.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
