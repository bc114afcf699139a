/*
 * Tests groups while logged in, against a cloud host and two LAN devices that are started once and
 * shared by both tests. The cloud host is built from the device host, so lan must start first. The
 * main screen is closed, the login cleared and both local group tables emptied before and after
 * every test. groupLifeInTheCloud drives the main screen's menus and dialogs through create,
 * rename, reassignment and delete. After each step it checks the main list, the cloud's dump and
 * the GroupInfo and GroupDevice tables.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.GroupDeviceDao;
import com.welrerio.wifi.dao.GroupInfoDao;
import com.welrerio.wifi.dao.SceneItemDao;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Groups logged in: made (addUserGroup), renamed and given other members (updateGroupAndDevices) and
 * deleted (deleteUserGroup) in the cloud, with the local tables following; with the cloud out of
 * reach the main list falls back to the stored groups and scenes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupCloudTest {
    /**
     * Two devices on 127.0.10.x, the subnet MainScreenHost puts the phone on; both tests read
     * their MACs by list position.
     */
    private static LedDeviceStandIn lan;
    /**
     * Cloud host shared by the class; the second test points the cloud.base.url property back at
     * it when done.
     */
    private static CloudStandIn cloud;

    @BeforeClass
    public static void up() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.10.51", "AABBCC100151", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.52", "AABBCC100152", "AK001-ZJ200", 0x33});
        cloud = TestHosts.startCloud(lan);
    }

    /**
     * Runs both before and after each test, so a test that fails midway still leaves no screen,
     * login or groups behind.
     */
    @Before
    @After
    public void closeMainAndLogOut() {
        MainScreenHost.stop();
        // Runs the main looper so tasks posted while the screen was being destroyed finish before
        // the login is cleared and the tables emptied.
        ShadowLooper.idleMainLooper();
        TestHosts.clearLogin();
        MainScreenHost.clearGroups();
    }

    @AfterClass
    public static void down() {
        // The cloud is stopped before the device host it was started from.
        cloud.stop();
        lan.stop();
    }

    /**
     * Searches every stored group, not one user's; the first match wins on duplicate names, and
     * null means no group has that name.
     */
    private static GroupInfo stored(String name) {
        for (GroupInfo g : GroupInfoDao.getInstance().findAll()) {
            if (name.equals(g.getName())) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void groupLifeInTheCloud() throws Exception {
        String first = lan.getDevices().get(0).mac;
        String second = lan.getDevices().get(1).mac;
        // Logged in before the main screen starts, so the screen opens already logged in.
        TestHosts.login(cloud, "dan@example.com", "secret");
        ActivityMain main = MainScreenHost.start(first, second);

        // Long-pressing the first device's row opens its action sheet; with the tables cleared
        // there is no group yet, so "move to group" asks for a new name.
        MainScreenHost.deviceRow(main, first).findViewById(R.id.list_item_main_devices_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_move_to_group);
        MainScreenHost.type("Hall");
        // Polled for up to 10 s rather than checked at once, unlike the same step in the test that
        // is not logged in.
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.group(main, "Hall") != null, 10000));
        // The cloud's dump is matched as text for the JSON field carrying the new name.
        assertTrue(cloud.dump().contains("\"groupName\":\"Hall\""));
        GroupInfo hall = stored("Hall");
        assertNotNull(hall);
        // The local GroupDevice rows under Hall's uniId start with the first device's MAC.
        assertEquals(first, GroupDeviceDao.getInstance().findDevUuidsByGroup(hall.getUniId()).get(0));
        assertEquals(1, MainScreenHost.group(main, "Hall").getDevices().size());

        MainScreenHost.groupRow(main, "Hall").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_Rename);
        MainScreenHost.type("Porch");
        // Both the stored table and the main list must show the new name before the test moves on.
        assertTrue(TestHosts.waitFor(() -> stored("Porch") != null && MainScreenHost.group(main, "Porch") != null, 10000));
        assertTrue(cloud.dump().contains("\"groupName\":\"Porch\""));

        // The first device leaves, the second joins.
        MainScreenHost.groupRow(main, "Porch").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        // Opens the member assignment popup and reads its device list.
        MainScreenHost.pick(R.string.LIST_assign_device);
        View assign = MainScreenHost.popup();
        ListView devices = assign.findViewById(R.id.uc_pop_group_device_assign_listView);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            String mac = ((BaseDeviceInfo) devices.getAdapter().getItem(i)).getMacAddress();
            // Only the two test devices are clicked, and each click toggles its box from its
            // current state: the ticked first device is unticked and the unticked second one
            // ticked.
            if (mac.equals(first) || mac.equals(second)) {
                CheckBox box = devices.getAdapter().getView(i, null, devices).findViewById(R.id.list_item_group_dev_assign_checkBox);
                box.performClick();
            }
        }
        assign.findViewById(R.id.uc_pop_group_device_assign_btnConfirm).performClick();
        // Membership is still read under the uniId taken while the group was Hall, so the test
        // expects renaming to keep that uniId.
        assertTrue(TestHosts.waitFor(() -> GroupDeviceDao.getInstance().findDevUuidsByGroup(hall.getUniId()).contains(second), 10000));
        ArrayList<String> members = GroupDeviceDao.getInstance().findDevUuidsByGroup(hall.getUniId());
        // A single member means the first device was removed, not only the second one added.
        assertEquals(1, members.size());
        assertTrue(cloud.dump().contains("\"macAddress\":\"" + second + "\""));
        // The first device's MAC must no longer occur anywhere in the cloud's dump.
        assertFalse(cloud.dump().contains("\"macAddress\":\"" + first + "\""));

        MainScreenHost.groupRow(main, "Porch").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_delete);
        // Polled on the main list first; the cloud and tables are checked once the group has left
        // the list.
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.group(main, "Porch") == null, 10000));
        assertFalse(cloud.dump().contains("Porch"));
        assertEquals(null, stored("Porch"));
        // Deleting the group also removes its member rows.
        assertTrue(GroupDeviceDao.getInstance().findDevUuidsByGroup(hall.getUniId()).isEmpty());
    }

    @Test
    public void unreachableCloudLeavesTheStoredGroupsAndScenes() throws Exception {
        String first = lan.getDevices().get(0).mac;
        // The group, its member and the scene are all saved locally before any login.
        GroupInfo attic = DeviceManager.createGroup("", App.getInstance(), "Attic");
        DeviceManager.addDeviceUniIdToGroup(App.getInstance(), first, attic);
        SceneItemDao.getInstance().save(new SceneItem("Dusk", ""));
        // Logged in on a cloud (the sync keeps both), which then cannot be reached.
        CloudStandIn gone = TestHosts.startCloud(lan);
        // The server configuration is initialised again after this host starts and before logging
        // in to it.
        App.getInstance().initServerConfig();
        TestHosts.login(gone, "eve@example.com", "secret");
        // The login's sync must have carried both the stored group and the stored scene to this
        // host.
        assertTrue(gone.dump().contains("Attic") && gone.dump().contains("Dusk"));
        // Stopped after the login, so the main screen starts with a cloud it cannot reach;
        // initServerConfig is not called again after this.
        gone.stop();
        System.setProperty("cloud.base.url", cloud.baseUrl());

        ActivityMain main = MainScreenHost.start(first);
        // The list must fall back to the stored group with its one member that is on the network.
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.group(main, "Attic") != null
                && MainScreenHost.group(main, "Attic").getDevices().size() == 1, 10000));
        assertNotNull(MainScreenHost.sceneCell(main, "Dusk"));
    }
}
