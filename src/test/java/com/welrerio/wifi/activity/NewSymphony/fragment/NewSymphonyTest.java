/*
 * Exercises the 0xa2 symphony controller's screens against one loopback device whose stored state
 * the tests seed and read back. Class setup starts that device, and each test closes the tab
 * screens it opened. Each test fills the device's state arrays, connects, and drives a screen
 * through clicks, seek bars, or listeners pulled from its views. It then checks both the UI and
 * the last frame the device received for a given command byte and length. In the two frames
 * compared byte for byte, the last byte is the low byte of the sum of all bytes before it.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.ShadowVisualizerRange;
import com.welrerio.wifi.TabScreens;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.activity.NewSymphony.NewSymphonyActivity;
import com.welrerio.wifi.activity.NewSymphony.view.CircleMenu;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of the 0xa2 symphony controller against the device stand-in: the strip settings screen, and
 * the settled, function and music tabs of its control screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class NewSymphonyTest {
    static LedDeviceStandIn lan;
    static LedDeviceStandIn.Device dev;

    @BeforeClass
    public static void up() throws Exception {
        // One device: address, MAC, model string and type byte 0xa2.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.112", "AABBCCDD0112", "AK001-ZJ2102", 0xa2});
        dev = lan.getDevices().get(0);
    }

    @After
    public void closeScreens() {
        TabScreens.closeTabs();
    }

    @AfterClass
    public static void down() {
        lan.stop();
    }

    @Test
    public void stripSettingsAreReadAndWritten() {
        // the device holds 120 points x 5 parts, IC type 3, colour order GRB
        System.arraycopy(new byte[]{0, 120, 0, 5, 3, 2, 120, 5}, 0, dev.stripSettings, 0, 8);
        BaseDeviceInfo device = TabScreens.connect(dev);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSymphonyActivity.class);
        intent.putExtra("mac", dev.mac);
        NewSymphonyActivity screen = Robolectric.buildActivity(NewSymphonyActivity.class, intent).setup().get();
        TextView wiring = screen.findViewById(R.id.tv_wiring);
        // The screen gets the settings back from the device, so the test waits for the IC label to
        // fill in before reading the other fields.
        assertTrue(TestHosts.waitFor(() -> "WS2811".contentEquals(wiring.getText()), 5000));
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_point)).getText().toString());
        // The total is points times parts: 120 x 5 = 600.
        assertEquals("600", ((TextView) screen.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("GRB", ((TextView) screen.findViewById(R.id.tv_sorting)).getText().toString());

        // IC type WS2815 (8th row) is picked and confirmed
        screen.findViewById(R.id.rl_wiring).performClick();
        // Index 7 in the bottom sheet is its eighth row.
        TabScreens.pickFromSheet(7);
        assertEquals("WS2815", wiring.getText().toString());
        // Flushes work the pick posted to the main looper before the confirm click.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_confirm).performClick();
        // Only byte 4, the IC type, changes, from 3 to 8; the other seven bytes come back as they
        // were.
        assertTrue(TestHosts.waitFor(() -> dev.stripSettings[4] == 8, 5000));
        assertArrayEquals(new byte[]{0, 120, 0, 5, 8, 2, 120, 5}, dev.stripSettings);
        // The device object's LED count is still 600 after the write, and confirming closes the
        // settings screen.
        assertEquals(600, ((Ctrl_Mini_RGB_Symphony_new_0xa2) device).getLedCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settledModeIsRestoredAndSendsTheChosenColours() {
        // the device runs chase (2), green on black, at speed 40
        System.arraycopy(new byte[]{2, 0, (byte) 255, 0, 0, 0, 0, 40, 0}, 0, dev.settled, 0, 9);
        dev.mode = 0x61;
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(dev));
        SettledModeFragment settled = TabScreens.showTab(tabs, SettledModeFragment.class);
        SeekBar speed = settled.getView().findViewById(R.id.sb_speed);
        SeekBar light = settled.getView().findViewById(R.id.sb_light);
        // Speed 40 comes from the settled bytes the device holds; the brightness bar shows 100.
        assertTrue(TestHosts.waitFor(() -> speed.getProgress() == 40 && light.getProgress() == 100, 5000));
        ShadowLooper.idleMainLooper();
        // Choosing blue replaces the green foreground, and the device's blue channel reaching 255
        // shows the send arrived.
        settled.getView().findViewById(R.id.blue).performClick();
        assertTrue(TestHosts.waitFor(() -> dev.blue == 255, 5000));
        // Checksum: 0x41 + 2 + 255 + 40 + 0xF0 = 602, and 602 mod 256 = 90 = 0x5A.
        byte[] frame = TabScreens.lastFrame(dev, 0x41, 13);
        // chase (2), blue on black, speed 40, forward (0), then 0, 0xF0 and the checksum
        assertArrayEquals(new byte[]{0x41, 2, 0, 0, (byte) 255, 0, 0, 0, 40, 0, 0, (byte) 0xF0, (byte) 0x5A}, frame);

        // the trail row's strip: 16 swatches across its width, each in its own colour (a red
        // trail fading out towards its tail, twice)
        View row = settled.lv.getAdapter().getView(3, null, settled.lv);
        // The row never joins a window, so it is measured and laid out by hand at a width of 480;
        // without this, the swatches would keep a width of 0.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        ViewGroup strip = (ViewGroup) ((ViewGroup) row.findViewById(R.id.sv)).getChildAt(0);
        int[] colours = new int[16];
        for (int i = 0; i < 16; i++) {
            ImageView swatch = (ImageView) strip.getChildAt(i);
            assertTrue(swatch.getWidth() > 0);
            // Each swatch's colour is read back from its GradientDrawable.
            colours[i] = ((GradientDrawable) swatch.getDrawable()).getColor().getDefaultColor();
        }
        // The eighth swatch holds the trail's full red head and the first holds its faintest tail,
        // at alpha 0x30.
        assertEquals(0xFFFF0000, colours[7]);
        assertEquals(0x30FF0000, colours[0]);
    }

    /** The listener the function tab registered on its mode wheel. */
    static CircleMenu.OnControlListener wheelListener(FunctionModeFragment function) throws Exception {
        // The listener field is private in CircleMenu, so it is read by reflection; renaming that
        // field breaks this helper.
        Field f = CircleMenu.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (CircleMenu.OnControlListener) f.get(function.cm);
    }

    @Test
    public void functionModeWithSpeedAndFavourites() throws Exception {
        BaseDeviceInfo device = TabScreens.connect(dev);
        ActivityTabForRGB tabs = TabScreens.openTabs(device);
        FunctionModeFragment function = TabScreens.showTab(tabs, FunctionModeFragment.class);
        // Speed and brightness are set before the wheel selection so they go out with the mode.
        function.sb_speed.setProgress(70);
        function.sb_light.setProgress(40);
        // the wheel settles on mode 12
        wheelListener(function).onItemSelected(12);
        Ctrl_Mini_RGB_Symphony_new_0xa2 symphony = (Ctrl_Mini_RGB_Symphony_new_0xa2) device;
        assertEquals(12, symphony.getDynamicMode());
        assertEquals(70, symphony.getDynamicSpeed());
        assertEquals(40, symphony.getDynamicBrightness());
        assertTrue(TestHosts.waitFor(() -> dev.runState == 12, 5000));
        // Checksum: 0x42 + 12 + 70 + 40 = 188 = 0xBC.
        assertArrayEquals(new byte[]{0x42, 12, 70, 40, (byte) 0xBC}, TabScreens.lastFrame(dev, 0x42, 5));

        // modes 3 and 12 are liked; the next screen shows them and plays them in turn
        wheelListener(function).onLikeChanged(new java.util.ArrayList<>(), new java.util.ArrayList<>(java.util.Arrays.asList("3", "12")));
        // Favourites are stored under RBM_LIKE as a JSON array of strings.
        assertEquals("[\"3\",\"12\"]", AppSettings.getInstance().getString("RBM_LIKE", ""));
        tabs.finish();
        // A fresh tab screen reads the favourites back as the wheel's small items.
        tabs = TabScreens.openTabs(device);
        function = TabScreens.showTab(tabs, FunctionModeFragment.class);
        assertEquals(java.util.Arrays.asList("3", "12"), function.cm.getSmallItems());
        function.sb_speed.setProgress(20);
        function.sb_light.setProgress(90);
        wheelListener(function).onAutoStateChanged(true, false);
        // Turning auto on sends a 54-byte 0x43 frame built from the liked modes.
        assertTrue(TestHosts.waitFor(() -> TabScreens.lastFrame(dev, 0x43, 54) != null, 5000));
        byte[] custom = TabScreens.lastFrame(dev, 0x43, 54);
        // Modes fill from byte 1 in liked order and a 0 ends the list; bytes 51 and 52 carry the
        // speed 20 and brightness 90 set just before.
        assertEquals(3, custom[1]);
        assertEquals(12, custom[2]);
        assertEquals(0, custom[3]);
        assertEquals(20, custom[51]);
        assertEquals(90, custom[52]);
    }

    @Test
    public void musicModeOnTheDeviceMicrophone() {
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(dev));
        MusicModeFragment music = TabScreens.showTab(tabs, MusicModeFragment.class);
        // One second of main-looper time lets the music tab finish its setup before isReady is
        // checked.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(music.isReady);
        // Picking the device microphone and then play starts the 0x73 frames; byte 1 equal to 1
        // marks the music as on.
        music.getView().findViewById(R.id.ll_device_mic).performClick();
        ShadowLooper.idleMainLooper();
        music.getView().findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(TestHosts.waitFor(() -> {
            byte[] f = TabScreens.lastFrame(dev, 0x73, 13);
            return f != null && f[1] == 1;
        }, 5000));
        byte[] frame = TabScreens.lastFrame(dev, 0x73, 13);
        // on, mode 1 (0x27), first banner, red and red
        assertEquals(0x27, frame[2]);
        // Bytes 4 and 7 carry the red channels of the two colours.
        assertEquals((byte) 255, frame[4]);
        assertEquals((byte) 255, frame[7]);

        // each mode sends the sensitivity of its own bar
        release(music.sb_sensitive, 75);
        // Byte 10 carries the sensitivity of the active mode's bar.
        assertTrue(TestHosts.waitFor(() -> TabScreens.lastFrame(dev, 0x73, 13)[10] == 75, 5000));
        // Switching to mode 2 uses its own bar, and byte 2 moves away from 0x27 with it.
        music.btn_mode2.performClick();
        release(music.sb_sensitive_2, 31);
        assertTrue(TestHosts.waitFor(() -> TabScreens.lastFrame(dev, 0x73, 13)[10] == 31, 5000));
        assertTrue(TabScreens.lastFrame(dev, 0x73, 13)[2] != 0x27);
    }

    /** The bar let go at the given value, and the delayed send run. */
    static void release(SeekBar bar, int progress) {
        // Setting the progress from code does not call onStopTrackingTouch, so the helper calls it
        // by hand; 500 ms of looper time then runs the delayed send.
        bar.setProgress(progress);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, without pausing between rounds. */
    static boolean runUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        // Each round idles the main looper so work posted there in turn gets run, and yield gives
        // other threads a turn. The condition is checked once more after the loop so a success
        // right at the deadline still counts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        return condition.getAsBoolean();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scenePictureIsSentToASlotAndPlayed() {
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(dev));
        SceneModeFragment scene = TabScreens.showTab(tabs, SceneModeFragment.class);
        // Waits for the 3-byte 0x58 frame the tab sends when it opens.
        assertTrue(TestHosts.waitFor(() -> TabScreens.lastFrame(dev, 0x58, 3) != null, 5000));

        // a picture comes back from the scene editor; it turns on the ring and streams to the strip
        scene.getView().findViewById(R.id.btn_add).performClick();
        Intent editor = org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(com.welrerio.wifi.activity.NewSymphony.ScenesEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor's result is fed back under request code 22222 with the picture's md5.
        org.robolectric.Shadows.shadowOf(tabs).receiveResult(editor, 22222, new Intent().putExtra("md5", "012abcdef1"));
        // the strip stream starts 200 ms later
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(TestHosts.waitFor(() -> scene.bitmap != null && dev.pixelFrames > 0, 5000));

        // the empty first slot stores it: header, then 300 lines
        ShadowLooper.idleMainLooper();
        // Tapping the empty first slot asks whether to store the picture, and the positive button
        // sends it.
        scene.iv1.performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Storing takes many exchanges, each needing the main looper pumped, so runUntil is used
        // with 20 s.
        assertTrue(runUntil(() -> dev.sceneIds[0] != null, 20000));
        // The slot id holds the md5's bytes, and all 300 lines arrived.
        assertEquals("012abcdef1", new String(dev.sceneIds[0]));
        assertEquals(300, dev.sceneLines);

        // the slots are read again: the first one now plays its scene when tapped
        assertTrue(TestHosts.waitFor(() -> {
            // Once the slot shows anything other than the recording icon, the slots have been read
            // again.
            android.graphics.drawable.Drawable d = scene.iv1.getDrawable();
            return d != null && org.robolectric.Shadows.shadowOf(d).getCreatedFromResId() != R.drawable.recording;
        }, 5000));
        ShadowLooper.idleMainLooper();
        scene.iv1.performClick();
        // Tapping a filled slot plays it, and the device records slot 0 as selected.
        assertTrue(TestHosts.waitFor(() -> dev.sceneSelected == 0, 5000));
        // leaving the tab stops the stream to the strip
        TabScreens.showTab(tabs, SettledModeFragment.class);
    }
}
