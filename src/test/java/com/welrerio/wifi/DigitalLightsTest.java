/*
 * Covers two flows of a digital light started through DeviceCloudHosts.startModule. The first adds
 * a timer from its tab screen through the timer editor. The second reads and then saves its
 * location through the settings screen and a result from ActivityFindLocation. Each test connects
 * locally to the module, builds the screens with the same extras, passes results between them by
 * hand with receiveResult, and waits on fields of the device for the frames to arrive. The
 * geonames server address reaches the app through a system property set for the whole class and
 * cleared afterwards.
 */
package com.welrerio.wifi;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

import org.geonames.server.GeonamesStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Digital light: its timers (0x22 read, 0x21 written) and its location (0x33 frame). */
@RunWith(RobolectricTestRunner.class)
public class DigitalLightsTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C309";
    private static LedDeviceStandIn.Device light;
    private static GeonamesStandIn geonames;

    @BeforeClass
    public static void startLight() throws Exception {
        startModule("127.0.13.9", MAC, 0xD1);
        // light keeps the device that startModule leaves in module, so the tests can seed and read
        // its fields.
        light = module;
        geonames = GeonamesStandIn.start(0);
        System.setProperty("geonames.server", geonames.getBaseUrl());
    }

    @AfterClass
    public static void stopGeonames() {
        geonames.stop();
        System.clearProperty("geonames.server");
    }

    /** The extras MainFragment.startDeviceActivity and the digital light screens pass on. */
    private static Intent deviceIntent(Class<?> screen) {
        // Only title, type and MAC list are passed; there is no WIRING_TYPE extra here.
        return new Intent(App.getInstance(), screen)
                .putExtra("DEVICE_TITLE", "Clock")
                .putExtra("DEVICE_TYPE", 0xD1)
                .putExtra("GROUP_DEVICE_MAC", new ArrayList<>(Arrays.asList(MAC)));
    }

    @Test
    public void addsTimerToDevice() throws Exception {
        // Clearing the slots first lets the later wait for a non-null value detect only the frame
        // written by this test.
        light.timerSlots = null;
        TestHosts.connectLocal(MAC, "127.0.13.1");
        ActivityTabForDigitalLights tab = Robolectric.buildActivity(ActivityTabForDigitalLights.class,
                deviceIntent(ActivityTabForDigitalLights.class)).setup().get();
        ListView timers = tab.findViewById(R.id.a_command_digital_lights_ListView);
        // The condition never holds, so this just lets 1.5 seconds pass for the screen's timer
        // read to finish before the empty list is checked.
        TestHosts.waitFor(() -> false, 1500);
        assertEquals(0, timers.getAdapter().getCount());

        tab.findViewById(R.id.a_command_digital_lights_btnAddTimer).performClick();
        Intent toEditor = shadowOf(tab).getNextStartedActivityForResult().intent;
        ActivityCMDTimerEditorDigitalLights editor = Robolectric.buildActivity(ActivityCMDTimerEditorDigitalLights.class, toEditor).setup().get();
        editor.findViewById(R.id.a_timer_editor_layoutAction).performClick();
        TestHosts.pickActionSheetItem(3);  // "On"
        editor.findViewById(R.id.a_timer_editor_Confirm).performClick();
        assertTrue(TestHosts.waitFor(editor::isFinishing, 5000));

        // first slot of the 58-byte frame: enabled, y m d h min, weekdays, action 1 (on)
        assertTrue(TestHosts.waitFor(() -> light.timerSlots != null, 5000));
        assertEquals((byte) 0xF0, light.timerSlots[0]);
        // Hour and minute are compared with the editor's own current item, so the test does not
        // depend on which time the editor proposed.
        assertEquals(editor.currentItem.hour, light.timerSlots[4]);
        assertEquals(editor.currentItem.minute, light.timerSlots[5]);
        assertEquals(1, light.timerSlots[7]);

        // The editor's result must be delivered to the tab by hand, and only then is the list
        // expected to grow to one row.
        shadowOf(tab).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(TestHosts.waitFor(() -> timers.getAdapter().getCount() == 1, 5000));

        // opened again, the screen reads the timer back from the device
        ActivityTabForDigitalLights again = Robolectric.buildActivity(ActivityTabForDigitalLights.class,
                deviceIntent(ActivityTabForDigitalLights.class)).setup().get();
        ListView read = again.findViewById(R.id.a_command_digital_lights_ListView);
        // The second screen only counts one row if the device returns the slot it stored.
        assertTrue(TestHosts.waitFor(() -> read.getAdapter().getCount() == 1, 5000));
    }

    @Test
    public void showsAndSendsLocation() throws Exception {
        // Coordinates are kept as sign, three whole digits and six decimals, the same form the
        // saved values are compared against below.
        light.latitude = "+035.689500";
        light.longitude = "+139.691710";
        TestHosts.connectLocal(MAC, "127.0.13.1");
        // opened from the light screen's settings menu
        ActivityTabForDigitalLights tab = Robolectric.buildActivity(ActivityTabForDigitalLights.class,
                deviceIntent(ActivityTabForDigitalLights.class)).setup().get();
        shadowOf(tab).clickMenuItem(R.id.menu_digital_lights_setting);
        ActivitySettingDigitalLights settings = Robolectric.buildActivity(ActivitySettingDigitalLights.class,
                shadowOf(tab).getNextStartedActivityForResult().intent).setup().get();
        TextView current = settings.findViewById(R.id.a_setting_digital_lights_tvCurrentLocation);
        // The settings screen names the device's stored coordinates; up to 10 seconds are allowed
        // for that lookup.
        assertTrue(TestHosts.waitFor(() -> current.getText().toString().startsWith("Tokyo"), 10000));

        settings.findViewById(R.id.a_setting_digital_lights_layoutFindLocation).performClick();
        Intent toFinder = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ActivityFindLocation.class.getName(), toFinder.getComponent().getClassName());
        // The finder's result is handed back directly instead of driving ActivityFindLocation
        // itself.
        shadowOf(settings).receiveResult(toFinder, Activity.RESULT_OK, new Intent()
                .putExtra("Latitude", 31.22222).putExtra("Longitude", 121.45806).putExtra("NearbyName", "Shanghai(Shanghai)"));
        // on a phone whose language writes decimals with a comma, the frame still carries a point
        Locale phone = Locale.getDefault();
        // The locale is changed only around the save, and the finally block restores it even if
        // the click throws.
        Locale.setDefault(Locale.GERMANY);
        try {
            settings.findViewById(R.id.a_setting_digital_lights_btnSave).performClick();
            // The wait's result is ignored. The assertions below run after the locale is restored
            // and decide the outcome.
            TestHosts.waitFor(() -> !light.latitude.equals("+035.689500"), 5000);
        } finally {
            Locale.setDefault(phone);
        }
        // 31.22222 is written with a sign, padded to three whole digits and six decimals, giving
        // +031.222220 with a point.
        assertEquals("+031.222220", light.latitude);
        assertEquals("+121.458060", light.longitude);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
