/*
 * Exercises two failures while adding a device. The first test points the module host and the
 * discovery broadcast at a loopback address with no listener, feeds SetupWifi a scan with one
 * module hotspot and a connected state, taps that hotspot in ActivitySetupAdd and waits for the
 * error dialog. The second starts ActivitySetupRouterCheck with the extras the setup flow passes
 * and waits for the Wi-Fi settings button to appear.
 */
package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Add a device: a module that does not answer, and a router that does not take the password. */
@RunWith(RobolectricTestRunner.class)
public class SetupErrorPathsTest {

    /** Nothing answers on the module hotspot: the discovery error names the hotspot joined. */
    @Test
    public void silentModuleEndsInDiscoveryError() throws Exception {
        System.setProperty("wifi.module.host", "127.0.0.87");
        System.setProperty("wifi.discovery.broadcast", "127.0.0.87");
        SetupWifi.scan(new String[]{"LEDnetA1B2C8", "[ESS]"});
        // Gives the phone its own address and sends a sticky connected broadcast, which the
        // activity still receives if it registers later.
        SetupWifi.connectedState("127.0.0.80");

        ActivitySetupAdd activity = Robolectric.buildActivity(ActivitySetupAdd.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.a_setup_add_listView);
        // Clicking row 0 through the adapter's own view picks the only scanned network.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The first dialog shown is taken as the result; the wait allows up to 15 s for discovery
        // to give up.
        assertTrue(TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The {SSID} placeholder is filled with the hotspot name, so the message must name the
        // network that was joined.
        String expected = activity.getString(R.string.setup_load_info_fail_APDiscorver).replace("{SSID}", "LEDnetA1B2C8");
        assertEquals(expected, Shadows.shadowOf(dialog).getMessage().toString());
        // No next activity is started: the flow stops at the dialog.
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    /** The phone cannot join the router: the check ends telling the SSID and password, with Wi-Fi settings offered. */
    @Test
    public void routerJoinFailureShowsPassword() {
        LedDeviceInfo device = new LedDeviceInfo();
        device.setDeviceName("127.0.0.87");
        device.setDeviceId("ACCF23A1B2C8");
        device.setDeviceInfo(0x33, 8, "HF-LPB100-ZJ200");
        // The same password goes into the extras and into the expected text, so the check proves
        // the screen echoes it back.
        Intent start = new Intent().putExtra("LedDeviceInfo", device).putExtra("FromSSID", "LEDnetA1B2C8")
                .putExtra("ToSSID", "HomeRouter").putExtra("ToRouterPassword", "wrongpass")
                .putExtra("ToRouterAuthModeType", 19).putExtra("MAC_ID", "ACCF23A1B2C8");
        ActivitySetupRouterCheck check = Robolectric.buildActivity(ActivitySetupRouterCheck.class, start).setup().get();

        View settings = check.findViewById(R.id.a_setup_router_check_btnWiFiSetting);
        // The settings button becomes visible only at the end of the check, which is why the test
        // waits for it.
        assertTrue(TestHosts.waitFor(() -> settings.getVisibility() == View.VISIBLE, 15000));
        String expected = check.getString(R.string.setup_router_check_text3_New)
                .replace("{ToSSID}", "HomeRouter").replace("{PWD}", "wrongpass");
        assertEquals(expected, ((TextView) check.findViewById(R.id.a_setup_router_check_tvContent2)).getText().toString());
        // The try-again button stays hidden on this path.
        assertEquals(View.GONE, check.findViewById(R.id.a_setup_router_check_btnTryAgain).getVisibility());
    }
}
