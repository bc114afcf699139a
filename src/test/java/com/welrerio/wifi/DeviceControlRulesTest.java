/*
 * Checks how the same control tabs encode a level for two device types started once for the class,
 * an RGB plus CCT controller and a dimmer. Each test compares the device's state and its last 0x31
 * frame. A further test checks that a screen whose MAC list matches no connected device closes
 * with a toast.
 */
package com.welrerio.wifi;

import android.content.Intent;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules under the control jobs: the frame each device type gets from the same tab (an RGB+CCT
 * controller's white channels, a dimmer's single level) and a screen opened for a device that
 * ConnectionManager does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class DeviceControlRulesTest {
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device rgbcw;
    private static LedDeviceStandIn.Device dimmer;

    @BeforeClass
    public static void startDevices() throws Exception {
        // Two devices, taken back by index in the order given here.
        lan = TestHosts.startDevices(
                new Object[]{"127.0.0.68", "ACCF23060068", "AK001-ZJ200", 0x25},
                new Object[]{"127.0.0.69", "ACCF23060069", "AK001-ZJ200", 0x21});
        rgbcw = lan.getDevices().get(0);
        dimmer = lan.getDevices().get(1);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Test
    public void temperatureOnRgbCctControllerDrivesItsWhiteChannels() {
        // 100 plus 155 makes 255, which the CCT slider is expected to show as its starting
        // progress.
        rgbcw.warmWhite = 100;
        rgbcw.coolWhite = 155;
        BaseDeviceInfo device = ControlScreens.connect(rgbcw);
        // RGB + CCT wiring, as the wiring dialog sets it
        device.setWiringType(5);
        ActivityTabForRGB screen = Robolectric.buildActivity(ActivityTabForRGB.class, ControlScreens.intentFor(device)).setup().get();
        CctTemperatureFragment cct = (CctTemperatureFragment) screen.fragments.get(1);
        assertEquals(255, cct.lightSeekBar.getProgress());

        // x 0 is the left edge of the temperature view, which is expected to give all warm and no
        // cool.
        ControlScreens.tap(screen.findViewById(R.id.f_cct_temp_colorTemperatureView1), 0, 10);

        assertTrue(TestHosts.waitFor(() -> rgbcw.warmWhite == 255 && rgbcw.coolWhite == 0, 3000));
        // This frame is one byte longer than the RGB one: warm 0xFF is fourth and cool 0 fifth
        // after 0x31. 0x31 + 0xFF + 0x0F + 0x0F = 0x14E gives the checksum 0x4E.
        assertArrayEquals(ControlScreens.bytes(0x31, 0, 0, 0, 0xFF, 0, 0x0F, 0x0F, 0x4E), ControlScreens.lastFrame(rgbcw, 0x31));
    }

    @Test
    public void dimmerGetsOneWhiteLevel() {
        ActivityTabForBulb screen = ControlScreens.open(dimmer);
        CoolFragment dimming = (CoolFragment) screen.fragments.get(0);

        dimming.warmButton.performClick();

        assertTrue(TestHosts.waitFor(() -> dimmer.red == 255, 3000));
        // The dimmer's single level travels in the first position, followed by 3, 0 and 1. 0x31 +
        // 0xFF + 3 + 1 + 0x0F = 0x143 ends the frame with 0x43.
        assertArrayEquals(ControlScreens.bytes(0x31, 0xFF, 0, 3, 0, 1, 0x0F, 0x43), ControlScreens.lastFrame(dimmer, 0x31));
    }

    @Test
    public void screenForUnknownDeviceCloses() {
        // ConnectionManager.init is called with null before the screen starts, and the MAC given
        // below belongs to none of the started devices, so the screen finds no device for its
        // group.
        ConnectionManager.init(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabForRGB.class);
        intent.putExtra("DEVICE_TITLE", "Strip");
        intent.putExtra("DEVICE_TYPE", 0x33);
        intent.putExtra("WIRING_TYPE", 0);
        ArrayList<String> macs = new ArrayList<>();
        macs.add("ACCF230600FF");
        intent.putExtra("GROUP_DEVICE_MAC", macs);

        ActivityTabForRGB screen = Robolectric.buildActivity(ActivityTabForRGB.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.enter_control_no_device), ShadowToast.getTextOfLatestToast());
    }
}
