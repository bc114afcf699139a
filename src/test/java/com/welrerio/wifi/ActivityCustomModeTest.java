/*
 * Runs the custom-mode editor end to end under Robolectric, against one LAN device host that all
 * tests in the class share. dynamicTab opens the device's control screen on its dynamic tab. The
 * add button, or a row's long-press menu, then starts ActivityCustomMode, and editorStartedBy
 * builds that editor from the intent the screen started. Saved data is checked through
 * CustomModeDao and ModeColorItemDao. A running mode is checked through the palette the device
 * records and the last 0x51 frame it received. The host outlives each test, so noPaletteYet clears
 * the recorded palette before every test.
 */
package com.welrerio.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.dao.CustomModeDao;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.ModeColorItemDao;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: make a custom mode in ActivityCustomMode from the dynamic tab, save it (CustomMode and
 * ModeColorItem tables), run it (the 70-byte palette frame 0x51), edit and delete it; and the rule
 * that an emptied colour slot keeps its place in the palette.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class ActivityCustomModeTest {
    /**
     * Started once in startDevices and stopped in stopDevices. rgb is the only device described by
     * the single row passed to TestHosts.startDevices.
     */
    private static LedDeviceStandIn lan;
    private static LedDeviceStandIn.Device rgb;

    @BeforeClass
    public static void startDevices() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.0.67", "ACCF23060067", "AK001-ZJ200", 0x33});
        rgb = lan.getDevices().get(0);
    }

    @AfterClass
    public static void stopDevices() {
        lan.stop();
    }

    @Before
    public void noPaletteYet() {
        // Without this reset, a palette left by an earlier test would make waitFor(() ->
        // rgb.palette != null) pass at once and compare stale colours.
        rgb.palette = null;
    }

    /** The device screen on its dynamic tab. */
    private static ActivityTabForRGB dynamicTab() {
        ActivityTabForRGB screen = ControlScreens.open(rgb);
        ((TabLayout) screen.findViewById(R.id.a_command_tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The editor the screen started last, created from its intent. */
    private static ActivityCustomMode editorStartedBy(Activity screen) {
        // peek leaves the started intent in the queue. So newModeIsSavedAndRuns can read the same
        // intent again, which it needs for receiveResult.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // setup() drives the editor through create, start and resume, so its views exist before
        // the test touches them.
        return Robolectric.buildActivity(ActivityCustomMode.class, intent).setup().get();
    }

    /** Long-presses the custom mode row and picks the row of the menu that opens. */
    private static void itemMenu(ListView custom, int row, int menuRow) {
        // The listener is called directly, with a null view and the row index as id. The action
        // sheet it opens is then taken as the application's latest popup window. The tests use
        // menu row 1 to edit and row 0 to delete.
        custom.getOnItemLongClickListener().onItemLongClick(custom, null, row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) menu.getContentView().findViewById(R.id.uc_pop_action_sheet_lstView)).performItemClick(menuRow);
    }

    @Test
    public void newModeIsSavedAndRuns() {
        ActivityTabForRGB screen = dynamicTab();
        screen.findViewById(R.id.f_dynamic__btnAddCustom).performClick();
        // Kept so that the result can later be delivered for this exact request.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        ActivityCustomMode editor = editorStartedBy(screen);
        ((EditText) editor.findViewById(R.id.a_custom_mode_etName)).setText("Sunset");

        editor.findViewById(R.id.a_custom_mode_btnSave).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The new mode is expected first in getAll(), and its uniId links it to its colour rows.
        CustomMode saved = CustomModeDao.getInstance().getAll().get(0);
        assertEquals("Sunset", saved.getName());
        // A new mode is saved with four colour items. They are the first four palette entries
        // checked below.
        assertEquals(4, ModeColorItemDao.getInstance().findByMasterUniId(saved.getUniId()).size());

        // back on the list, the new mode runs on the device
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        ListView custom = screen.findViewById(R.id.f_dynamic_listViewCustom);
        assertEquals(1, custom.getAdapter().getCount());
        // Clicking the row runs the mode. The device host receives it on its own thread, hence the
        // 3 s wait.
        shadowOf(custom).performItemClick(0);

        assertTrue(TestHosts.waitFor(() -> rgb.palette != null, 3000));
        // Entries one to four are the default colours. Entry five holds 0x010203, the same value
        // an emptied slot gets in emptiedSlotKeepsItsPlaceInThePalette.
        assertArrayEquals(new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF, 0x010203}, java.util.Arrays.copyOf(rgb.palette, 5));
        byte[] frame = ControlScreens.lastFrame(rgb, 0x51);
        // speed 20 is sent as 31 - 20, the gradual run type as 3A, then FF, 0F and the checksum
        assertArrayEquals(ControlScreens.bytes(11, 0x3A, 0xFF, 0x0F), java.util.Arrays.copyOfRange(frame, 65, 69));
        // The byte at index 69 is the last of the 70 and must equal
        // LedDeviceStandIn.checksum(frame, 69).
        assertEquals(LedDeviceStandIn.checksum(frame, 69), frame[69]);
    }

    @Test
    public void savedModeIsEditedThenDeleted() {
        // The mode and its colour items are written to their two tables separately, before
        // dynamicTab opens the list, so the list loads the mode on start.
        CustomMode mode = SceneHelper.createDefaultTheme("Party");
        CustomModeDao.getInstance().save(mode);
        ModeColorItemDao.getInstance().saveAll(mode.getItems());
        ActivityTabForRGB screen = dynamicTab();
        ListView custom = screen.findViewById(R.id.f_dynamic_listViewCustom);

        itemMenu(custom, 0, 1);
        ActivityCustomMode editor = editorStartedBy(screen);
        EditText name = editor.findViewById(R.id.a_custom_mode_etName);
        assertEquals("Party", name.getText().toString());
        name.setText("Disco");
        editor.findViewById(R.id.a_custom_mode_btnSave).performClick();
        // Looked up by the same uniId, so saving an edit updates the existing mode rather than
        // adding a second one.
        assertEquals("Disco", CustomModeDao.getInstance().getById(mode.getUniId()).getName());
        // The items are replaced rather than appended, so there are still four.
        assertEquals(4, ModeColorItemDao.getInstance().findByMasterUniId(mode.getUniId()).size());

        itemMenu(custom, 0, 0);
        // Delete removes the mode and every one of its colour rows.
        assertEquals(0, CustomModeDao.getInstance().getAll().size());
        assertEquals(0, ModeColorItemDao.getInstance().findByMasterUniId(mode.getUniId()).size());
        // The adapter drops the row without the screen being reopened.
        assertEquals(0, custom.getAdapter().getCount());
    }

    @Test
    public void emptiedSlotKeepsItsPlaceInThePalette() {
        ActivityTabForRGB screen = dynamicTab();
        screen.findViewById(R.id.f_dynamic__btnAddCustom).performClick();
        ActivityCustomMode editor = editorStartedBy(screen);
        View slots = editor.findViewById(R.id.a_custom_mode_color16View);

        // a long press on the second slot (green) empties it, and the editor previews the mode
        float x = slots.getWidth() * 1.5f / 16;
        long t = SystemClock.uptimeMillis();
        // The down event comes before the long click, so the view has a touch position from which
        // to pick the slot.
        slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slots.performLongClick();

        assertTrue(TestHosts.waitFor(() -> rgb.palette != null, 3000));
        // Green at index 1 becomes 0x010203 while red, blue and white stay at indexes 0, 2 and 3.
        // The emptied slot is not closed up.
        assertArrayEquals(new int[]{0xFF0000, 0x010203, 0x0000FF, 0xFFFFFF, 0x010203}, java.util.Arrays.copyOf(rgb.palette, 5));
    }
}
