package com.welrerio.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.GroupLayoutItem;
import com.welrerio.wifi.Model.ListValueItem;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * The user's side of the main screen for the scene and group tests: puts the phone on Wi-Fi "Home"
 * (127.0.10.1: discovery probes the 127.0.10.x stand-ins), starts ActivityMain, and picks entries of
 * the action sheets and input dialogs the screens open.
 */
final class MainScreenHost {

    private static ActivityController<ActivityMain> controller;

    private MainScreenHost() {
    }

    /** Closes the main screen and its device connections (for @After). */
    static void stop() {
        // Does nothing when start() never ran or stop() already ran.
        if (controller != null) {
            // Reset before destroying the activity, so the next test starts without this test's
            // device connections.
            ConnectionManager.getInstance().reset();
            controller.pause().stop().destroy();
            // Cleared so a second stop() is a no-op.
            controller = null;
        }
    }

    /** Empties the local group tables, which outlive a test in this JVM. */
    static void clearGroups() {
        com.welrerio.wifi.database.DatabaseManager db = com.welrerio.wifi.database.DatabaseManager.getDefaultInstance();
        // Deletes every group row for every user, unlike MainScreenTest, which deletes only the
        // empty user's groups. Each statement gets its own write handle and is closed right after.
        db.openWriteDatabase().execSQL("DELETE FROM GroupInfo");
        db.close();
        db.openWriteDatabase().execSQL("DELETE FROM GroupDevice");
        db.close();
    }

