package com.welrerio.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Opens a device's screens with the extras their starters pass (MainFragment, the tab screens). */
final class DeviceScreens {

    private DeviceScreens() {
    }

    static <T extends Activity> T start(Class<T> cls, BaseDeviceInfo d) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The title here is getDisplayName, whereas ControlScreens.intentFor passes getName.
        intent.putExtra("DEVICE_TITLE", d.getDisplayName());
        intent.putExtra("DEVICE_TYPE", d.getDeviceType());
        intent.putExtra("WIRING_TYPE", d.getWiringType());
        ArrayList<String> macs = new ArrayList<>();
        macs.add(d.getMacAddress());
        intent.putExtra("GROUP_DEVICE_MAC", macs);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper's clock run on by ms, for the screens' posted delays. */
    static void idle(long ms) {
        // Moves the looper's clock forward and runs whatever falls due, so postDelayed work runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
