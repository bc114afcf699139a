package com.welrerio.wifi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.device.LedDeviceStandIn;
import welrerio.wifi.library.model.Module;

import static org.junit.Assert.assertTrue;

/**
 * Host steps for the symphony, music, mic and camera tests: the stand-in device is reported to
 * ConnectionManager as discovery reports it, its tab screen is opened with the extras
 * MainFragment.startDeviceActivity passes, and popups and frames are read back.
 */
public final class TabScreens {

    private TabScreens() {
    }

    /** The device found as discovery reports it, once it is connected and its type is known. */
    public static BaseDeviceInfo connect(LedDeviceStandIn.Device d) {
        // Same as the array form, for a single device.
        return connect(new LedDeviceStandIn.Device[]{d}).get(0);
    }

    /** The devices found as discovery reports them, once all are connected and their types known. */
    public static java.util.List<BaseDeviceInfo> connect(LedDeviceStandIn.Device... ds) {
        // Starts ConnectionManager without a cloud login; each call initialises it again.
        ConnectionManager.init(null);
        java.util.List<BaseDeviceInfo> found = new ArrayList<>();
        for (LedDeviceStandIn.Device d : ds) {
            // Reports every device before waiting on any of them, so their connections proceed
            // together.
            ConnectionManager.getInstance().onDeviceFound(null, Module.parse(d.ip + "," + d.mac + "," + d.model));
        }
        for (LedDeviceStandIn.Device d : ds) {
            // Waits until the device is connected locally and its reported type matches the spec,
            // up to 8 s per device.
            assertTrue("device connected", TestHosts.waitFor(() -> {
                BaseDeviceInfo info = ConnectionManager.getInstance().getDevice(d.mac);
                return info != null && info.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected
                        && info.getDeviceType() == d.type;
            }, 8000));
            found.add(ConnectionManager.getInstance().getDevice(d.mac));
        }
        return found;
    }

    /** The tab screen of these devices, started as the main list starts it for one device or a group. */
    public static ActivityTabForRGB openTabs(BaseDeviceInfo... ds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabForRGB.class);
        ArrayList<String> macs = new ArrayList<>();
        for (BaseDeviceInfo d : ds) {
            macs.add(d.getMacAddress());
        }
        // Title, type and wiring come from the first device only; at least one device is required.
        // All MACs go into the group list.
        intent.putExtra("DEVICE_TITLE", ds[0].getName());
        intent.putExtra("DEVICE_TYPE", ds[0].getDeviceType());
        intent.putExtra("WIRING_TYPE", ds[0].getWiringType());
        intent.putExtra("GROUP_DEVICE_MAC", macs);
        org.robolectric.android.controller.ActivityController<ActivityTabForRGB> screen = Robolectric.buildActivity(ActivityTabForRGB.class, intent);
        // Recorded so closeTabs can take this screen down after the test.
        OPEN.add(screen);
        return screen.setup().get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<ActivityTabForRGB>> OPEN = new ArrayList<>();

    /** Closes the tab screens opened by the test, as leaving them does (their polling and streams stop). */
    public static void closeTabs() {
        for (org.robolectric.android.controller.ActivityController<ActivityTabForRGB> screen : OPEN) {
            // Passes through pause and stop before destroy, in lifecycle order.
            screen.pause().stop().destroy();
        }
        // Emptied so the next test does not destroy the same screens twice.
        OPEN.clear();
    }

    /** Swipes to the tab holding a fragment of this class and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T showTab(ActivityTabBase tabs, Class<T> type) {
        for (int i = 0; i < tabs.fragments.size(); i++) {
            if (type.isInstance(tabs.fragments.get(i))) {
                ((ViewPager) tabs.findViewById(R.id.a_command_ViewPager)).setCurrentItem(i);
                // Lets the pager's posted work run before the fragment is handed back.
                ShadowLooper.idleMainLooper();
                return (T) tabs.fragments.get(i);
            }
        }
        // Fails the test when the screen has no such tab.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    public static View popupView() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of the action sheet shown last. */
    public static void pickFromSheet(int position) {
        ListView list = popupView().findViewById(R.id.uc_pop_action_sheet_lstView);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The last frame the device received with this command byte and length, or null. */
    public static byte[] lastFrame(LedDeviceStandIn.Device d, int cmd, int length) {
        // Locked on the list itself, as the device's threads may append frames meanwhile.
        synchronized (d.received) {
            // Scans from the end, so the newest matching frame wins.
            for (int i = d.received.size() - 1; i >= 0; i--) {
                byte[] f = d.received.get(i);
                if ((f[0] & 0xFF) == cmd && f.length == length) {
                    return f;
                }
            }
        }
        return null;
    }
}
