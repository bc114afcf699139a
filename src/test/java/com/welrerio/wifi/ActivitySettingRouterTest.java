/*
 * Deletes a device from ActivitySettingRouter's device list and checks what the delete undoes. The
 * device is bound in the cloud to the logged-in account and connected locally through the module
 * started by DeviceCloudHosts.startHosts. Picking delete from the row's action sheet and
 * confirming it empties the list. The module is reset to AP mode with no router, the cloud loses
 * the binding and ConnectionManager forgets the device.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device management: deleting a connected device unbinds it in the cloud and resets the module (AT+RELD). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySettingRouterTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C310";

    @BeforeClass
    public static void startModule() throws Exception {
        startHosts("127.0.13.10", MAC);
    }

    @Test
    public void deleteUnbindsAndResetsModule() throws Exception {
        // Station mode with a saved router, so the reset to AP with an empty SSID is visible.
        module.routerSsid = "Home";
        module.workMode = "STA";
        TestHosts.login(cloud, "ann@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        // Waiting for RemoteOnLine makes sure the cloud binding exists before the delete has to
        // remove it.
        assertTrue(TestHosts.waitFor(() -> device.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine, 5000));

        // Built without an intent. The list comes from the devices ConnectionManager holds.
        ActivitySettingRouter activity = Robolectric.buildActivity(ActivitySettingRouter.class).setup().get();
        ListView list = activity.findViewById(R.id.a_setting_router_listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // info, remote settings, delete and reset
        TestHosts.pickActionSheetItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list empties only after the reset and the unbind have run in the background.
        assertTrue(TestHosts.waitFor(() -> list.getAdapter().getCount() == 0, 10000));
        assertEquals("AP", module.workMode);
        assertEquals("", module.routerSsid);
        assertNull(cloud.deviceState(MAC));
        // The device is gone from ConnectionManager too, not just from the list.
        assertNull(ConnectionManager.getInstance().getDevice(MAC));
    }
}
