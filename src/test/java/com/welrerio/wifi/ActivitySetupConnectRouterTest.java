/*
 * Checks the add-device step where ActivitySetupConnectRouter lists scanned routers and sends the
 * chosen one to the module. SetupWifi.scan supplies the scan results. The intent carries the
 * module and the hotspot the phone is on, as the earlier setup step passes them. After the
 * password is entered, the screen writes the router settings over AT and restarts the module. It
 * then starts ActivitySetupRouterCheck with the router's details. The device host is shared by the
 * class and read back afterwards.
 */
package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.Common.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.device.LedDeviceStandIn;

/** Add a device: the router picked on the phone is pushed to the module over its AT channel. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetupConnectRouterTest {

    private static LedDeviceStandIn lan;

    @BeforeClass
    public static void startDevice() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.82", "ACCF23A1B2C4", "HF-LPB100-ZJ200", 0x33});
    }

    @AfterClass
    public static void stopDevice() {
        lan.stop();
    }

    /**
     * The router's SSID and password reach the module (AT+WSSSID, AT+WSKEY), with station mode and
     * the cloud socket; AT+Z restarts it into station mode, the password is remembered for the SSID
     * and the router check opens.
     */
    @Test
    public void pushesRouterToModule() {
        // Two networks are scanned: the module's own hotspot and a WPA2 router. The list shows one
        // row, so the FromSSID hotspot is left out.
        SetupWifi.scan(new String[]{"LEDnetA1B2C4", "[ESS]"},
                new String[]{"HomeRouter", "[WPA2-PSK-CCMP][ESS]"});
        LedDeviceInfo device = new LedDeviceInfo();
        device.setDeviceName("127.0.0.82");
        device.setDeviceId("ACCF23A1B2C4");
        // Type 0x33 and module type as in the host's row.
        device.setDeviceInfo(0x33, 8, "HF-LPB100-ZJ200");
        Intent start = new Intent().putExtra("LedDeviceInfo", device)
                .putExtra("FromSSID", "LEDnetA1B2C4").putExtra("MAC_ID", "ACCF23A1B2C4");

        ActivitySetupConnectRouter activity = Robolectric.buildActivity(ActivitySetupConnectRouter.class, start).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.a_setup_connect_listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("secret123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The AT exchange and restart run in the background, so the test waits up to 15 s for the
        // next screen.
        assertTrue(TestHosts.waitFor(() -> shadow.peekNextStartedActivity() != null, 15000));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ActivitySetupRouterCheck.class.getName(), next.getComponent().getClassName());
        // The next screen gets the router's name, password and an auth mode type of 19 for this
        // router.
        assertEquals("HomeRouter", next.getStringExtra("ToSSID"));
        assertEquals("secret123", next.getStringExtra("ToRouterPassword"));
        assertEquals(19, next.getIntExtra("ToRouterAuthModeType", 0));

        LedDeviceStandIn.Device module = lan.getDevices().get(0);
        assertEquals("HomeRouter", module.routerSsid);
        // The router capability [WPA2-PSK-CCMP] is written as "WPA2PSK,AES,<password>".
        assertEquals("WPA2PSK,AES,secret123", module.routerKey);
        assertEquals("STA", module.workMode);
        // The cloud socket server is set during setup, as well as the router.
        assertEquals("TCP,8806,us8806.lightcloud.example", module.socketServer);
        assertTrue(module.stationMode);
        // The remembered password is stored under the SSID followed by "RememberWifiPassword".
        assertEquals("secret123", Preferences.getInstance().getString("HomeRouterRememberWifiPassword", ""));
    }
}
