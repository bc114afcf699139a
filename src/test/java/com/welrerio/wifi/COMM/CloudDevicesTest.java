/*
 * Logs in to the cloud host provided by CloudHosts and binds a device MAC there, then opens
 * ActivityMain. The device appears in ConnectionManager as reachable only through the cloud.
 * waitWithClock polls while advancing the main looper, so the app's delayed tasks run during the
 * wait. After a forced measure and layout, findRow locates the device's row by its name. The test
 * checks the row's status text and then uses its power button. The power change is checked in the
 * cloud state first and then on the device object.
 */
package com.welrerio.wifi.COMM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityMain;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.CloudHosts;
import com.welrerio.wifi.TestHosts;

import lib.common.util.CipherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Logged in, the main list shows a device that is only in the cloud, with its state, and switches it through the cloud. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudDevicesTest extends CloudHosts {

    private static final String MAC = "ACCF23C0FFEE";

    @BeforeClass
    public static void discoverOnLoopback() throws Exception {
        // Set once before any test, for the app code that reads this property.
        System.setProperty("wifi.discovery.broadcast", "127.0.0.1");
    }

    /** Like TestHosts.waitFor, and lets the main looper's clock run with real time, for its delayed tasks. */
    private static boolean waitWithClock(BooleanSupplier condition, long timeoutMs) {
        return TestHosts.waitFor(() -> {
            // Each poll moves the main looper's clock 100 ms. Without this, delayed tasks posted
            // on it would never run while the test waits.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. Returns null
     * when none matches.
     */
    private static View findRow(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cloudOnlyDeviceShowsItsStateAndSwitchesThroughTheCloud() {
        // The password is sent in the encoded form that CipherUtils gives.
        TestHosts.login(cloud, "gus@example.com", CipherUtils.encode("secret33"));
        TestHosts.bind(MAC, "AK001-ZJ2101", 0x33);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.f_main_expandableListView);
        assertTrue(waitWithClock(() -> {
            // Waits for the device entry and for its power-on state from the cloud.
            for (BaseDeviceInfo d : ConnectionManager.getInstance().getOnlineDevices()) {
                // A new entry's state starts empty (off); the stand-in's device is on.
                if (MAC.equals(d.getMacAddress()) && d.isPowerOn()) {
                    return true;
                }
            }
            return false;
        }, 10000));
        BaseDeviceInfo device = null;
        for (BaseDeviceInfo d : ConnectionManager.getInstance().getOnlineDevices()) {
            if (MAC.equals(d.getMacAddress())) {
                device = d;
            }
        }
        // The device is reached only remotely, since it is bound in the cloud only.
        assertEquals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly, device.getConnectionStatus());

        // The expandable list creates its row views only once it has been measured and laid out,
        // here at 480 by 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        String name = device.getName();
        assertTrue(TestHosts.waitFor(() -> findRow(list, name) != null, 5000));
        // Climbs from the name's TextView to the first ancestor that holds the power button, which
        // is taken as the row.
        View row = (View) findRow(list, name).getParent();
        while (row.findViewById(R.id.list_item_main_devices_power) == null) {
            row = (View) row.getParent();
        }
        // The row shows the state read through the cloud ("on", with its brightness).
        assertTrue(device.getDisplayStatus().startsWith(main.getString(R.string.main_list_light_on)));
        // The status text the device reports is shown inside that row.
        assertTrue(findRow(row, device.getDisplayStatus()) != null);
        View power = row.findViewById(R.id.list_item_main_devices_power);
        assertEquals(View.VISIBLE, power.getVisibility());
        power.performClick();

        // The switch goes through the cloud, so the cloud state turns off first. The device object
        // is then checked to follow it.
        assertTrue(TestHosts.waitFor(() -> !cloud.deviceState(MAC).powerOn, 10000));
        // Copied to a local so the lambda can capture it.
        BaseDeviceInfo switched = device;
        assertTrue(TestHosts.waitFor(() -> !switched.isPowerOn(), 5000));
    }
}
