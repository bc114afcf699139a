/*
 * Opens ActivityTabForRGB for one started device and clicks the menu's power item twice. The first
 * click must turn the device off and send a 0x71 frame, and the second must turn it back on.
 */
package com.welrerio.wifi;

import com.ryan.wifi.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: power the device off and on again from the power item of the control screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class DevicePowerTest {
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device rgb;

    @BeforeClass
    public static void startDevices() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.66", "ACCF23060066", "AK001-ZJ200", 0x33});
        rgb = lan.getDevices().get(0);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Test
    public void powerItemTurnsOffThenOn() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);

        shadowOf(screen).clickMenuItem(R.id.menu_command_base_Switch);
        assertTrue(TestHosts.waitFor(() -> !rgb.powerOn, 3000));
        // The checksum follows the same rule as the colour frames: 0x71 + 0x24 + 0x0F = 0xA4.
        assertArrayEquals(ControlScreens.bytes(0x71, 0x24, 0x0F, 0xA4), ControlScreens.lastFrame(rgb, 0x71));

        // The same menu item toggles, so a second click must restore power.
        shadowOf(screen).clickMenuItem(R.id.menu_command_base_Switch);
        assertTrue(TestHosts.waitFor(() -> rgb.powerOn, 3000));
    }
}
