package com.welrerio.wifi.activity.DeviceInfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Firmware update: check code from the cloud, AT+UPURL, AT+LVER polled until the module reports the new version. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OTAActivityTest {

    private static final String MAC = "C13A01B2C302";
    private static LedDeviceStandIn lan;
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startHosts() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.13.3", MAC, "AK001-ZJ2101", 0x33});
        lan.getDevices().get(0).firmware = "33_07_20240101";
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
    public void upgradesUntilModuleReportsNewVersion() throws Exception {
        TestHosts.login(cloud, "ann@example.com", "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        // as DeviceInfoPresenter.startOta starts it
        Intent intent = new Intent(App.getInstance(), OTAActivity.class)
                .putExtra("ModuleDetailInfo", device.buildModuleDetail("33_07_20240101"))
                .putExtra("macAddress", MAC)
                .putExtra("TimeOut", 120);
        OTAActivity activity = Robolectric.buildActivity(OTAActivity.class, intent).setup().get();

        assertTrue(TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 45000));
        assertEquals("33_08_20240301", lan.getDevices().get(0).firmware);
        assertTrue(cloud.errorReports.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHosts.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
