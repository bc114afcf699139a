/*
 * Drives ActivitySettingAp, which shows and changes a module's own hotspot, against a device host
 * at 127.0.0.85. Each test starts and stops its own host, so fields such as apSettings and
 * restarts begin fresh. open() gives the screen a device with the same MAC, module type and
 * address as the host's row. The screen reads and writes the module asynchronously, so assertions
 * poll the text views with TestHosts.waitFor. The module's fields then show what the AT commands
 * wrote.
 */
package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.device.LedDeviceStandIn;

/** The module's own hotspot settings: read, change, restart, and factory reset, over its AT channel. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingApTest {

    private LedDeviceStandIn lan;
    private LedDeviceStandIn.Device module;

    @Before
    public void startDevice() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.85", "ACCF23A1B2C6", "HF-LPB100-ZJ200", 0x33});
        module = lan.getDevices().get(0);
    }

    @After
    public void stopDevice() {
        lan.stop();
    }

    private static ActivitySettingAp open() {
        // Type 0x33 matches the fourth value in the host's row.
        BaseDeviceInfo device = DeviceFactory.createDevice(0x33, null);
        device.setMacAddress("ACCF23A1B2C6");
        device.setModuleType("HF-LPB100-ZJ200");
        device.setIpAddress("127.0.0.85");
        // The screen reads its device from the "BaseDeviceInfo" extra.
        Intent start = new Intent().putExtra("BaseDeviceInfo", device);
        return Robolectric.buildActivity(ActivitySettingAp.class, start).setup().get();
    }

    private static String text(ActivitySettingAp activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The hotspot is read and shown; a new name and key reach the module, which then restarts. */
    @Test
    public void readsAndChangesHotspotThenRestarts() {
        ActivitySettingAp activity = open();
        // The default hotspot name is "LEDnet" plus the last six MAC characters: ACCF23A1B2C6
        // gives LEDnetA1B2C6.
        assertTrue(TestHosts.waitFor(() -> text(activity, R.id.a_setting_ap_tvApSsid).equals("LEDnetA1B2C6"), 10000));
        assertEquals("OPEN/NONE", text(activity, R.id.a_setting_ap_tvApSecurity));
        assertEquals(activity.getString(R.string.setting_ap_station_off), text(activity, R.id.a_setting_ap_tvStation));

        activity.findViewById(R.id.a_setting_ap_btnEdit).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pop_apwifi_info_txtSSID)).setText("Kitchen");
        // Ticking the password box requests a key. That is why security changes from OPEN/NONE to
        // WPA2PSK/AES below.
        popup.findViewById(R.id.pop_apwifi_info_chkRequestPWD).performClick();
        ((EditText) popup.findViewById(R.id.pop_apwifi_info_txtPassword)).setText("kitchen123");
        popup.findViewById(R.id.pop_apwifi_info_btnConfirm).performClick();

        // The typed name is prefixed: "Kitchen" is shown and stored as LampAPKitchen.
        assertTrue(TestHosts.waitFor(() -> text(activity, R.id.a_setting_ap_tvApSsid).equals("LampAPKitchen"), 10000));
        // The hotspot is written as "11BGN,<ssid>,Auto", and the key line below as
        // "WPA2PSK,AES,<key>".
        assertEquals("11BGN,LampAPKitchen,Auto", module.apSettings);
        assertEquals("WPA2PSK,AES,kitchen123", module.apKey);
        assertEquals("WPA2PSK/AES", text(activity, R.id.a_setting_ap_tvApSecurity));

        // After saving, the screen asks to restart the module. Confirming is counted in
        // module.restarts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestHosts.waitFor(() -> module.restarts == 1, 10000));
    }

    /** Restoring the factory settings (AT+RELD) drops the router and the changed hotspot. */
    @Test
    public void restoresFactorySettings() {
        // The module starts from a changed hotspot and a saved router, so that the reset visibly
        // undoes both.
        module.apSettings = "11BGN,LampAPKitchen,Auto";
        module.routerSsid = "HomeRouter";
        ActivitySettingAp activity = open();
        assertTrue(TestHosts.waitFor(() -> text(activity, R.id.a_setting_ap_tvApSsid).equals("LampAPKitchen"), 10000));

        activity.findViewById(R.id.a_setting_ap_btnSetDefault).performClick();
        // Confirms the reset dialog that btnSetDefault opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the module restores its settings one after another: the hotspot last
        assertTrue(TestHosts.waitFor(() -> module.routerSsid.isEmpty() && module.apSettings.endsWith(",CH1"), 10000));
        // The factory hotspot again uses "LEDnet" plus the last six MAC characters, now on channel
        // CH1 instead of Auto.
        assertEquals("11BGN,LEDnetA1B2C6,CH1", module.apSettings);
    }
}
