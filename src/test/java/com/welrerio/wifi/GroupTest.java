/*
 * Drives groups through the main screen while not logged in; each test starts its own pair of LAN
 * devices and stops them, and the main screen, afterwards. Group tables are emptied before each
 * test. The stored() helper reads groups by the user id passed as "", the same one the second test
 * creates its group with. groupLifeFromTheMainList creates, renames, fills, switches, colours and
 * deletes one group, checking the tables, the main list and the devices' own state. The second
 * test seeds a group that holds a device off the network and checks what the Desk and All devices
 * entries list.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.dao.DeviceInfoDao;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.GroupDeviceDao;
import com.welrerio.wifi.dao.GroupInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Groups from the main list, not logged in: made from a device's menu, renamed, given members,
 * switched (also over a picked time) and coloured as one, and deleted; kept in the GroupInfo and
 * GroupDevice tables. The "All devices" entry holds every listed device; a stored group shows only
 * its members that are on the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class GroupTest {
    /**
     * One host per test, since each test starts its own devices; null until a test starts it,
     * hence the check in stop().
     */
    private LedDeviceStandIn lan;

    @Before
    public void noGroups() {
        // Only GroupInfo and GroupDevice are emptied; device records saved by a test, such as the
        // off-network one, stay stored.
        MainScreenHost.clearGroups();
    }

    @After
    public void stop() {
        // The screen and its connections are closed before its devices go away.
        MainScreenHost.stop();
        if (lan != null) {
            lan.stop();
        }
    }

    private static GroupInfo stored(String name) {
        // Null when no group of that name is stored; used after rename and delete to show the old
        // name is gone.
        for (GroupInfo g : GroupInfoDao.getInstance().findByUserUniId("")) {
            if (name.equals(g.getName())) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void groupLifeFromTheMainList() throws Exception {
        // Addresses and MACs differ from the other test's, and sit in 127.0.10.x, where
        // MainScreenHost.start sends its discovery broadcast.
        lan = TestHosts.startDevices(new Object[]{"127.0.10.41", "AABBCC100141", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.42", "AABBCC100142", "AK001-ZJ200", 0x33});
        LedDeviceStandIn.Device first = lan.getDevices().get(0);
        LedDeviceStandIn.Device second = lan.getDevices().get(1);
        // Returns only once both devices are connected and listed.
        ActivityMain main = MainScreenHost.start(first.mac, second.mac);

        // Create: "Move to group" on a device while there is no group yet asks for a new group's name.
        MainScreenHost.deviceRow(main, first.mac).findViewById(R.id.list_item_main_devices_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_move_to_group);
        MainScreenHost.type("Kitchen");
        // Checked at once because MainScreenHost.type runs the main looper after pressing OK.
        GroupInfo kitchen = stored("Kitchen");
        assertNotNull(kitchen);
        assertEquals(1, GroupDeviceDao.getInstance().findDevUuidsByGroup(kitchen.getUniId()).size());
        assertEquals(1, MainScreenHost.group(main, "Kitchen").getDevices().size());

        // Rename.
        MainScreenHost.groupRow(main, "Kitchen").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_Rename);
        MainScreenHost.type("Lounge");
        assertNull(stored("Kitchen"));
        // Renaming keeps the group's uniId; only the name changes.
        assertEquals(kitchen.getUniId(), stored("Lounge").getUniId());

        // Members: the second device is ticked as well.
        MainScreenHost.groupRow(main, "Lounge").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.LIST_assign_device);
        View assign = MainScreenHost.popup();
        ListView devices = assign.findViewById(R.id.uc_pop_group_device_assign_listView);
        // Ticks each box not yet ticked; the first device is already ticked as a member, and
        // clicking its box again would remove it.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            CheckBox box = devices.getAdapter().getView(i, null, devices).findViewById(R.id.list_item_group_dev_assign_checkBox);
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        assign.findViewById(R.id.uc_pop_group_device_assign_btnConfirm).performClick();
        ArrayList<String> members = GroupDeviceDao.getInstance().findDevUuidsByGroup(kitchen.getUniId());
        // Stored membership now holds both MACs, and the list entry shows both devices.
        assertTrue(members.contains(first.mac) && members.contains(second.mac));
        assertEquals(2, MainScreenHost.group(main, "Lounge").getDevices().size());

        // Control: the group's power button switches every member off.
        MainScreenHost.groupRow(main, "Lounge").findViewById(R.id.list_item_main_groups_power).performClick();
        // Waits on each device's own power state, as the commands reach the devices
        // asynchronously.
        assertTrue(TestHosts.waitFor(() -> !first.powerOn && !second.powerOn, 10000));
        // A long press switches them on again over the picked time (30 s).
        MainScreenHost.groupRow(main, "Lounge").findViewById(R.id.list_item_main_groups_power).performLongClick();
        // Picks the action-sheet entry whose value is 30.
        MainScreenHost.pickValue(30);
        // Expected frame, built with the app's CommandBuilder from the same arguments; each
        // member's last frame of that kind must equal it byte for byte.
        byte[] overTime = CommandBuilder.buildSpecialCommand(true, 30, false);
        assertTrue(TestHosts.waitFor(() -> Arrays.equals(overTime, ControlScreens.lastFrame(first, 0x72))
                && Arrays.equals(overTime, ControlScreens.lastFrame(second, 0x72)), 10000));
        // A tap opens the members' control screen for both of them.
        MainScreenHost.groupRow(main, "Lounge").findViewById(R.id.list_item_main_groups_itemLayout).performClick();
        // A tap starts the control screen for a result; the intent is read from the shadow rather
        // than launched.
        ShadowActivity.IntentForResult control = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8, control.requestCode);
        // The MACs travel as a serialised list under GROUP_DEVICE_MAC, and the group's name
        // travels as DEVICE_TITLE.
        ArrayList<String> macs = (ArrayList<String>) control.intent.getSerializableExtra("GROUP_DEVICE_MAC");
        assertTrue(macs.contains(first.mac) && macs.contains(second.mac));
        assertEquals("Lounge", control.intent.getStringExtra("DEVICE_TITLE"));
        // There the colour wheel colours both members.
        ActivityTabForRGB screen = Robolectric.buildActivity(ActivityTabForRGB.class, control.intent).setup().get();
        View wheel = ((RgbDiyFragment) screen.fragments.get(0)).colorWheel;
        // Taps two pixels in from the wheel's right edge, halfway down; on a 400×400 wheel that is
        // (398, 200). The test expects full red with no green there on both devices.
        ControlScreens.tap(wheel, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        assertTrue(TestHosts.waitFor(() -> first.red == 255 && first.green == 0 && second.red == 255 && second.green == 0, 10000));
        // Closed before the main list is used again.
        screen.finish();

        // Delete.
        MainScreenHost.groupRow(main, "Lounge").findViewById(R.id.list_item_main_groups_itemLayout).performLongClick();
        MainScreenHost.pick(R.string.txt_delete);
        // Delete removes the group row, its member rows under the original uniId and the list
        // entry.
        assertNull(stored("Lounge"));
        assertTrue(GroupDeviceDao.getInstance().findDevUuidsByGroup(kitchen.getUniId()).isEmpty());
        assertNull(MainScreenHost.group(main, "Lounge"));
    }

    @Test
    public void allDevicesHasEveryDeviceAndGroupsOnlyPresentMembers() throws Exception {
        // A fresh pair of devices on other addresses, as in the first test.
        lan = TestHosts.startDevices(new Object[]{"127.0.10.43", "AABBCC100143", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.44", "AABBCC100144", "AK001-ZJ200", 0x33});
        LedDeviceStandIn.Device first = lan.getDevices().get(0);
        LedDeviceStandIn.Device second = lan.getDevices().get(1);
        // A group made earlier holds the first device and one that is not on the network now.
        DeviceInfo away = new DeviceInfo();
        // This device is saved only in DeviceInfo, with a MAC no running host answers for.
        away.setMacAddress("AABBCC10014F");
        away.setDeviceType(0x33);
        away.setModuleType("AK001-ZJ200");
        DeviceInfoDao.getInstance().save(away);
        GroupInfo desk = DeviceManager.createGroup("", App.getInstance(), "Desk");
        DeviceManager.addDeviceUniIdToGroup(App.getInstance(), first.mac, desk);
        // Desk is stored with both MACs before the screen starts.
        DeviceManager.addDeviceUniIdToGroup(App.getInstance(), away.getMacAddress(), desk);

        // Only the two LAN devices are waited for; the away one never connects.
        ActivityMain main = MainScreenHost.start(first.mac, second.mac);
        ArrayList<String> deskMacs = new ArrayList<>();
        for (BaseDeviceInfo d : MainScreenHost.group(main, "Desk").getDevices()) {
            deskMacs.add(d.getMacAddress());
        }
        // Desk lists only its member that is on the network, though both are stored.
        assertEquals(1, deskMacs.size());
        assertEquals(first.mac, deskMacs.get(0));
        // The All devices entry is found by its localised name.
        String all = App.getInstance().getString(R.string.All_devices);
        // It must hold exactly the items of the main list's first section: the same count, and
        // every one of them.
        assertEquals(main.mainFragment.groupItems.get(0).items.size(), MainScreenHost.group(main, all).getDevices().size());
        assertTrue(MainScreenHost.group(main, all).getDevices().containsAll(main.mainFragment.groupItems.get(0).items));

        // The "All devices" power button switches every device.
        MainScreenHost.groupRow(main, all).findViewById(R.id.list_item_main_groups_power).performClick();
        // Its power button reaches every listed device, not only group members.
        assertTrue(TestHosts.waitFor(() -> !first.powerOn && !second.powerOn, 10000));
    }
}
