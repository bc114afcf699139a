package com.welrerio.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

/**
 * The host's part for tests: starts the stand-ins on loopback and points the app's settings at them
 * (call before the App starts, i.e. in a static block or @BeforeClass), and waits for background work.
 */
public final class TestHosts {

    private TestHosts() {
    }

    /** One stand-in LED device per spec {ip, mac, model, type}; discovery and the module AP go to loopback. */
    public static LedDeviceStandIn startDevices(Object[]... specs) throws Exception {
        LedDeviceStandIn lan = new LedDeviceStandIn();
        for (Object[] s : specs) {
            // The four fields of each spec are cast in order: ip, mac, model and an Integer type.
            lan.add((String) s[0], (String) s[1], (String) s[2], (Integer) s[3]);
        }
        lan.start();
        // Discovery broadcasts to loopback, where the devices listen.
        System.setProperty("wifi.discovery.broadcast", "127.0.0.1");
        // The module host is the first spec's ip; specs must not be empty.
        System.setProperty("wifi.module.host", (String) specs[0][0]);
        return lan;
    }

    /** The cloud API stand-in over HTTPS on loopback, trusted by the app, sharing the devices' state. */
    public static CloudStandIn startCloud(LedDeviceStandIn lan) throws Exception {
        CloudStandIn.trustStandIn();
        CloudStandIn cloud = new CloudStandIn(0, lan);
        cloud.start();
        // Read after start(), once the server's address is known.
        System.setProperty("cloud.base.url", cloud.baseUrl());
        return cloud;
    }

    /**
     * The phone on a Wi-Fi network with this SSID and (loopback) address, so the app discovers and
     * connects devices there; keep it off 10.10.123.x, the device AP's network.
     */
    public static void joinWifi(String ssid, String ip) throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Runs the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // Wall-clock deadline, while the main looper is run by hand on each pass.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Short pause so background threads can make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, without checking the condition again.
                return false;
            }
        }
        // One last run and check, so work that finished during the final sleep still counts.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Adds the account to the cloud stand-in and logs in as the app does (App.login); the login reply. */
    public static LoginResponse login(CloudStandIn cloud, String user, String password) {
        cloud.addAccount(user, password);
        // An array, so the callback can set the flag from inside the anonymous class.
        final boolean[] done = new boolean[1];
        App.getInstance().login(user, password, new App.LoginCallback() {
            @Override
            public void onError(RequestErrorException e) {
                throw new AssertionError("login failed: " + e);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        // The result of the wait is not checked; the stored login response is returned either way.
        waitFor(() -> done[0], 10000);
        return AppSettings.getInstance().getLoginResponse();
    }

    /**
     * Forgets a stored cloud login and points the app at cloud.base.url again. AppSettings keeps its
     * first SharedPreferences for the whole run, so a login stored by one test is seen by the next
     * (whose App would then call a stopped stand-in): call it in @Before and @After.
     */
    public static void clearLogin() {
        AppSettings.getInstance().setLoginResponse(null);
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().putString("AccountUserPwd", "");
        App.getInstance().initServerConfig();
    }

    /** Binds the device to the logged-in account through the app's own call (CloudApi.bindModule). */
    public static void bind(String mac, String moduleID, int deviceType) {
        SOModuleItem item = new SOModuleItem();
        item.macAddress = mac;
        item.moduleID = moduleID;
        item.deviceType = deviceType;
        item.deviceName = "";
        // An array, so the success lambda can write the flag.
        final boolean[] done = new boolean[1];
        CloudApi.bindModule(item, "", "SetUp").subscribe(ok -> done[0] = true, e -> {
            throw new AssertionError("bind failed: " + e);
        });
        waitFor(() -> done[0], 10000);
    }

    /**
     * Puts the phone on Wi-Fi "Home" at phoneIp (the discovery probes its /24, and its .255 as the
     * broadcast, so only that network's stand-ins answer), starts the ConnectionManager as the main
     * screen does (discovery, local connect, cloud devices when logged in) and waits until the
     * device with this MAC is connected over the LAN; returns it.
     */
    public static BaseDeviceInfo connectLocal(String mac, String phoneIp) throws Exception {
        joinWifi("Home", phoneIp);
        System.setProperty("wifi.discovery.broadcast", phoneIp.substring(0, phoneIp.lastIndexOf('.') + 1) + "255");
        // Passes the stored login, if any, so cloud devices load too when logged in.
        ConnectionManager.init(AppSettings.getInstance().getLoginResponse());
        ConnectionManager.getInstance().startLoadDevices("Home");
        waitFor(() -> {
            BaseDeviceInfo d = ConnectionManager.getInstance().getDevice(mac);
            return d != null && d.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected;
        }, 15000);
        return ConnectionManager.getInstance().getDevice(mac);
    }

    /** The view with this id in the most recently shown window (a dialog or popup), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T windowView(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        // The list of root views of every open window is read by reflection.
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        // Searches the newest window first, so the latest dialog or popup wins when several hold
        // this id.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return (T) v;
        }
        return null;
    }

    /** Picks the row at this position of the action sheet popup shown last (ActionSheetPopup). */
    public static void pickActionSheetItem(int position) throws Exception {
        ListView list = windowView(R.id.uc_pop_action_sheet_lstView);
        // Passes a new row view built by the adapter as the clicked view. The main looper is not
        // run afterwards.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
