/*
 * Runs the scene editor the way the main screen launches it, through MainScreenHost, and checks
 * what it stores through SceneItemDao and SceneDetailDao. A test saves a SceneItem, starts
 * ActivityMain with the devices to list, long-clicks the scene cell, and picks a menu entry. For
 * editing, it builds SceneEditActivity from the intent ActivityMain queued. Each saved
 * SceneActionItem holds a modeType and up to three values. The tests pin 0 for off, 2 with red,
 * green and blue in value1 to value3, 3 with the warm level in value1, and 5 with the mode code in
 * value1 and the speed in value2. The main screen and any devices are stopped after every test.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.ListView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneItemDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Scenes not logged in: edited from the main list's scene menu (SceneEditActivity, request code 9)
 * and saved to the SceneItemInfo and SceneDetailItem tables; deleted from the same menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {
    private LedDeviceStandIn lan;

    @After
    public void stop() {
        MainScreenHost.stop();
        if (lan != null) {
            lan.stop();
        }
    }

    @Test
    public void editSceneSavesActionsLocally() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.10.21", "AABBCC100121", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.22", "AABBCC100122", "AK001-ZJ200", 0x33},
                new Object[]{"127.0.10.23", "AABBCC100123", "AK001-ZJ200", 0x33});
        String blue = lan.getDevices().get(0).mac;
        String mode = lan.getDevices().get(1).mac;
        String off = lan.getDevices().get(2).mac;
        // A blue level of 255 on the first device, read back as value3 when the scene keeps its
        // current colour.
        lan.getDevices().get(0).blue = 255;
        SceneItem scene = new SceneItem("Evening", "");
        SceneItemDao.getInstance().save(scene);

        ActivityMain main = MainScreenHost.start(blue, mode, off);
        MainScreenHost.sceneCell(main, "Evening").performLongClick();
        MainScreenHost.pick(R.string.txt_Edit);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started.intent).setup().get();
        ListView actions = edit.findViewById(R.id.a_scene_edit_listView);

        // The first device keeps the colour it shows now.
        edit.findViewById(R.id.a_scene_edit_btnAddDevice).performClick();
        MainScreenHost.pickDevice(blue);
        // The second runs built-in mode 2 at half speed.
        edit.findViewById(R.id.a_scene_edit_btnAddDevice).performClick();
        MainScreenHost.pickDevice(mode);
        // Position 1 is the second device's row; the rows follow the order the devices were added.
        actions.performItemClick(null, 1, 1);
        MainScreenHost.pick(R.string.TIMER_Edit_Action_Function);
        View function = MainScreenHost.popup();
        ((ListView) function.findViewById(R.id.pop_mode_seletor_function_listView)).performItemClick(null, 1, 1);
        ((android.widget.SeekBar) function.findViewById(R.id.pop_mode_seletor_function_seekBarSpeed)).setProgress(50);
        function.findViewById(R.id.pop_mode_seletor_function_btnConfirm).performClick();
        // The third is switched off.
        edit.findViewById(R.id.a_scene_edit_btnAddDevice).performClick();
        MainScreenHost.pickDevice(off);
        actions.performItemClick(null, 2, 2);
        MainScreenHost.pick(R.string.TIMER_Edit_Action_Off);
        assertEquals(3, actions.getAdapter().getCount());

        Shadows.shadowOf(edit).clickMenuItem(R.id.a_scene_edit_menuSave);
        // Saving from the menu finishes the editor right away, so the table can be read back at
        // once.
        assertTrue(edit.isFinishing());
        ArrayList<SceneActionItem> saved = SceneDetailDao.getInstance().queryByMasterId(scene.getUniId());
        assertEquals(3, saved.size());
        // Rows are matched by target MAC, so the checks do not depend on the order the table
        // returns them in.
        for (SceneActionItem a : saved) {
            if (a.targetUniId.equals(blue)) {
                assertEquals(2, a.modeType);
                assertEquals(255, a.value3);
                assertEquals(0, a.value1);
            } else if (a.targetUniId.equals(mode)) {
                assertEquals(5, a.modeType);
                assertEquals(0x26, a.value1);
                assertEquals(50, a.value2);
            } else {
                assertEquals(off, a.targetUniId);
                assertEquals(0, a.modeType);
            }
        }

        // Edited again: the switched-off device is taken out of the scene.
        MainScreenHost.sceneCell(main, "Evening").performLongClick();
        MainScreenHost.pick(R.string.txt_Edit);
        // Reopening builds a new editor from the new intent, which starts from the saved rows.
        edit = Robolectric.buildActivity(SceneEditActivity.class, Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        actions = edit.findViewById(R.id.a_scene_edit_listView);
        // The off device's row is searched for because the reloaded list may order rows
        // differently; -1 remains if it is absent.
        int position = -1;
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (((SceneActionItem) actions.getAdapter().getItem(i)).targetUniId.equals(off)) {
                position = i;
            }
        }
        // The long-click listener is called directly with a null view; its menu offers delete.
        actions.getOnItemLongClickListener().onItemLongClick(actions, null, position, position);
        MainScreenHost.pick(R.string.txt_delete);
        Shadows.shadowOf(edit).clickMenuItem(R.id.a_scene_edit_menuSave);
        saved = SceneDetailDao.getInstance().queryByMasterId(scene.getUniId());
        // Three actions minus the deleted one leave two rows for the scene.
        assertEquals(2, saved.size());
        for (SceneActionItem a : saved) {
            assertFalse(a.targetUniId.equals(off));
        }
    }

    @Test
    public void rgbPickerGivesPickedColourAtFullBrightness() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.10.24", "AABBCC100124", "AK001-ZJ200", 0x33});
        ListView actions = deviceAddedToNewScene("Red", lan.getDevices().get(0).mac);
        actions.performItemClick(null, 0, 0);
        // Entry 2 of the row's value sheet opens the RGB picker.
        MainScreenHost.pickValue(2);

        // Red at the rim of the wheel, the brightness bar left as it opens.
        View wheel = MainScreenHost.popup().findViewById(R.id.pop_mode_seletor_rgb_hSVColorWheel1);
        assertTrue(TestHosts.waitFor(() -> wheel.getWidth() > 0, 2000));
        // One pixel inside the right edge at half height is the rim point the test expects to read
        // as pure red, giving 255, 0, 0.
        ControlScreens.tap(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        MainScreenHost.popup().findViewById(R.id.pop_mode_seletor_rgb_btnConfirm).performClick();
        SceneActionItem a = (SceneActionItem) actions.getAdapter().getItem(0);
        assertEquals(2, a.modeType);
        assertEquals(255, a.value1);
        assertEquals(0, a.value2);
        assertEquals(0, a.value3);
    }

    @Test
    public void warmWhiteDeviceIsAddedAtItsWarmLevel() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.10.25", "AABBCC100125", "AK001-ZJ200", 0x44});
        // A warm level of 200 on a 0x44 device, expected back as modeType 3 with value1 200 as
        // soon as the device is added.
        lan.getDevices().get(0).warmWhite = 200;

        SceneActionItem a = (SceneActionItem) deviceAddedToNewScene("Warm", lan.getDevices().get(0).mac).getAdapter().getItem(0);
        assertEquals(3, a.modeType);
        assertEquals(200, a.value1);
    }

    /** A new scene opened from the main list's scene menu with the device added; its action list. */
    private static ListView deviceAddedToNewScene(String name, String mac) throws Exception {
        // The scene must exist before the main screen starts, so that its cell is in the list.
        SceneItemDao.getInstance().save(new SceneItem(name, ""));
        ActivityMain main = MainScreenHost.start(mac);
        MainScreenHost.sceneCell(main, name).performLongClick();
        MainScreenHost.pick(R.string.txt_Edit);
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.a_scene_edit_btnAddDevice).performClick();
        MainScreenHost.pickDevice(mac);
        return edit.findViewById(R.id.a_scene_edit_listView);
    }

    @Test
    public void deletedSceneLeavesListAndTable() throws Exception {
        SceneItem scene = new SceneItem("Party", "");
        SceneItemDao.getInstance().save(scene);
        ActivityMain main = MainScreenHost.start();
        MainScreenHost.sceneCell(main, "Party").performLongClick();
        MainScreenHost.pick(R.string.txt_delete);
        // sceneCell returns null once the cell has gone from the main list.
        assertEquals(null, MainScreenHost.sceneCell(main, "Party"));
        // The table is checked too: no remaining scene may carry the deleted one's id.
        for (SceneItem left : SceneItemDao.getInstance().queryAll()) {
            assertFalse(left.getUniId().equals(scene.getUniId()));
        }
    }
}
