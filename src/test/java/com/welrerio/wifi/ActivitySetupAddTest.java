/*
 * Drives ActivitySetupAdd under Robolectric against two modules from TestHosts.startDevices: one
 * of a supported model and one of HF-LPB100-ZJ002. Each test feeds a scan result through
 * SetupWifi, builds the activity, and reads or clicks the hotspot ListView. The join tests then
 * poll for up to 15 seconds until the module reads end in either a started
 * ActivitySetupConnectRouter or a closed dialog. The wifi.discovery.broadcast and wifi.module.host
 * system properties are JVM-wide, so a test that repoints them must restore them for the tests
 * after it.
 */
package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.device.LedDeviceStandIn;

/** Add a device, first steps: the module hotspots are listed, one is joined and the module found. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetupAddTest {

    /**
     * Shared by every test in the class; its device list keeps the start order, so index 0 is the
     * first module.
     */
    private static LedDeviceStandIn lan;

    @BeforeClass
    public static void startDevice() throws Exception {
        // Each array is host, MAC, model and product id; the second model is the one
        // unsupportedModuleClosesLoading expects to be turned away.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.81", "ACCF23A1B2C3", "HF-LPB100-ZJ200", 0x33},
                new Object[]{"127.0.0.82", "ACCF23D4E5F6", "HF-LPB100-ZJ002", 0x33});
        // a module hotspot holds one module: the probe's broadcast reaches the joined one alone
        System.setProperty("wifi.discovery.broadcast", "127.0.0.81");
    }

    @AfterClass
    public static void stopDevice() {
        lan.stop();
    }

    private static ListView hotspots(ActivitySetupAdd activity) {
        return (ListView) activity.findViewById(R.id.a_setup_add_listView);
    }

    /** Only the module hotspots (LEDnet, Armacost, FluxNet) of the scan are listed. */
    @Test
    public void listsModuleHotspots() {
        // Five networks go in and three must come out. HomeRouter has no module prefix, and
        // ledNET-lower differs from LEDnet only in letter case. FluxNet 7 is still listed although
        // it is secured.
        SetupWifi.scan(new String[]{"HomeRouter", "[WPA2-PSK-CCMP][ESS]"},
                new String[]{"LEDnetA1B2C3", "[ESS]"},
                new String[]{"Armacost-01", "[ESS]"},
                new String[]{"ledNET-lower", "[ESS]"},
                new String[]{"FluxNet 7", "[WPA2-PSK-CCMP][ESS]"});

        ActivitySetupAdd activity = Robolectric.buildActivity(ActivitySetupAdd.class).setup().get();

        ListView list = hotspots(activity);
        assertEquals(3, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_setup_add_tvName);
            shown.append(row.getText()).append(';');
        }
        assertEquals("LEDnetA1B2C3;Armacost-01;FluxNet 7;", shown.toString());
    }

    /**
     * Picking the open hotspot joins it, finds the module on it, reads its security id (AT+MACID)
     * and its state (TCP 5577), and opens the router screen with them.
     */
    @Test
    public void joinsHotspotAndReadsModule() throws Exception {
        SetupWifi.scan(new String[]{"LEDnetA1B2C3", "[ESS]"});
        SetupWifi.connectedState("127.0.0.80");
        // A distinctive red level, so the assertion on the state read over TCP shows the value
        // came from this module.
        lan.getDevices().get(0).red = 0x40;

        ActivitySetupAdd activity = Robolectric.buildActivity(ActivitySetupAdd.class).setup().get();
        ListView list = hotspots(activity);
        // The outcome of the click arrives later, so the next step polls for a started activity
        // for up to 15 seconds.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(TestHosts.waitFor(() -> shadow.peekNextStartedActivity() != null, 15000));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ActivitySetupConnectRouter.class.getName(), next.getComponent().getClassName());
        assertEquals("LEDnetA1B2C3", next.getStringExtra("FromSSID"));
        assertEquals("ACCF23A1B2C3", next.getStringExtra("MAC_ID"));
        LedDeviceInfo device = (LedDeviceInfo) next.getSerializableExtra("LedDeviceInfo");
        assertNotNull(device);
        // The found module is named by its host address.
        assertEquals("127.0.0.81", device.getDeviceName());
        assertEquals("ACCF23A1B2C3", device.getDeviceId());
        assertEquals(0x33, device.getProductId());
        assertEquals(8, device.getPort());
        assertEquals("HF-LPB100-ZJ200", device.getModel());
        // Masked with 0xFF so the level compares in the range 0..255; 0x40 gives 64 either way.
        assertEquals(0x40, device.getState().red & 0xFF);
    }

    /**
     * A module of the unsupported kind (HF-LPB100-ZJ002) is found: the loading dialog closes, the
     * unknown-device note is shown and no next screen opens.
     */
    @Test
    public void unsupportedModuleClosesLoading() throws Exception {
        SetupWifi.scan(new String[]{"LEDnetD4E5F6", "[ESS]"});
        SetupWifi.connectedState("127.0.0.80");
        // Both the module host and the discovery broadcast now point at the second module, so the
        // only module found is the unsupported one.
        System.setProperty("wifi.module.host", "127.0.0.82");
        System.setProperty("wifi.discovery.broadcast", "127.0.0.82");
        try {
            ActivitySetupAdd activity = Robolectric.buildActivity(ActivitySetupAdd.class).setup().get();
            ListView list = hotspots(activity);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

            assertTrue(TestHosts.waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000));
            // This wait's result is not asserted; the next line checks the dialog once the wait
            // has ended or run out.
            TestHosts.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
        } finally {
            // Restores the values startDevice set, because system properties outlive this test and
            // later discovery would otherwise reach the unsupported module.
            System.setProperty("wifi.module.host", "127.0.0.81");
            System.setProperty("wifi.discovery.broadcast", "127.0.0.81");
        }
    }
}