    /** Starts the main screen on Wi-Fi and waits until every given device is connected over the LAN. */
    static ActivityMain start(String... macs) throws Exception {
        // The address is on the 127.0.10.x subnet that discovery probes, so only devices on that
        // subnet are found.
        TestHosts.joinWifi("Home", "127.0.10.1");
        // The discovery broadcast stays on this subnet (the app's own default is prefix + 255).
        System.setProperty("wifi.discovery.broadcast", "127.0.10.255");
        // setup() runs the activity through create, start and resume, so it is visible before any
        // device is awaited.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        for (String mac : macs) {
            // A device must be both connected and shown in the Devices section, because the list
            // can lag behind the connection. Each MAC gets its own 20 s, so three devices can take
            // up to 60 s, and the first one that misses fails the start.
            if (!TestHosts.waitFor(() -> connected(mac) && listed(main, mac), 20000)) {
                throw new AssertionError("device not connected: " + mac);
            }
        }
        // The condition is never true, so this is a plain 300 ms pause for pending updates; its
        // result is ignored.
        TestHosts.waitFor(() -> false, 300);
        return main;
    }

    private static boolean listed(ActivityMain main, String mac) {
        for (Object d : section(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Devices).items) {
            if (mac.equals(((BaseDeviceInfo) d).getMacAddress())) {
                return true;
            }
        }
        return false;
    }

    static boolean connected(String mac) {
        BaseDeviceInfo d = ConnectionManager.getInstance().getDevice(mac);
        // Connected means online on the LAN and with a state already read; a device that is
        // reachable but has not yet replied does not count.
        return d != null && d.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal && d.getDeviceState() != null;
    }

    /** The row view the list adapter makes for one child of a main-list section. */
    static View row(ActivityMain main, GroupLayoutItem.GroupLayoutType type, int child) {
        MainFragment f = main.mainFragment;
        for (int g = 0; g < f.groupItems.size(); g++) {
            if (f.groupItems.get(g).type == type) {
                // Passing a null convertView makes the adapter build a fresh row on each call.
                return f.listAdapter.getChildView(g, child, false, null, main.findViewById(R.id.f_main_expandableListView));
            }
        }
        throw new AssertionError("no section " + type);
    }

    /** The row of the device with this MAC in the main list's Devices section. */
    static View deviceRow(ActivityMain main, String mac) {
        java.util.List<?> items = section(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Devices).items;
        for (int i = 0; i < items.size(); i++) {
            if (mac.equals(((BaseDeviceInfo) items.get(i)).getMacAddress())) {
                return row(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Devices, i);
            }
        }
        throw new AssertionError("no device row " + mac);
    }

    /** The group with this name in the main list's Groups section, or null. */
    static com.welrerio.wifi.Data.model.GroupInfo group(ActivityMain main, String name) {
        for (Object g : section(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Group).items) {
            if (name.equals(((com.welrerio.wifi.Data.model.GroupInfo) g).getName())) {
                return (com.welrerio.wifi.Data.model.GroupInfo) g;
            }
        }
        return null;
    }

    /** The row of the group with this name in the main list's Groups section. */
    static View groupRow(ActivityMain main, String name) {
        java.util.List<?> items = section(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Group).items;
        return row(main, GroupLayoutItem.GroupLayoutType.GroupLayoutType_Group, items.indexOf(group(main, name)));
    }

    private static GroupLayoutItem section(ActivityMain main, GroupLayoutItem.GroupLayoutType type) {
        for (GroupLayoutItem item : main.mainFragment.groupItems) {
            if (item.type == type) {
                return item;
            }
        }
        throw new AssertionError("no section " + type);
    }

    /** The cell of the scene with this name in the main list's Scenes section (two scenes a row). */
    static View sceneCell(ActivityMain main, String name) {
        MainFragment f = main.mainFragment;
        for (int g = 0; g < f.groupItems.size(); g++) {
            if (f.groupItems.get(g).type == GroupLayoutItem.GroupLayoutType.GroupLayoutType_Scenes) {
                for (int c = 0; c < f.listAdapter.getChildrenCount(g); c++) {
                    View row = f.listAdapter.getChildView(g, c, false, null, main.findViewById(R.id.f_main_expandableListView));
                    if (name.equals(((android.widget.TextView) row.findViewById(R.id.list_item_main_scenes_textView1)).getText().toString())) {
                        return row.findViewById(R.id.list_item_main_scenes_itemLayout1);
                    }
                    // Each scene row holds two cells. The second cell is only matched while
                    // visible, because with an odd number of scenes the last row's second cell is
                    // hidden and may still hold old text.
                    if (row.findViewById(R.id.list_item_main_scenes_itemLayout2).getVisibility() == View.VISIBLE
                            && name.equals(((android.widget.TextView) row.findViewById(R.id.list_item_main_scenes_textView2)).getText().toString())) {
                        return row.findViewById(R.id.list_item_main_scenes_itemLayout2);
                    }
                }
            }
        }
        // Null when no cell has this name.
        return null;
    }

    /** Picks the entry with this text in the action sheet shown last. */
    static void pick(String text) {
        pick(item -> text.equals(item.text), text);
    }

    /** Picks the entry with this value in the action sheet shown last. */
    static void pickValue(int value) {
        pick(item -> item.value == value, "value " + value);
    }

    /** Picks the entry that carries this device in the action sheet shown last. */
    static void pickDevice(String mac) {
        pick(item -> item.data instanceof BaseDeviceInfo && mac.equals(((BaseDeviceInfo) item.data).getMacAddress()), mac);
    }

    private static void pick(java.util.function.Predicate<ListValueItem> which, String what) {
        // Only the last popup shown is searched, so a sheet opened earlier cannot be picked once
        // another popup has appeared.
        PopupWindow popup = Shadows.shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.uc_pop_action_sheet_lstView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test((ListValueItem) list.getAdapter().getItem(i))) {
                // The first matching entry wins; the position is passed as both position and id,
                // and the view is null.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + what);
    }

    /** The content of the popup shown last. */
    static View popup() {
        return Shadows.shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
    }

    /**
     * The resource is resolved to its text first, so the entry must show exactly that string.
     */
    static void pick(int resId) {
        pick(App.getInstance().getString(resId));
    }

    /** Types the text into the input dialog shown last and presses OK. */
    static void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found in a depth-first walk of the dialog is the one that gets the
        // text.
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK handler before returning.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
