/*
 * Drives ActivitySettingRemote, the screen that turns a module's cloud socket on or off and lists
 * the accounts bound to it. DeviceCloudHosts provides module, cloud, MODULE and startHosts, and
 * the hosts are started once for the class. Each test sets module.socketServer and cloudLinked
 * itself, then logs in and binds through TestHosts and connects the device locally. It then opens
 * the screen with that device. Results are read from the screen's list and checkbox, from
 * module.socketServer and from cloud.deviceState. Turning remote access off or on makes the module
 * restart, so those tests wait well past the screen's restart wait.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote access: the module's cloud socket setting, remote on and off, bound users, the device log. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySettingRemoteTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C305";
    /** The controller server of the cloud stand-in's login reply, where the module's remote access points. */
    private static final String SERVER = "TCP,8816,ra8816us01.cloud.example";

    @BeforeClass
    public static void startModule() throws Exception {
        // The module's host address and MAC. Devices are later reached locally through
        // connectLocal at 127.0.13.1.
        startHosts("127.0.13.5", MAC);
    }

    private static ActivitySettingRemote open(BaseDeviceInfo device) {
        // The screen takes its device from the "BaseDeviceInfo" extra.
        Intent intent = new Intent(App.getInstance(), ActivitySettingRemote.class).putExtra("BaseDeviceInfo", device);
        return Robolectric.buildActivity(ActivitySettingRemote.class, intent).setup().get();
    }

    @Test
    public void readsSettingRemovesBoundUserAndTurnsRemoteOff() throws Exception {
        // A non-empty socketServer is what the checkbox shows as ticked.
        module.socketServer = SERVER;
        module.cloudLinked = true;
        // Each login makes that account current, so the two binds come from two accounts and the
        // second one stays logged in.
        TestHosts.login(cloud, "bob@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        TestHosts.login(cloud, "ann@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");

        ActivitySettingRemote activity = open(device);
        CheckBox remote = activity.findViewById(R.id.a_setting_remote_chkOpenRemote);
        ListView users = activity.findViewById(R.id.a_setting_remote_listView);
        // Both bound accounts are listed once the cloud answers, which can take up to 15 s.
        assertTrue(TestHosts.waitFor(() -> users.getAdapter().getCount() == 2, 15000));
        assertTrue(remote.isChecked());

        // bob's row, then the only option: delete the binding
        int bob = activity.userAccounts.get(0).userName.equals("bob@example.com") ? 0 : 1;
        // A view is built from the adapter because the list has no laid-out children to click.
        users.performItemClick(users.getAdapter().getView(bob, null, users), bob, bob);
        // The only action sheet item, 0, deletes the binding.
        TestHosts.pickActionSheetItem(0);
        assertTrue(TestHosts.waitFor(() -> users.getAdapter().getCount() == 1, 10000));
        // The remaining row is the second, still logged-in account.
        assertEquals("ann@example.com", activity.userAccounts.get(0).userName);

        // Unticking clears the module's socket server. It also makes the cloud drop the device, so
        // deviceState returns null.
        remote.performClick();
        assertTrue(TestHosts.waitFor(() -> module.socketServer.isEmpty(), 15000));
        assertNull(cloud.deviceState(MAC));
        // while the module restarts the device counts as not found remotely
        assertTrue(TestHosts.waitFor(() -> device.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteNotFound, 10000));
        // the screen closes after the 20 s restart wait, before the next test
        assertTrue(TestHosts.waitFor(activity::isFinishing, 30000));
    }

    @Test
    public void turnsRemoteOnAndBinds() throws Exception {
        module.socketServer = "";
        module.cloudLinked = true;
        TestHosts.login(cloud, "cy@example.com", "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");

        ActivitySettingRemote activity = open(device);
        CheckBox remote = activity.findViewById(R.id.a_setting_remote_chkOpenRemote);
        // remoteState is set once the module's setting has been read. Checking the box before that
        // would only see its initial state.
        assertTrue(TestHosts.waitFor(() -> activity.remoteState != null, 15000));
        assertFalse(remote.isChecked());

        remote.performClick();
        // Ticking writes SERVER, the server taken from the login reply, to the module.
        assertTrue(TestHosts.waitFor(() -> module.socketServer.equals(SERVER), 15000));
        // the module restarts; after the wait the device is bound to this account
        ListView users = activity.findViewById(R.id.a_setting_remote_listView);
        // 40 s covers the restart wait plus binding to the logged-in account.
        assertTrue(TestHosts.waitFor(() -> users.getAdapter().getCount() == 1, 40000));
        assertTrue(remote.isChecked());
        assertTrue(cloud.deviceState(MAC) != null);
    }

    @Test
    public void moduleNotLinkedSendsDeviceLog() throws Exception {
        module.socketServer = SERVER;
        // The module points at the server but reports no cloud link, and the cloud shows the
        // device offline.
        module.cloudLinked = false;
        TestHosts.login(cloud, "dee@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        cloud.setOnline(MAC, false);
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");

        open(device);
        // In that case the screen attaches a device log to crash reports as user data "deviceLog",
        // which carries the MAC.
        assertTrue(TestHosts.waitFor(() -> CrashReport.getUserData(App.getInstance(), "deviceLog") != null, 15000));
        assertTrue(CrashReport.getUserData(App.getInstance(), "deviceLog").contains("mac:" + MAC));
    }

    @Test
    public void moduleNotAnsweringOffersRetry() throws Exception {
        TestHosts.login(cloud, "eve@example.com", "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        // the module has gone from its address: nothing answers the AT commands there
        device.setIpAddress("127.0.13.99");

        ActivitySettingRemote activity = open(device);
        String cannotLoad = activity.getString(R.string.java_Cannot_load_settings);
        // The title may be a CharSequence, and String.valueOf lets it be compared with the string
        // resource.
        assertTrue(TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && cannotLoad.equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 15000));
        // With no answer, no remote state is ever set.
        assertNull(activity.remoteState);
    }
}
