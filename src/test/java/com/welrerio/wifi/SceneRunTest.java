/*
 * Runs scenes end to end under Robolectric. Each test starts LAN devices through TestHosts and
 * stores SceneItem and SceneActionItem rows through the DAO singletons. It then opens the main
 * screen with MainScreenHost, taps a scene cell and polls the devices' recorded fields until the
 * expected state appears. The action helper builds the rows both tests store. The lan field is
 * shared with the @After hook, so the devices and the main screen are stopped even when an
 * assertion fails.
 */
package com.welrerio.wifi;

import android.os.Looper;

import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneItemDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Running a scene from the main list: MainFragment.runScene turns each SceneDetailItem into the
 * device's frames; a locked device (LED version below 7) is powered on first, its action follows.
 * Each action kind (modeType 0-10) reaches the device as its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRunTest {
    /**
     * Set by whichever test runs; it stays null if a test fails before starting devices, which
     * stop() checks for.
     */
    private LedDeviceStandIn lan;

    @After
    public void stop() {
        MainScreenHost.stop();
        if (lan != null) {
            lan.stop();
        }
    }

    /**
     * Builds one action row for one device. uniId is the scene id followed by the MAC, so a
     * scene's rows for different devices get distinct ids, and name carries the scene id that
     * links the row to its scene. deviceType starts at 0x33, and scene() overrides it with the
     * device's own type.
     */
    private static SceneActionItem action(SceneItem scene, String mac, int modeType, int v1, int v2, int v3) {
        SceneActionItem a = new SceneActionItem();
        a.uniId = scene.getUniId() + mac;
        a.name = scene.getUniId();
        a.targetUniId = mac;
        a.deviceType = 0x33;
        a.modeType = modeType;
        a.value1 = v1;
        a.value2 = v2;
        a.value3 = v3;
        a.value5 = "";
        return a;
    }

    @Test
    public void tapOnSceneSendsEachDeviceItsFrames() throws Exception {
        // Each array is {address, MAC, module name, device type}. The get(0..2) lookups below take
        // the devices back in the order given here.
        lan = TestHosts.startDevices(new Object[]{"127.0.10.11", "AABBCC100111", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.12", "AABBCC100112", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.13", "AABBCC100113", "AK001-ZJ200", 0x33});
        LedDeviceStandIn.Device plain = lan.getDevices().get(0);
        LedDeviceStandIn.Device locked = lan.getDevices().get(1);
        LedDeviceStandIn.Device off = lan.getDevices().get(2);
        // Version 5 is below 7, so this device counts as locked; being off, it must get a power-on
        // frame before its colour.
        locked.version = 5;
        locked.powerOn = false;

        SceneItem scene = new SceneItem("Dinner", "");
        SceneItemDao.getInstance().save(scene);
        // Mode 2 carries red, green and blue in value1 to value3: plain goes to pure red and
        // locked to pure green, while mode 0 turns the third device off.
        SceneDetailDao.getInstance().save(action(scene, plain.mac, 2, 255, 0, 0));
        SceneDetailDao.getInstance().save(action(scene, locked.mac, 2, 0, 255, 0));
        SceneDetailDao.getInstance().save(action(scene, off.mac, 0, 0, 0, 0));

        ActivityMain main = MainScreenHost.start(plain.mac, locked.mac, off.mac);
        MainScreenHost.sceneCell(main, "Dinner").performClick();

        // Each poll idles the main looper for 100 ms so posted UI work runs. The wait passes only
        // once all three devices have reached their end state, within 10 s.
        assertTrue(TestHosts.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return locked.green == 255 && plain.red == 255 && !off.powerOn;
        }, 10000));
        // Checked after the wait: each colour frame set only its own channel, and the locked
        // device ended up powered.
        assertEquals(0, plain.green);
        assertTrue(locked.powerOn);
        assertEquals(0, locked.red);
        // The locked device got the power-on frame before its colour.
        int on = -1;
        // These hold the indices of the last power-on frame and the last colour frame the locked
        // device received; -1 means none was seen.
        int colour = -1;
        // Holding the list's monitor keeps the scan consistent with any writer that synchronizes
        // on the same list.
        synchronized (locked.received) {
            for (int i = 0; i < locked.received.size(); i++) {
                byte[] f = locked.received.get(i);
                // The first byte is masked to 0-255 because Java bytes are signed. A frame
                // starting 0x71 0x23 counts as power-on, and one starting 0x31 counts as colour.
                if ((f[0] & 0xFF) == 0x71 && f[1] == 0x23) {
                    on = i;
                } else if ((f[0] & 0xFF) == 0x31) {
                    colour = i;
                }
            }
        }
        // Fails when either frame is missing (index -1) and when the colour frame came first.
        assertTrue(on >= 0 && on < colour);
    }

    /** A stored scene with one action of this kind for one device. */
    private static void scene(String name, LedDeviceStandIn.Device device, int modeType, int v1, int v2, int v3, int v4, String v5) {
        // The scene name stored here is also the cell label that run() later taps.
        SceneItem scene = new SceneItem(name, "");
        SceneItemDao.getInstance().save(scene);
        SceneActionItem a = action(scene, device.mac, modeType, v1, v2, v3);
        // Unlike the default in action(), the row takes the device's own type, so the white (0x25)
        // and ceiling (0xe1) devices get their own frames.
        a.deviceType = device.type;
        a.value4 = v4;
        a.value5 = v5;
        SceneDetailDao.getInstance().save(a);
    }

    /**
     * Taps the scene cell and waits up to 10 s; the scene name labels a failed wait.
     */
    private static void run(ActivityMain main, String name, BooleanSupplier done) {
        MainScreenHost.sceneCell(main, name).performClick();
        assertTrue(name, TestHosts.waitFor(done, 10000));
    }

    @Test
    public void eachActionKindBecomesItsFrame() throws Exception {
        // Three device types are used: 0x33 for the colour actions, 0x25 for the white ones and
        // 0xe1 for the ceiling action.
        lan = TestHosts.startDevices(new Object[]{"127.0.10.14", "AABBCC100114", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.15", "AABBCC100115", "AK001-ZJ200", 0x25},
                new Object[]{"127.0.10.16", "AABBCC100116", "AK001-ZJ200", 0xe1});
        LedDeviceStandIn.Device rgb = lan.getDevices().get(0);
        LedDeviceStandIn.Device white = lan.getDevices().get(1);
        LedDeviceStandIn.Device ceiling = lan.getDevices().get(2);
        scene("Off", rgb, 0, 0, 0, 0, 0, "");
        scene("On", rgb, 1, 0, 0, 0, 0, "");
        // value4 of 40 is stored, but only red, green and blue are checked.
        scene("Colour", rgb, 2, 10, 20, 30, 40, "");
        scene("Warm", white, 3, 200, 0, 0, 0, "");
        scene("Cct", white, 4, 100, 50, 0, 0, "");
        scene("Mode", rgb, 5, 0x26, 50, 0, 0, "");
        scene("Custom", rgb, 6, 1, 0, 0, 0, "{\"type\":1,\"name\":\"c\",\"cmdHex\":\"6125050f98\"}");
        scene("Bright", rgb, 7, 120, 0, 0, 0, "");
        // Blue 255 goes in value3 and warm white 80 in value4, with red and green left at 0.
        scene("ColourWhite", rgb, 8, 0, 0, 255, 80, "");
        scene("Ceiling", ceiling, 9, 11, 22, 33, 3, "");
        scene("Share", white, 10, 30, 200, 0, 0, "");
        ActivityMain main = MainScreenHost.start(rgb.mac, white.mac, ceiling.mac);

        // Scenes run one at a time in this order, each awaited. Each condition differs from the
        // state the previous run left, so no wait can pass on stale state.
        run(main, "Off", () -> !rgb.powerOn);
        run(main, "On", () -> rgb.powerOn);
        run(main, "Colour", () -> rgb.red == 10 && rgb.green == 20 && rgb.blue == 30);
        // Built-in mode 0x26 at half speed: speed byte 1 + 30 * (1 - 0.5).
        run(main, "Mode", () -> rgb.mode == 0x26 && rgb.speed == 16);
        // A custom mode replays its stored frame.
        run(main, "Custom", () -> rgb.mode == 0x25 && rgb.speed == 5);
        // Brightness 120 shows as red, green and blue all at 120.
        run(main, "Bright", () -> rgb.red == 120 && rgb.green == 120 && rgb.blue == 120);
        run(main, "ColourWhite", () -> rgb.blue == 255 && rgb.red == 0 && rgb.warmWhite == 80);
        run(main, "Warm", () -> white.warmWhite == 200 && white.coolWhite == 0);
        // value1 is the warm level and value2 the cool one.
        run(main, "Cct", () -> white.warmWhite == 100 && white.coolWhite == 50);
        // 30 % cool of 200: warm 140, cool 60.
        run(main, "Share", () -> white.warmWhite == 140 && white.coolWhite == 60);
        // The ceiling type receives value1 to value3 as its red, green and blue.
        run(main, "Ceiling", () -> ceiling.red == 11 && ceiling.green == 22 && ceiling.blue == 33);
    }
}
