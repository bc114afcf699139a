/*
 * Tests the main screen's device list while not logged in, with three LAN devices started once on
 * 127.0.0.x and the cloud URL set to a closed port. Before each test, the first two devices' power
 * is reset, the old-module device's record stored and local groups removed. The phone is then put
 * on Wi-Fi and ActivityMain started; after each test ConnectionManager is reset and the activity
 * torn down. Tests read the list only through row(), which asks the adapter for a newly bound row,
 * and through name() and detail() on it. openMenu() and answerInput() act on the latest popup and
 * dialog.
 */
package com.welrerio.wifi;

import static com.welrerio.wifi.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.activity.User.LoginActivity;
import com.welrerio.wifi.dao.DeviceInfoDao;
import com.welrerio.wifi.dao.GroupDeviceDao;
import com.welrerio.wifi.dao.GroupInfoDao;
import com.welrerio.wifi.database.DatabaseManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.device.LedDeviceStandIn;

/**
 * The main screen's device list, not logged in, the phone on a home Wi-Fi (127.0.0.200): devices
 * found by discovery and read over TCP 5577, refresh, power from the list, the device menu, and the
 * drawer's third-party entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The last six hex digits of a MAC form the suffix of a default name: MAC_RGB ACCF23000011
     * gives "000011".
     */
    private static final String MAC_RGB = "ACCF23000011";
    private static final String MAC_BULB = "ACCF23000012";
    private static final String MAC_OLD = "ACCF23000013";
    /**
     * Started only inside the refresh test.
     */
    private static final String MAC_NEW = "ACCF23000014";
    /**
     * Answers discovery but not on its port; added only in its own test.
     */
    private static final String MAC_REFUSING = "ACCF23000015";

    /**
     * Shared by all tests; tests switch the devices, so power states are reset before each one.
     */
    private static LedDeviceStandIn lan;
    /**
     * A new main screen is built for each test.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    /**
     * A controller (on), a bulb (off), and a device on an old fixed module that is never
     * connected.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        // a controller (on), a bulb (off) and a device on an old fixed module that is never connected
        lan = TestHosts.startDevices(
                new Object[]{"127.0.0.11", MAC_RGB, "AK001-ZJ2101", 0x33},
                new Object[]{"127.0.0.12", MAC_BULB, "AK001-ZJ2101", 0x21},
                new Object[]{"127.0.0.13", MAC_OLD, "HF-LPB100-ZJ002", 0x33});
        // not logged in: the app's version check goes to a closed loopback port and fails
        System.setProperty("cloud.base.url", "https://127.0.0.1:9/app/");
    }

    @AfterClass
    public static void stopHosts() {
        lan.stop();
    }

    @Before
    public void openMain() throws Exception {
        // Index order follows the startDevices arguments: 0 is the controller, 1 the bulb.
        lan.getDevices().get(0).powerOn = true;
        lan.getDevices().get(1).powerOn = false;
        // the old-module device was set up on this phone before, so it has a stored record
        DeviceInfo old = new DeviceInfo();
        // Saved before the screen is built, so the stored record exists when the list is first
        // filled.
        old.setMacAddress(MAC_OLD);
        old.setDeviceType(0x33);
        old.setModuleType("HF-LPB100-ZJ002");
        old.setOnline(true);
        DeviceInfoDao.getInstance().save(old);
        // no local group yet (the store outlives a test in this JVM)
        DatabaseManager.getDefaultInstance().openWriteDatabase().execSQL("DELETE FROM GroupInfo WHERE userUniId=''");
        DatabaseManager.getDefaultInstance().close();
        TestHosts.joinWifi("HomeNet", "127.0.0.200");
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
    }

    @After
    public void closeMain() {
        // Connections are reset before the activity is destroyed, in the same order as
        // MainScreenHost.stop.
        ConnectionManager.getInstance().reset();
        controller.pause().stop().destroy();
    }

    @Test
    public void listShowsEachDeviceByItsStateReplyAndRefreshFindsANewOne() throws Exception {
        // The controller's detail must start with the on text, since it may carry more; the bulb's
        // detail must equal the off text.
        String on = main.getString(R.string.main_list_light_on);
        assertTrue(waitFor(() -> detail(MAC_RGB).startsWith(on) && detail(MAC_BULB).equals(main.getString(R.string.main_list_light_off)), 8000));
        // For MAC_RGB this reads the Controller default name, a space, then "000011".
        assertEquals(main.getString(R.string.default_device_name_Controller) + " 000011", name(MAC_RGB));
        assertEquals(main.getString(R.string.unknown_device), detail(MAC_OLD));

        // A fourth device is started only now, after the first listing, so it can be found only by
        // refreshAll.
        LedDeviceStandIn added = TestHosts.startDevices(new Object[]{"127.0.0.14", MAC_NEW, "AK001-ZJ2101", 0x04});
        try {
            main.mainFragment.refreshAll();
            assertTrue(waitFor(() -> detail(MAC_NEW).startsWith(on), 8000));
        } finally {
            // Stopped even when the wait fails, so it does not answer discovery in later tests.
            added.stop();
        }
    }

    @Test
    public void powerButtonOfARowSwitchesTheDevice() {
        LedDeviceStandIn.Device rgb = lan.getDevices().get(0);
        assertTrue(waitFor(() -> detail(MAC_RGB).startsWith(main.getString(R.string.main_list_light_on)), 8000));

        // Each click toggles: on to off, then off to on. The row is rebuilt from state on every
        // row() call, so the change shows.
        row(MAC_RGB).findViewById(R.id.list_item_main_devices_power).performClick();
        assertTrue(waitFor(() -> !rgb.powerOn, 5000));
        assertEquals(main.getString(R.string.main_list_light_off), detail(MAC_RGB));

        row(MAC_RGB).findViewById(R.id.list_item_main_devices_power).performClick();
        assertTrue(waitFor(() -> rgb.powerOn, 5000));
    }

    @Test
    public void deviceMenuRenamesAndMovesToANewGroup() {
        assertTrue(waitFor(() -> detail(MAC_BULB).equals(main.getString(R.string.main_list_light_off)), 8000));

        // Menu value 0 opens a name dialog; the new name must reach the row, the DeviceInfo table
        // and the WaitUploadDevName table.
        openMenu(MAC_BULB, 0);
        answerInput("Desk lamp");
        assertEquals("Desk lamp", name(MAC_BULB));
        assertEquals("Desk lamp", DeviceInfoDao.getInstance().findByUniId(MAC_BULB).getDeviceName());
        assertEquals("Desk lamp", waitingName(MAC_BULB));

        // no group yet: the user names a new one
        openMenu(MAC_BULB, 1);
        // Answers the group-name dialog that menu value 1 opened; no group is stored yet.
        answerInput("Living room");
        GroupInfo group = null;
        // The last match wins; if no group has that name, group stays null and the lookup below
        // fails the test.
        for (GroupInfo g : GroupInfoDao.getInstance().findByUserUniId("")) {
            if (g.getName().equals("Living room")) {
                group = g;
            }
        }
        assertEquals(MAC_BULB, GroupDeviceDao.getInstance().findDevUuidsByGroup(group.getUniId()).get(0));
    }

    @Test
    public void deviceThatStopsAnsweringShowsConnectFailedAndIsDeletedFromItsMenu() {
        LedDeviceStandIn.Device rgb = lan.getDevices().get(0);
        String failed = main.getString(R.string.main_list_ConnectFailed);
        assertTrue(waitFor(() -> detail(MAC_RGB).startsWith(main.getString(R.string.main_list_light_on)), 8000));

        // the row as drawn at each change; once it reads "connect failed" the user deletes it
        ArrayList<String> seen = new ArrayList<>();
        // Called on each ConnectionManager change. The first time the row reads connect failed, it
        // records that text and deletes the device through menu value 2 and the confirm dialog,
        // all inside the notification. seen keeps this to one delete.
        ConnectionManager.getInstance().addObserver((o, what) -> {
            if (seen.isEmpty() && detail(MAC_RGB).equals(failed)) {
                seen.add(detail(MAC_RGB));
                openMenu(MAC_RGB, 2);
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        });
        // the device hangs: it still takes connections and probes but answers no command
        synchronized (rgb) {
            // The refresh and the whole wait, up to 12 s, run while rgb's monitor is held; it is
            // released only after the assertion.
            main.mainFragment.refreshAll();
            assertTrue(waitFor(() -> !seen.isEmpty() && index(MAC_RGB) < 0, 12000));
        }
        // Deletion removes the device from ConnectionManager and its stored record from
        // DeviceInfo.
        assertNull(ConnectionManager.getInstance().getDevice(MAC_RGB));
        assertNull(DeviceInfoDao.getInstance().findByUniId(MAC_RGB));
    }

    @Test
    public void storedDeviceWhosePortRefusesShowsConnectFailedAndIsDeletedFromItsMenu() {
        // discovery answers for it, but nothing listens on its port 5577
        LedDeviceStandIn.Device refusing = lan.add("127.0.0.15", MAC_REFUSING, "AK001-ZJ2101", 0x33);
        // Added to the running host's list, then stored as an online record before the refresh.
        DeviceInfo stored = new DeviceInfo();
        stored.setMacAddress(MAC_REFUSING);
        stored.setDeviceType(0x33);
        stored.setModuleType("AK001-ZJ2101");
        stored.setOnline(true);
        DeviceInfoDao.getInstance().save(stored);
        try {
            main.mainFragment.refreshAll();
            assertTrue(waitFor(() -> detail(MAC_REFUSING).equals(main.getString(R.string.main_list_ConnectFailed)), 8000));
            // Same menu value 2 and confirm button as in the hanging-device test.
            openMenu(MAC_REFUSING, 2);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> index(MAC_REFUSING) < 0, 5000));
        } finally {
            // Removed from the host's list even when an assertion fails.
            lan.getDevices().remove(refusing);
        }
        assertNull(DeviceInfoDao.getInstance().findByUniId(MAC_REFUSING));
    }

    @Test
    public void thirdPartyEntryAsksToLogInFirst() {
        // Without a login the drawer's third-party entry asks first: Cancel starts nothing, while
        // OK starts LoginActivity.
        main.findViewById(R.id.a_main_menuThirdParty).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Log in to Wi-Fi LED to reach your devices from anywhere.", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so any activity start posted by the button is recorded before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

        main.findViewById(R.id.a_main_menuThirdParty).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Position in mainFragment.deviceList, or -1 when absent; row() uses it as the child index in
     * section 0, so the two orders must match.
     */
    private int index(String mac) {
        ArrayList<BaseDeviceInfo> devices = main.mainFragment.deviceList;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMacAddress().equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    /** The device's row as the list draws it; an empty row while it is not listed. */
    private View row(String mac) {
        int i = index(mac);
        if (i < 0) {
            // An empty FrameLayout has no name or detail view, so name() and detail() return ""
            // for a device that is not listed.
            return new FrameLayout(main);
        }
        // convertView is null, so the adapter binds a new row from the current state on each call.
        return main.mainFragment.listAdapter.getChildView(0, i, false, null, new FrameLayout(main));
    }

    private String name(String mac) {
        TextView text = row(mac).findViewById(R.id.list_item_main_devices_tvName);
        return text == null ? "" : text.getText().toString();
    }

    private String detail(String mac) {
        TextView text = row(mac).findViewById(R.id.list_item_main_devices_tvDetailed);
        return text == null ? "" : text.getText().toString();
    }

    /** Long-presses the device's row and picks the menu item with this value. */
    private void openMenu(String mac, int value) {
        // The long press shows the action sheet as a popup, which is read from the application's
        // shadow as the latest one.
        row(mac).findViewById(R.id.list_item_main_devices_itemLayout).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.uc_pop_action_sheet_lstView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched by value, not text; performItemClick runs the sheet's item
            // listener.
            if (((ListValueItem) items.getAdapter().getItem(i)).value == value) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no entry carries this value.
        fail("no menu item " + value + " for " + mac);
    }

    private void answerInput(String text) {
        // The dialog's custom view is the EditText itself, so its text is set directly before OK
        // is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so this only spends 100 ms while the answer is handled.
        waitFor(() -> false, 100);
    }

    private String waitingName(String mac) {
        // The name queued for upload under this MAC, or null when there is no row; the first row
        // wins. The cursor and database are closed before returning.
        Cursor c = DatabaseManager.getDefaultInstance().openReadDatabase()
                .rawQuery("SELECT deviceName FROM WaitUploadDevName WHERE macaddress=?", new String[]{mac});
        String name = c.moveToNext() ? c.getString(0) : null;
        c.close();
        DatabaseManager.getDefaultInstance().close();
        return name;
    }
}
