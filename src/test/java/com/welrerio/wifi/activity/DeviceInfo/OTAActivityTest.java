package com.welrerio.wifi.activity.DeviceInfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firmware update: check code from the cloud, AT+UPURL, AT+LVER polled until the module reports
 * the new version; one that never completes keeps its version until the time is up.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OTAActivityTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C302";

    @BeforeClass
    public static void startModule() throws Exception {
        startHosts("127.0.13.3", MAC);
        cloud.newFirmware = "33_08_20240301";
    }

    /** The module on its old firmware; the update started as DeviceInfoPresenter.startOta starts it. */
    private static OTAActivity startOta(String user, boolean otaFails, int timeOut) throws Exception {
        module.firmware = "33_07_20240101";
        module.otaFails = otaFails;
        cloud.errorReports.clear();
        TestHosts.login(cloud, user, "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        Intent intent = new Intent(App.getInstance(), OTAActivity.class)
                .putExtra("ModuleDetailInfo", device.buildModuleDetail("33_07_20240101"))
                .putExtra("macAddress", MAC)
                .putExtra("TimeOut", timeOut);
        return Robolectric.buildActivity(OTAActivity.class, intent).setup().get();
    }

    @Test
    public void upgradesUntilModuleReportsNewVersion() throws Exception {
        OTAActivity activity = startOta("ann@example.com", false, 120);

        assertTrue(TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 45000));
        assertEquals("33_08_20240301", module.firmware);
        assertTrue(cloud.errorReports.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHosts.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void timeoutShowsAndReportsError() throws Exception {
        OTAActivity activity = startOta("bob@example.com", true, 20);
        // a version that the new one contains, but not the new one, at the first poll (15 s)
        module.firmware = "33_08";
        Thread.sleep(16000);

        // the progress bar counts the seconds on the main looper: let its clock run
        assertTrue(TestHosts.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.findViewById(R.id.sv_fail).getVisibility() == View.VISIBLE;
        }, 30000));
        assertEquals("33_08", module.firmware);
        assertTrue(TestHosts.waitFor(() -> !cloud.errorReports.isEmpty(), 5000));
        assertEquals(Arrays.asList("-2,ota timeout"), cloud.errorReports);
    }

    @Test
    public void unknownDeviceClosesTheScreen() throws Exception {
        TestHosts.login(cloud, "cy@example.com", "secret");
        TestHosts.connectLocal(MAC, "127.0.13.1");
        Intent intent = new Intent(App.getInstance(), OTAActivity.class).putExtra("macAddress", "C13A01B2C3FF");

        assertTrue(Robolectric.buildActivity(OTAActivity.class, intent).setup().get().isFinishing());
    }
}
