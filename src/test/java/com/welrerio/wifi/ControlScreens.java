package com.welrerio.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.device.LedDeviceStandIn;
import welrerio.wifi.library.model.Module;

import static org.junit.Assert.assertTrue;

/**
 * Test-side host steps for the device control screens: the device is found the way discovery
 * reports it to ConnectionManager, and its screen is opened with the extras
 * MainFragment.startDeviceActivity passes.
 */
final class ControlScreens {

    private ControlScreens() {
    }

    /** Reports the stand-in device to ConnectionManager as discovery does and waits until it is connected. */
    static BaseDeviceInfo connect(LedDeviceStandIn.Device d) {
        // The manager is set up before the device is reported, since onDeviceFound goes through
        // getInstance.
        ConnectionManager.init(null);
        // Discovery reports a module as the string "ip,mac,model", which Module.parse reads.
        ConnectionManager.getInstance().onDeviceFound(null, Module.parse(d.ip + "," + d.mac + "," + d.model));
        // Waits up to 8 s. Being connected is not enough: the type must also match, so the
        // device's state has been read back before the screen opens.
        assertTrue("device connected", TestHosts.waitFor(() -> {
            BaseDeviceInfo info = ConnectionManager.getInstance().getDevice(d.mac);
            return info != null && info.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected
                    && info.getDeviceType() == d.type;
        }, 8000));
        // Looked up again rather than taken from the lambda; the assert above has already failed
        // if it is null.
        return ConnectionManager.getInstance().getDevice(d.mac);
    }

    /** The intent MainFragment.startDeviceActivity builds for one device. */
    static Intent intentFor(BaseDeviceInfo device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), device.getControllerClass());
        intent.putExtra("DEVICE_TITLE", device.getName());
        intent.putExtra("DEVICE_TYPE", device.getDeviceType());
        intent.putExtra("WIRING_TYPE", device.getWiringType());
        ArrayList<String> macs = new ArrayList<>();
        macs.add(device.getMacAddress());
        intent.putExtra("GROUP_DEVICE_MAC", macs);
        return intent;
    }

    /** Connects the device and opens its control screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(LedDeviceStandIn.Device d) {
        BaseDeviceInfo device = connect(d);
        return (T) Robolectric.buildActivity((Class<T>) device.getControllerClass(), intentFor(device)).setup().get();
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share one down time; the lift comes 50 ms later at the same point, so it
        // reads as a tap, not a drag.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** The last frame the device received that starts with this command byte, or null. */
    static byte[] lastFrame(LedDeviceStandIn.Device d, int cmd) {
        // Scans under the list's own monitor, newest first, so the latest matching frame wins.
        synchronized (d.received) {
            List<byte[]> frames = d.received;
            for (int i = frames.size() - 1; i >= 0; i--) {
                // The mask is needed because bytes are signed: without it a command of 0x80 or
                // above, such as 0x81, would never match.
                if ((frames.get(i)[0] & 0xFF) == cmd) {
                    return frames.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Keeps the low 8 bits of each value, so frames can be written as 0xFF rather than (byte) -1.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }
}
