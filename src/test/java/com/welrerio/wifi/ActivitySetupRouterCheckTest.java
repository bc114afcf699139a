package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.Preferences;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.activity.DeviceSetup.ActivitySetupRouterOK;

import lib.common.util.CipherUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

/**
 * Add a device, last steps: the phone moves to the router, finds the restarted module on the LAN,
 * binds it to the logged-in account, and the user names it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySetupRouterCheckTest {

    private static LedDeviceStandIn lan;
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startHosts() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.84", "ACCF23A1B2C5", "HF-LPB100-ZJ200", 0x33});
        cloud = TestHosts.startCloud(lan);
        // The account stores the encoded password, the same form that login sends.
        cloud.addAccount("bob@example.com", CipherUtils.encode("secret12"));
    }

    @AfterClass
    public static void stopHosts() {
        cloud.stop();
        lan.stop();
    }

    @Test
    public void findsModuleOnRouterBindsAndNamesIt() throws Exception {
        AtomicBoolean loggedIn = new AtomicBoolean();
        // Login is asynchronous. onError does nothing, so a failed login shows up as the 10 s wait
        // timing out.
        App.getInstance().login("bob@example.com", CipherUtils.encode("secret12"), new App.LoginCallback() {
            @Override
            public void onError(RequestErrorException e) {
            }

            @Override
            public void onSuccess() {
                loggedIn.set(true);
            }
        });
        assertTrue(TestHosts.waitFor(loggedIn::get, 10000));
        // The module restarted into station mode; its hotspot went and the phone went back to the router.
        LedDeviceStandIn.Device module = lan.getDevices().get(0);
        // Puts the module in the state it has after restarting into station mode.
        module.workMode = "STA";
        module.atCommand("AT+Z");
        SetupWifi.onNetwork("HomeRouter", "127.0.0.83");

        LedDeviceInfo device = new LedDeviceInfo();
        device.setDeviceName("127.0.0.84");
        device.setDeviceId("ACCF23A1B2C5");
        device.setDeviceInfo(0x33, 8, "HF-LPB100-ZJ200");
        // The same extras ActivitySetupConnectRouter passes on, as in
        // ActivitySetupConnectRouterTest.
        Intent start = new Intent().putExtra("LedDeviceInfo", device).putExtra("FromSSID", "LEDnetA1B2C5")
                .putExtra("ToSSID", "HomeRouter").putExtra("ToRouterPassword", "secret123")
                .putExtra("ToRouterAuthModeType", 19).putExtra("MAC_ID", "ACCF23A1B2C5");
        ActivitySetupRouterCheck check = Robolectric.buildActivity(ActivitySetupRouterCheck.class, start).setup().get();

        ShadowActivity shadow = Shadows.shadowOf(check);
        // Finding the module and binding it can take up to 20 s.
        assertTrue(TestHosts.waitFor(() -> shadow.peekNextStartedActivity() != null, 20000));
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ActivitySetupRouterOK.class.getName(), result.getComponent().getClassName());
        BaseDeviceInfo found = (BaseDeviceInfo) result.getSerializableExtra("BaseDeviceInfo");
        assertEquals("127.0.0.84", found.getIpAddress());
        // The found device is already online in the cloud, which shows the bind went through.
        assertEquals(BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine, found.getRemoteStatus());
        // Here the password is stored under the bare SSID, unlike the key
        // "HomeRouterRememberWifiPassword" used by the previous step.
        assertEquals("secret123", Preferences.getInstance().getString("HomeRouter", ""));
        // The cloud dump is the failure message, so a missing binding shows what the cloud holds.
        assertTrue(cloud.dump(), cloud.dump().contains("\"macAddress\":\"ACCF23A1B2C5\""));

        // The result intent carries the device, so it opens the naming screen as the app would.
        ActivitySetupRouterOK ok = Robolectric.buildActivity(ActivitySetupRouterOK.class, result).setup().get();
        ((EditText) ok.findViewById(R.id.a_setup_router_ok_etName)).setText("Desk lamp");
        ok.findViewById(R.id.a_setup_router_ok_btnDone).performClick();
        // Done finishes the screen only after the rename request completes.
        assertTrue(TestHosts.waitFor(ok::isFinishing, 10000));
        assertTrue(cloud.dump(), cloud.dump().contains("\"deviceName\":\"Desk lamp\""));
    }
}
