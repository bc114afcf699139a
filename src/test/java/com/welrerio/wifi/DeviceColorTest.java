/*
 * Drives the colour tabs of ActivityTabForRGB through Robolectric against three LedDeviceStandIn
 * devices started once for the class. It then checks both the levels each device ends up holding
 * and the last 0x31 frame it received. Each test opens its own screen with ControlScreens.open,
 * acts on a fragment taken from screen.fragments, and polls the device with TestHosts.waitFor for
 * up to three seconds, because frames reach the device asynchronously. In every expected frame
 * here the last byte is the low byte of the sum of the others: 0x31 + 0xFF + 0x0F = 0x13F gives
 * 0x3F.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.HSVColorWheel;
import com.welrerio.wifi.view.HSVUnitizeColorWheel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: set a colour on the colour tabs (wheel, preset slot, warm and cool white, colour with warm
 * white) of ActivityTabForRGB, checked on the frame and state of the device stand-in; the colour
 * tab shows the colour read back from the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class DeviceColorTest {
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device rgb;
    private static LedDeviceStandIn.Device rgbwBulb;
    private static LedDeviceStandIn.Device ufo;

    @BeforeClass
    public static void startDevices() throws Exception {
        // The three devices differ only in address, MAC and type byte, and getDevices returns them
        // in this order, which the index lookups below rely on.
        lan = TestHosts.startDevices(
                new Object[]{"127.0.0.61", "ACCF23060061", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.0.62", "ACCF23060062", "AK001-ZJ200", 0x44},
                new Object[]{"127.0.0.63", "ACCF23060063", "AK001-ZJ200", 0x04});
        rgb = lan.getDevices().get(0);
        rgbwBulb = lan.getDevices().get(1);
        ufo = lan.getDevices().get(2);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Before
    public void colourOff() {
        // Only the rgb device is reset. Clearing its colour stops a wait for red 255 from being
        // met by a level left over from an earlier test before the new frame has arrived.
        rgb.red = rgb.green = rgb.blue = 0;
    }

    /** Puts a finger on the rim of the wheel at this hue (0 red, 120 green) and lifts it. */
    private static void touchHue(View wheel, double hue) {
        // The radius is one pixel short of half the smaller side so the point stays inside the
        // view. On a 200 by 200 wheel r is 99, so hue 0 lands at (199, 100). Screen y grows
        // downward, so larger angles turn clockwise.
        float r = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f - 1;
        double a = Math.toRadians(hue);
        ControlScreens.tap(wheel, wheel.getWidth() / 2f + (float) (Math.cos(a) * r), wheel.getHeight() / 2f + (float) (Math.sin(a) * r));
    }

    @Test
    public void screenShowsTheColourReadBack() {
        rgb.red = 0;
        rgb.green = 0;
        rgb.blue = 128;
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        RgbDiyFragment colors = (RgbDiyFragment) screen.fragments.get(0);

        // 0xFF000080 is an opaque colour with blue 128 and red and green 0, the same levels the
        // device was given above; the slider also starts at 128.
        assertEquals(0xFF000080, colors.selectedColor);
        assertEquals(128, colors.lightSeekBar.getProgress());
    }

    @Test
    public void wheelSendsRedToRgbController() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        RgbDiyFragment colors = (RgbDiyFragment) screen.fragments.get(0);

        touchHue(colors.colorWheel, 0);

        assertTrue(TestHosts.waitFor(() -> rgb.red == 255 && rgb.green == 0 && rgb.blue == 0, 3000));
        // Red 0xFF is the first byte after 0x31, and the checksum 0x3F is the low byte of 0x31 +
        // 0xFF + 0x0F.
        assertArrayEquals(ControlScreens.bytes(0x31, 0xFF, 0, 0, 0, 0, 0x0F, 0x3F), ControlScreens.lastFrame(rgb, 0x31));
    }

    @Test
    public void brightnessSliderScalesTheColour() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        RgbDiyFragment colors = (RgbDiyFragment) screen.fragments.get(0);
        touchHue(colors.colorWheel, 0);
        assertTrue(TestHosts.waitFor(() -> rgb.red == 255, 3000));

        // the slider let go at 128 of 255
        colors.lightSeekBar.setProgress(128);
        // setProgress alone sends nothing. The test calls the listener's onStopTrackingTouch
        // itself, as a finger release would, and that is where the scaled colour goes out.
        shadowOf(colors.lightSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(colors.lightSeekBar);

        // 128 of 255 scales red 255 down to 128, and 128 / 255 is about 0.502, which the label
        // shows as 50%.
        assertTrue(TestHosts.waitFor(() -> rgb.red == 128 && rgb.green == 0 && rgb.blue == 0, 3000));
        assertEquals("50%", colors.lightValueText.getText().toString());
    }

    @Test
    public void presetSlotSendsTheSavedColour() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        RgbDiyFragment colors = (RgbDiyFragment) screen.fragments.get(0);
        View slot = screen.findViewById(R.id.f_rgbw_layoutfish_cs1);
        touchHue(colors.colorWheel, 0);
        // The long click stores the red now selected into the slot. Picking green next moves the
        // device away from red, so the later click has something to prove.
        slot.performLongClick();
        touchHue(colors.colorWheel, 120);
        assertTrue(TestHosts.waitFor(() -> rgb.green == 255 && rgb.red == 0, 3000));

        slot.performClick();

        assertTrue(TestHosts.waitFor(() -> rgb.red == 255 && rgb.green == 0, 3000));
        assertEquals("100%", colors.fishText1.getText().toString());
    }

    @Test
    public void warmAndCoolWhiteButtonsOnRgbwBulb() {
        ActivityTabForRGB screen = ControlScreens.open(rgbwBulb);
        RgbwFragment colors = (RgbwFragment) screen.fragments.get(0);
        HSVUnitizeColorWheel wheel = colors.hsvWheel;
        float size = Math.min(wheel.getWidth(), wheel.getHeight());
        // Both buttons sit 0.4 of the wheel's smaller side below its centre, the same distance
        // left and right of it.
        float buttonY = wheel.getHeight() / 2f + size * 0.4f;

        // warm white button, bottom left: the level goes to the warm white channel
        ControlScreens.tap(wheel, wheel.getWidth() / 2f - size * 0.4f, buttonY);
        assertTrue(TestHosts.waitFor(() -> rgbwBulb.warmWhite == 255 && rgbwBulb.red == 0, 3000));
        // The fourth byte after 0x31 carries warm white 0xFF while red, green and blue stay 0.
        // 0x31 + 0xFF + 0x0F + 0x0F = 0x14E, so the checksum is 0x4E.
        assertArrayEquals(ControlScreens.bytes(0x31, 0, 0, 0, 0xFF, 0x0F, 0x0F, 0x4E), ControlScreens.lastFrame(rgbwBulb, 0x31));

        // cool white button, bottom right: the level goes to red, green and blue alike
        ControlScreens.tap(wheel, wheel.getWidth() / 2f + size * 0.4f, buttonY);
        assertTrue(TestHosts.waitFor(() -> rgbwBulb.red == 255 && rgbwBulb.green == 255 && rgbwBulb.blue == 255 && rgbwBulb.warmWhite == 0, 3000));
    }

    @Test
    public void wheelSendsColourWithWarmWhiteToUfo() {
        ActivityTabForRGB screen = ControlScreens.open(ufo);
        RgbWarmWhiteFragment colors = (RgbWarmWhiteFragment) screen.fragments.get(0);
        // The warm white level is set before the wheel touch so that the colour frame carries 100
        // alongside blue.
        colors.warmWhiteSeekBar.setProgress(100);

        touchHue(colors.colorWheel, 240);

        assertTrue(TestHosts.waitFor(() -> ufo.blue == 255 && ufo.red == 0 && ufo.warmWhite == 100, 3000));
        // Blue 0xFF is third after 0x31 and warm white 100 fourth. 0x31 + 0xFF + 0x64 + 0x0F =
        // 0x1A3 leaves 0xA3 as the checksum.
        assertArrayEquals(ControlScreens.bytes(0x31, 0, 0, 0xFF, 100, 0, 0x0F, 0xA3), ControlScreens.lastFrame(ufo, 0x31));
    }
}
