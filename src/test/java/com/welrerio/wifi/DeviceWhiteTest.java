package com.welrerio.wifi;

import com.google.android.material.tabs.TabLayout;
import com.ryan.wifi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: set a colour temperature, warm white and cool white on the tabs of ActivityTabForBulb for a
 * CCT bulb (0x52), whose first byte after 0x31 is the warm and the second the cool level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class DeviceWhiteTest {
    /**
     * Shared by every test in the class, so the bulb keeps whatever levels the previous test left
     * on it.
     */
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device bulb;

    @BeforeClass
    public static void startDevices() throws Exception {
        // Each entry gives the address, MAC, module type and device type (0x52).
        lan = TestHosts.startDevices(new Object[]{"127.0.0.64", "ACCF23060064", "AK001-ZJ200", 0x52});
        bulb = lan.getDevices().get(0);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Before
    public void warmAndCoolMixed() {
        // 200 + 55 = 255 is a mix that neither full button produces. The waits below therefore
        // cannot pass on levels left over from another test.
        bulb.red = 200;
        bulb.green = 55;
    }

    @Test
    public void temperatureWheelSetsWarmAndCool() {
        ActivityTabForBulb screen = ControlScreens.open(bulb);
        CctTemperatureFragment cct = (CctTemperatureFragment) screen.fragments.get(0);
        // the slider shows the sum of the levels read back from the device
        assertEquals(255, cct.lightSeekBar.getProgress());

        // the left edge is all warm
        ControlScreens.tap(screen.findViewById(R.id.f_cct_temp_colorTemperatureView1), 0, 10);

        assertTrue(TestHosts.waitFor(() -> bulb.red == 255 && bulb.green == 0, 3000));
        // The last byte is the low byte of the sum of the seven before it: 0x31 + 0xFF + 3 + 1 +
        // 0x0F = 0x143, which keeps 0x43.
        assertArrayEquals(ControlScreens.bytes(0x31, 0xFF, 0, 3, 0, 1, 0x0F, 0x43), ControlScreens.lastFrame(bulb, 0x31));
    }

    @Test
    public void warmTabFullButtonSetsWarmLevel() {
        ActivityTabForBulb screen = ControlScreens.open(bulb);
        FragmentWarm warm = (FragmentWarm) screen.fragments.get(1);

        warm.warmButton.performClick();

        assertTrue(TestHosts.waitFor(() -> bulb.red == 255 && bulb.green == 0, 3000));
        assertEquals("100%", warm.lightValueText.getText().toString());
        // the levels the screens read until the next state poll
        assertEquals(255, screen.getDevices().get(0).getWarmLevel());
        assertEquals(0, screen.getDevices().get(0).getCctLevel());
    }

    @Test
    public void coolTabFullButtonSetsCoolLevel() {
        ActivityTabForBulb screen = ControlScreens.open(bulb);
        ((TabLayout) screen.findViewById(R.id.a_command_tabLayout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        CoolFragment cool = (CoolFragment) screen.fragments.get(2);

        // On the cool tab the full button is also the field warmButton; the wait checks that it
        // sets cool, not warm.
        cool.warmButton.performClick();

        assertTrue(TestHosts.waitFor(() -> bulb.red == 0 && bulb.green == 255, 3000));
        assertEquals(0, screen.getDevices().get(0).getWarmLevel());
        assertEquals(255, screen.getDevices().get(0).getCctLevel());
    }
}
