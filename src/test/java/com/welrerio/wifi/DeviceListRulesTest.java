/*
 * Checks how a 0x81 state reply from LedDeviceStandIn devices becomes the app's device objects,
 * and which malformed replies the parser rejects. The devices in the first test are only
 * constructed, not started, so their replies come straight from stateReply. The second test joins
 * a Wi-Fi address range where nothing answers. It then follows the main screen's device list until
 * its loading ends with no devices.
 */
package com.welrerio.wifi;

import static com.welrerio.wifi.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.device.LedDeviceStandIn;

/** The rules the device list rests on: the 0x81 state reply per device type, and an empty network. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListRulesTest {

    @BeforeClass
    public static void notLoggedIn() {
        // the app's version check goes to a closed loopback port and fails
        System.setProperty("cloud.base.url", "https://127.0.0.1:9/app/");
    }

    /** The device class the app builds for the reply's type, holding the parsed state. */
    private static BaseDeviceInfo deviceFor(LedDeviceStandIn.Device standIn) {
        // Parsing, building and filling are the same three steps for every device type, so each
        // assertion below tests only what the type-specific class makes of the state.
        DeviceState state = CommandBuilder.CommandParser.parseDeviceState(standIn.stateReply(), false);
        BaseDeviceInfo device = DeviceFactory.createDevice(state.getDeviceType(), null);
        device.setDeviceState(state);
        return device;
    }

    @Test
    public void stateReplyIsReadPerDeviceTypeAndBadRepliesAreRejected() {
        String brightness = App.getInstance().getString(R.string.str_Brightness);

        LedDeviceStandIn.Device rgb = new LedDeviceStandIn.Device("127.0.0.21", "ACCF23000021", "AK001-ZJ2101", 0x33);
        rgb.red = 255;
        // Only red is set, so Color.RED below also requires green and blue to start at 0 on a new
        // device.
        BaseDeviceInfo controller = deviceFor(rgb);
        assertEquals(0x33, controller.getDeviceType());
        assertTrue(controller.isPowerOn());
        assertEquals(BaseDeviceInfo.StatusModeType.StatusModeType_RGB, controller.getStatusMode());
        assertEquals(Color.RED, controller.getRgbColor());
        assertEquals(8, controller.getDeviceState().getVersion());

        LedDeviceStandIn.Device dim = new LedDeviceStandIn.Device("127.0.0.22", "ACCF23000022", "AK001-ZJ2101", 0x21);
        dim.powerOn = false;
        dim.red = 128;
        BaseDeviceInfo bulb = deviceFor(dim);
        assertFalse(bulb.isPowerOn());
        // The label is the localized brightness text followed straight by the percentage: 128 /
        // 255 is about 0.502, shown as 50%. It is read even though the dimmer is off.
        assertEquals(brightness + "50%", bulb.getBrightnessLabel());

        LedDeviceStandIn.Device relay = new LedDeviceStandIn.Device("127.0.0.23", "ACCF23000023", "AK001-ZJ2101", 0x93);
        // The cast itself checks that DeviceFactory built a SwitchDeviceInfo for type 0x93.
        SwitchDeviceInfo switch1 = (SwitchDeviceInfo) deviceFor(relay);
        assertEquals(App.getInstance().getString(R.string.switch_on), switch1.getStatusText());

        byte[] reply = rgb.stateReply();
        byte[] badSum = reply.clone();
        // Changing byte 13 alone must make the parser return null. The next two calls cut the
        // reply to 13 bytes and to 2 bytes, and both must be rejected too.
        badSum[13]++;
        assertNull(CommandBuilder.CommandParser.parseDeviceState(badSum, false));
        assertNull(CommandBuilder.CommandParser.parseDeviceState(Arrays.copyOf(reply, 13), false));
        assertNull(CommandBuilder.CommandParser.parseDeviceState(new byte[]{(byte) 0x81, 0x33}, false));
    }

    @Test
    public void networkWithoutDevicesLeavesAnEmptyListAndLoadingEnds() throws Exception {
        // a network where nothing answers the probe; not logged in
        String broadcast = System.setProperty("wifi.discovery.broadcast", "127.0.9.255");
        TestHosts.joinWifi("EmptyNet", "127.0.9.200");
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        MainFragment fragment = controller.get().mainFragment;
        try {
            // Right after refreshAll the header's progress bar must already be visible, before
            // discovery can have finished.
            fragment.refreshAll();
            assertEquals(View.VISIBLE, header(fragment).findViewById(R.id.list_item_main_parent_progressBar).getVisibility());

            // Up to 15 seconds are allowed for discovery to finish on a range where nothing
            // answers.
            assertTrue(waitFor(() -> header(fragment).findViewById(R.id.list_item_main_parent_progressBar).getVisibility() == View.INVISIBLE, 15000));
            assertEquals(ConnectionManager.LocalLoadingStatus.LocalLoadingStatus_Finished, ConnectionManager.getInstance().getLocalLoadingStatus());
            assertEquals("(0)", ((TextView) header(fragment).findViewById(R.id.list_item_main_parent_tvCount)).getText().toString());
            assertEquals(0, fragment.listAdapter.getChildrenCount(0));
        } finally {
            // The manager's shared state is reset and the activity torn down even when an
            // assertion fails, so later tests do not inherit this network.
            ConnectionManager.getInstance().reset();
            controller.pause().stop().destroy();
            if (broadcast != null) {
                System.setProperty("wifi.discovery.broadcast", broadcast);
            }
        }
    }

    private static View header(MainFragment fragment) {
        // No view is passed for reuse, so each call asks the adapter for a new header and every
        // poll sees the adapter's current count and progress state.
        return fragment.listAdapter.getGroupView(0, true, null, new FrameLayout(fragment.getContext()));
    }
}
