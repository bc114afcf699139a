/*
 * Shares a device with a second cloud account through the share screen and checks the account
 * list. Class setup starts the cloud hosts for one module. The test adds the second account, logs
 * in as the first, binds and connects the device, and opens the share screen. It then enters the
 * friend's name in the dialog and waits for the list to show them.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a device with another account of the cloud. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareDeviceActivityTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C306";

    @BeforeClass
    public static void startModule() throws Exception {
        startHosts("127.0.13.6", MAC);
    }

    @Test
    public void sharesWithFriendAndListsThem() throws Exception {
        cloud.addAccount("bob@example.com", "other");
        TestHosts.login(cloud, "ann@example.com", "secret");
        // MODULE comes from DeviceCloudHosts; the module is bound to the logged-in account before
        // the screen opens.
        TestHosts.bind(MAC, MODULE, 0x33);
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");

        Intent intent = new Intent(App.getInstance(), ShareDeviceActivity.class).putExtra("BaseDeviceInfo", device);
        ShareDeviceActivity activity = Robolectric.buildActivity(ShareDeviceActivity.class, intent).setup().get();
        ListView accounts = activity.findViewById(R.id.a_setting_share_listView);
        // the owner is left out of the list
        TestHosts.waitFor(() -> false, 2000);
        assertEquals(0, accounts.getAdapter().getCount());

        activity.findViewById(R.id.a_setting_share_button).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("bob@example.com");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The share has to reach the cloud and the list has to reload, so the wait for one entry
        // allows up to 10 s.
        assertTrue(TestHosts.waitFor(() -> accounts.getAdapter().getCount() == 1, 10000));
        assertEquals("bob@example.com", activity.accounts.get(0).userName);
    }
}
