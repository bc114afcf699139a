package com.welrerio.wifi;

import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.material.tabs.TabLayout;
import com.ryan.wifi.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: pick a built-in mode on the dynamic tab of ActivityTabForRGB and change its speed; the
 * device gets 0x61 mode speed 0F with the speed slider mapped from 0..100 % to 31..1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class DeviceModeTest {
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device rgb;

    @BeforeClass
    public static void startDevices() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.65", "ACCF23060065", "AK001-ZJ200", 0x33});
        rgb = lan.getDevices().get(0);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Test
    public void builtInModeThenSpeed() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        ((TabLayout) screen.findViewById(R.id.a_command_tabLayout)).getTabAt(1).select();
        // Idling lets the tab switch finish before the dynamic fragment is read.
        ShadowLooper.idleMainLooper();
        DynamicModeFragment dynamic = (DynamicModeFragment) screen.fragments.get(1);
        // Set before the mode is picked so the first frame already carries this speed.
        dynamic.speedSeekBar.setProgress(50);

        // the third built-in mode, 0x27, at half speed
        shadowOf((ListView) screen.findViewById(R.id.f_dynamic_listViewFunction)).performItemClick(2);
        // 50 % maps to 31 − 50 × 30 / 100 = 16.
        assertTrue(TestHosts.waitFor(() -> rgb.mode == 0x27 && rgb.speed == 16, 3000));
        // Sum check: 0x61 + 0x27 + 16 + 0x0F = 0x1A7, which gives 0xA7.
        assertArrayEquals(ControlScreens.bytes(0x61, 0x27, 16, 0x0F, 0xA7), ControlScreens.lastFrame(rgb, 0x61));

        // the slider let go at full speed resends the selected mode
        SeekBar speed = dynamic.speedSeekBar;
        speed.setProgress(100);
        // The speed is resent only when the slider is let go; 100 % maps to 31 − 30 = 1.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertTrue(TestHosts.waitFor(() -> rgb.mode == 0x27 && rgb.speed == 1, 3000));
    }
}
