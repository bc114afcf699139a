/*
 * Drives the symphony tab of ActivityTabForRGB through Robolectric against one LedDeviceStandIn
 * device, started once for the class on a loopback address and shared by every test. The
 * fragment's add and edit actions start ActivityCustomSymphonyEdit for a result. editorStartedBy
 * builds that editor from the captured intent, addStep fills in steps through its popups, and
 * saveEditor hands the editor's result back so the fragment's custom list updates. closeScreens
 * runs after each test so that no tab screen from one test is still running during the next.
 */
package com.welrerio.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.dao.SymphonyHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.LedDeviceStandIn;
import welrerio.wifi.library.model.Module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class SymphonyEffectsTest {
    static final String MAC = "AABBCCDD0111";
    static LedDeviceStandIn lan;

    @BeforeClass
    public static void up() throws Exception {
        // The spec order is {ip, mac, model, type}; TabScreens.connect waits until the app reports
        // this type for the device.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.111", MAC, "AK001-ZJ2101", 0xa1});
    }

    @After
    public void closeScreens() {
        // Pauses, stops and destroys every tab screen that openTabs recorded, then forgets them.
        TabScreens.closeTabs();
    }

    @AfterClass
    public static void down() {
        lan.stop();
    }

    /** Opens the custom symphony editor the way the fragment starts it. */
    static ActivityCustomSymphonyEdit editorStartedBy(ActivityTabForRGB tabs) {
        // Peeking leaves the request queued, so the getNextStartedActivityForResult call in
        // saveEditor later takes this same entry and can pair the result with it.
        Intent intent = Shadows.shadowOf(tabs).peekNextStartedActivityForResult().intent;
        // setup runs the editor through create, start and resume with the fragment's own intent,
        // so edit mode gets the extras of the chosen mode.
        return Robolectric.buildActivity(ActivityCustomSymphonyEdit.class, intent).setup().get();
    }

    /** Saves the editor and hands its result back to the tab screen that started it. */
    static void saveEditor(ActivityTabForRGB tabs, ActivityCustomSymphonyEdit editor, String name) {
        ((EditText) editor.findViewById(R.id.a_custom_symphony_edit_etName)).setText(name);
        editor.findViewById(R.id.a_custom_symphony_edit_btnSave).performClick();
        // Save must close the editor; if it stays open, no result is set and nothing below can
        // reach the fragment.
        assertTrue(editor.isFinishing());
        Intent started = Shadows.shadowOf(tabs).getNextStartedActivityForResult().intent;
        // receiveResult finds the request code through the intent just taken from the queue, then
        // delivers the editor's result code and data to the tab screen.
        Shadows.shadowOf(tabs).receiveResult(started, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        // Runs the main-thread work the result posted, such as the list refresh checked by the
        // callers.
        ShadowLooper.idleMainLooper();
    }

    /** Adds a step through the editor's popup: the effect at that picker row, at that speed bar value. */
    static void addStep(ActivityCustomSymphonyEdit editor, int effectPosition, int speed) {
        editor.findViewById(R.id.a_custom_symphony_edit_btnAdd).performClick();
        // The step editor is the content of the popup window shown last.
        View step = TabScreens.popupView();
        step.findViewById(R.id.pop_symphony_item_edit_layoutBtnEffect).performClick();
        ListView effects = ShadowDialog.getLatestDialog().findViewById(R.id.d_single_item_picker_ListView);
        // getView with a null convertView builds a fresh row for that zero-based position;
        // clicking its radio button picks the effect, so row 4 gives the effect 5 asserted below.
        effects.getAdapter().getView(effectPosition, null, effects).findViewById(R.id.list_item_single_item_picker_radioButton).performClick();
        ((SeekBar) step.findViewById(R.id.pop_symphony_item_edit_seekBarSpeed)).setProgress(speed);
        // Confirm adds the step to the editor's mode; without it the popup closes with nothing
        // added.
        step.findViewById(R.id.pop_symphony_item_edit_btnConfirm).performClick();
    }

    @Test
    public void customSymphonyMadeRunEditedAndDeleted() {
        LedDeviceStandIn.Device dev = lan.getDevices().get(0);
        // connect waits up to 8 s for a LAN connection before the tab screen opens.
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(dev));
        SymphonyFragment f = TabScreens.showTab(tabs, SymphonyFragment.class);

        // make: add a step with effect 5, red on black, at speed 80, and save it as "Waves"
        f.getView().findViewById(R.id.f_dynamic__btnAddCustom).performClick();
        ActivityCustomSymphonyEdit editor = editorStartedBy(tabs);
        addStep(editor, 4, 80);
        saveEditor(tabs, editor, "Waves");
        // The fragment's customModes reflects the saved mode only after the result has been
        // delivered and the looper has run.
        assertEquals(1, f.customModes.size());
        assertEquals("Waves", f.customModes.get(0).getName());

        // run: tapping it sends the 291-byte frame with the step in slot 1, the other 31 empty
        ListView custom = f.getView().findViewById(R.id.f_dynamic_listViewCustom);
        custom.performItemClick(null, 0, 0);
        // waitFor runs the main looper every 20 ms until the device has recorded a custom frame,
        // or fails after 5 s.
        assertTrue(TestHosts.waitFor(() -> dev.customSymphony != null, 5000));
        byte[] frame = dev.customSymphony;
        assertEquals(291, frame.length);
        assertEquals(0x51, frame[0] & 0xFF);
        assertEquals(0xF0, frame[1] & 0xFF);
        // These two bytes hold the effect and speed of the step made above: picker row 4 gives 5,
        // and the bar value is 80.
        assertEquals(5, frame[2]);
        assertEquals(80, frame[3]);
        assertEquals(0xFF, frame[4] & 0xFF);
        assertEquals(0x0F, frame[10] & 0xFF);

        // edit: the menu's Edit reopens it with its step; the speed becomes 30, the name "Sale $5"
        custom.getOnItemLongClickListener().onItemLongClick(custom, null, 0, 0);
        TabScreens.pickFromSheet(1);
        editor = editorStartedBy(tabs);
        assertEquals("Waves", ((EditText) editor.findViewById(R.id.a_custom_symphony_edit_etName)).getText().toString());
        assertEquals(1, editor.symphonyMode.getActions().size());
        // Calling editStep with the step and its index 0 opens the step popup without tapping the
        // row.
        editor.editStep(editor.symphonyMode.getActions().get(0), 0);
        View step = TabScreens.popupView();
        ((SeekBar) step.findViewById(R.id.pop_symphony_item_edit_seekBarSpeed)).setProgress(30);
        step.findViewById(R.id.pop_symphony_item_edit_btnConfirm).performClick();
        // String.contains is a literal match, so the '$' in this name needs no escaping in the
        // dialog check below.
        saveEditor(tabs, editor, "Sale $5");
        assertEquals(1, f.customModes.size());
        assertEquals("Sale $5", f.customModes.get(0).getName());
        assertEquals(5, f.customModes.get(0).getActions().get(0).getType());
        // A bar value of 30 must read back as speed 31, while the effect stays 5.
        assertEquals(31, f.customModes.get(0).getActions().get(0).getSpeed());

        // delete: the menu's Delete asks first, naming the mode, then the mode and its steps are gone
        custom.getOnItemLongClickListener().onItemLongClick(custom, null, 0, 0);
        TabScreens.pickFromSheet(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Shadows.shadowOf(confirm).getMessage().toString().contains("Sale $5"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, f.customModes.size());
        // Reads the modes from storage as well, so a deletion that only emptied the on-screen list
        // would fail here.
        assertEquals(0, SymphonyHelper.getAllModes(false).size());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void draggedStepRowsShowTheStepsAtTheirNewPlaces() {
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(lan.getDevices().get(0)));
        TabScreens.showTab(tabs, SymphonyFragment.class).getView().findViewById(R.id.f_dynamic__btnAddCustom).performClick();
        ActivityCustomSymphonyEdit editor = editorStartedBy(tabs);
        for (int speed : new int[]{72, 35, 90}) {
            // The picker row is the speed mod 20: 72 gives row 12, 35 gives row 15 and 90 gives
            // row 10.
            addStep(editor, speed % 20, speed);
        }
        ShadowLooper.idleMainLooper();
        List<String> before = rowSpeeds(editor);

        // step 1 dragged below step 2, as the editor's touch helper hands the move to its callback
        new SymphonyDragCallback(editor).onMove(editor.stepList,
                editor.stepList.findViewHolderForAdapterPosition(0), editor.stepList.findViewHolderForAdapterPosition(1));
        ShadowLooper.idleMainLooper();
        // Only the first two rows trade places; the third row's text is unchanged.
        assertEquals(Arrays.asList(before.get(1), before.get(0), before.get(2)), rowSpeeds(editor));
        // The greedy ".* " removes everything through the last space, leaving for example "35%".
        // The first step in the model must match that text, so the model was reordered along with
        // the rows.
        assertEquals(Math.round(editor.symphonyMode.getActions().get(0).getSpeed()) + "%", before.get(1).replaceAll(".* ", ""));
    }

    private static List<String> rowSpeeds(ActivityCustomSymphonyEdit editor) {
        List<String> texts = new ArrayList<>();
        // A row without a view holder makes the lookup below return null and the test fail.
        for (int i = 0; i < editor.stepList.getAdapter().getItemCount(); i++) {
            TextView speed = editor.stepList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.list_item_custom_symphony_mode_tvSpeed);
            texts.add(speed.getText().toString());
        }
        return texts;
    }

    @Test
    public void builtInEffectWithSpeed() {
        BaseDeviceInfo d = TabScreens.connect(lan.getDevices().get(0));
        ActivityTabForRGB tabs = TabScreens.openTabs(d);
        SymphonyFragment f = TabScreens.showTab(tabs, SymphonyFragment.class);
        // The speed is set before the tap, so the command that the row sends carries it.
        f.speedSeekBar.setProgress(60);
        ListView list = f.getView().findViewById(R.id.f_dynamic_listViewFunction);
        list.performItemClick(null, 2, 2);
        LedDeviceStandIn.Device dev = lan.getDevices().get(0);
        // Tapping row 2 must put the device in mode 102; the speed then arrives as the bar's 60
        // with no change.
        assertTrue(TestHosts.waitFor(() -> dev.mode == 102, 5000));
        assertEquals(60, dev.speed);
    }
}
