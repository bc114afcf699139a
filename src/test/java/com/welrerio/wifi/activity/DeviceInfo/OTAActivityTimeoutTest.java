package com.welrerio.wifi.activity.DeviceInfo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.TestHosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Arrays;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Firmware update that never completes: the module keeps its version until the time is up. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OTAActivityTimeoutTest {

    private static final String MAC = "C13A01B2C303";
    private static LedDeviceStandIn lan;
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startHosts() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.13.4", MAC, "AK001-ZJ2101", 0x33});
        lan.getDevices().get(0).firmware = "33_07_20240101";
        lan.getDevices().get(0).otaFails = true;
        cloud = TestHosts.startCloud(lan);
        cloud.newFirmware = "33_08_20240301";
    }

    @AfterClass
    public static void stopHosts() {
        cloud.stop();
        lan.stop();
    }

    @Before
    public void forgetLogin() {
        TestHosts.clearLogin();
    }

    @After
    public void tearDown() {
        if (ConnectionManager.getInstance() != null) ConnectionManager.getInstance().reset();
        TestHosts.clearLogin();
    }

    @Test
    public void timeoutShowsAndReportsError() throws Exception {
        TestHosts.login(cloud, "ann@example.com", "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        Intent intent = new Intent(App.getInstance(), OTAActivity.class)
                .putExtra("ModuleDetailInfo", device.buildModuleDetail("33_07_20240101"))
                .putExtra("macAddress", MAC)
                .putExtra("TimeOut", 3);
        OTAActivity activity = Robolectric.buildActivity(OTAActivity.class, intent).setup().get();

        // the progress bar counts the seconds on the main looper: let its clock run
        assertTrue(TestHosts.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.findViewById(R.id.sv_fail).getVisibility() == View.VISIBLE;
        }, 30000));
        assertEquals("33_07_20240101", lan.getDevices().get(0).firmware);
        assertTrue(TestHosts.waitFor(() -> !cloud.errorReports.isEmpty(), 5000));
        assertEquals(Arrays.asList("-2,ota timeout"), cloud.errorReports);
    }
}
