/*
 * Runs the switch screens against one four-channel switch of type 0x96, started once for the whole
 * class. Before each test the switch's channel, power-on and timer state is reset and the app
 * connects again; after each test the connections are reset. Tests open ActivityTabForSwitch and
 * show a tab, waiting for its load, or build the next activity from the intent the screen started
 * and hand results back by hand. Assertions read the switch's fields: channel bytes (0x23 on, 0x24
 * off), power-on bytes, and timer, delay and cycle slots as byte arrays.
 */
package com.welrerio.wifi;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.view.WheelView.WheelView;

import base.common.util.DateFormatter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The switch jobs against a 4-channel switch (0x96) on the device stand-in: channels, power-on
 * state, timers, delay and cycle timers, each from the screen the app opens for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchJobsTest {
    /**
     * The same MAC is used both to start the switch and to connect to it.
     */
    static final String MAC = "AABBCCDD0071";
    /**
     * Static, so every test in the class shares one switch whose fields connect() resets.
     */
    static LedDeviceStandIn lan;
    static LedDeviceStandIn.Device dev;
    /**
     * The connection made in connect(), replaced for each test.
     */
    BaseDeviceInfo device;

    @BeforeClass
    public static void up() throws Exception {
        // One device of type 0x96 at 127.0.0.71.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.71", MAC, "AK001-ZJ200", 0x96});
        dev = lan.getDevices().get(0);
    }

    @AfterClass
    public static void down() {
        // Runs once, after all tests.
        lan.stop();
    }

    @Before
    public void connect() throws Exception {
        // a switch with all channels on, keeping their state at power-on, and no timers
        Arrays.fill(dev.channels, 0x23);
        // 240 is the value the settings test later reads back as keep.
        Arrays.fill(dev.electrify, 240);
        // Null slots mean the switch holds no timer, delay or cycle entries. The tests wait for
        // these fields to turn non-null as the sign of a write.
        dev.timerSlots = dev.delaySlots = dev.cycleSlots = null;
        device = TestHosts.connectLocal(MAC, "127.0.0.1");
        assertNotNull(device);
    }

    @After
    public void disconnect() {
        // Drops the connection so the next test's connect() starts fresh.
        ConnectionManager.getInstance().reset();
    }

    /** The tab screen of the switch, as MainFragment starts it for a device row. */
    ActivityTabForSwitch openSwitch() {
        return DeviceScreens.start(ActivityTabForSwitch.class, device);
    }

    /** Shows tab i and waits until its first load has hidden the loading dialog. */
    static void showTab(ActivityTabForSwitch a, int i) {
        // Switching the page creates the tab's fragment. Idling 200 ms lets its load begin before
        // the wait checks the latest dialog.
        a.viewPager.setCurrentItem(i);
        DeviceScreens.idle(200);
        assertTrue(TestHosts.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000));
    }

    @Test
    public void tapSwitchesChannel() {
        ActivityTabForSwitch a = openSwitch();
        // Row 3 is channel 3, which is index 2 of dev.channels.
        a.findViewById(R.id.rl_power3).performClick();
        assertTrue(TestHosts.waitFor(() -> dev.channels[2] == 0x24, 5000));
        // Only the tapped channel changes; the icon turns grey when the send is done.
        assertEquals(Arrays.toString(new int[]{0x23, 0x23, 0x24, 0x23}), Arrays.toString(dev.channels));
        // power3On turning false is the point where the icon goes grey.
        assertTrue(TestHosts.waitFor(() -> !((SwitchPowerFragment) a.fragments.get(0)).power3On, 5000));
    }

    @Test
    public void powerOnStateIsReadAndSaved() throws Exception {
        // The settings screen reads these on open: 15 shows as on and 255 as off, for channels 1
        // and 2.
        dev.electrify[0] = 15;
        dev.electrify[1] = 255;
        // opened from the switch screen's settings menu
        ActivityTabForSwitch a = openSwitch();
        shadowOf(a).clickMenuItem(R.id.menu_switch_setting);
        // The settings activity is built from the intent the menu click started, just as it would
        // be launched.
        ActivitySettingSwitch s = Robolectric.buildActivity(ActivitySettingSwitch.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = s.findViewById(R.id.lv_setting);
        // The row is read only after loading the power-on state reports success.
        assertTrue(TestHosts.waitFor(() -> s.electrifyState == ActivitySettingSwitch.ElectrifyState.STATE_SUCCESS, 5000));
        View row = list.getAdapter().getView(0, null, list);
        String detail = ((TextView) row.findViewById(R.id.tv_device_detail)).getText().toString();
        // The circled digits 1 and 2 head each channel's state in the row detail.
        assertTrue(detail, detail.startsWith("\u2460:" + s.getString(R.string.electrify_state_on) + ", \u2461:" + s.getString(R.string.electrify_state_off)));

        // Opens the power-on popup; its buttons are found in the window through
        // TestHosts.windowView.
        row.findViewById(R.id.rl_device_root).performClick();
        TestHosts.windowView(R.id.rb_channel1_keep).performClick();
        TestHosts.windowView(R.id.rb_channel4_off).performClick();
        TestHosts.windowView(R.id.pop_mode_seletor_rgb_btnConfirm).performClick();
        // After confirming, channel 1 is set to keep (240) and channel 4 to off (255). Channel 2
        // keeps its 255 and channel 3 its 240 from connect(), which gives 240, 255, 240, 255.
        assertTrue(TestHosts.waitFor(() -> dev.electrify[0] == 240, 5000));
        assertEquals(Arrays.toString(new int[]{240, 255, 240, 255}), Arrays.toString(dev.electrify));
    }

    @Test
    public void switchSettingsCloseWhenTheSwitchIsOffline() {
        ActivityTabForSwitch a = openSwitch();
        shadowOf(a).clickMenuItem(R.id.menu_switch_setting);
        // The switch drops off the network before the settings screen opens.
        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound);
        ActivitySettingSwitch s = Robolectric.buildActivity(ActivitySettingSwitch.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The settings screen finishes itself during setup when its device is no longer found
        // locally.
        assertTrue(s.isFinishing());
    }

    @Test
    public void addAndDeleteSwitchTimer() throws Exception {
        ActivityTabForSwitch a = openSwitch();
        // Tab 1 is the timer tab.
        showTab(a, 1);
        SwitchTimerFragment f = (SwitchTimerFragment) a.fragments.get(1);
        // The device clock heads the tab; no timer yet.
        String clock = f.timeText.getText().toString();
        // A clock that is non-empty and not "Error!" means the device time was read.
        assertTrue(clock, !clock.isEmpty() && !clock.equals("Error!"));
        assertEquals(0, f.timerItems.size());

        f.addButton.performClick();
        // The editor is started for a result; the test builds it from that intent and later hands
        // its result back itself.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // Channel 3 is ticked on top of channel 1, which the slot bytes show is already chosen.
        ActivityCMDTimerEditorSwitch e = Robolectric.buildActivity(ActivityCMDTimerEditorSwitch.class, next.intent).setup().get();
        ((CheckBox) e.findViewById(R.id.a_timer_editor_cbChannel3)).setChecked(true);
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();
        // timerSlots turns non-null only when the switch receives a timer write.
        assertTrue(TestHosts.waitFor(() -> dev.timerSlots != null, 5000));
        // Slot 1: enabled, a one-off date, channels 1 and 3 on (35), 2 and 4 unchanged (0).
        assertEquals((byte) 0xF0, dev.timerSlots[0]);
        // Byte 7 of the slot is 0, so no weekday is set for this one-off timer.
        assertEquals(0, dev.timerSlots[7]);
        assertEquals(Arrays.toString(new byte[]{35, 0, 35, 0}), Arrays.toString(Arrays.copyOfRange(dev.timerSlots, 8, 12)));
        // Byte 12 starts slot 2, which stays disabled (0x0F), so the new timer took only slot 1.
        assertEquals((byte) 0x0F, dev.timerSlots[12]);

        assertTrue(TestHosts.waitFor(() -> e.isFinishing(), 5000));
        // The editor's result code and data are passed back by hand, and the list then refreshes
        // to one item.
        shadowOf(a).receiveResult(next.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertTrue(TestHosts.waitFor(() -> f.timerItems.size() == 1, 5000));

        ListView list = a.findViewById(R.id.a_timer_list_listView);
        // A long press on row 0 opens an action sheet; item 1 deletes the timer, and the switch
        // then marks slot 1 disabled (0x0F).
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        TestHosts.pickActionSheetItem(1);
        assertTrue(TestHosts.waitFor(() -> dev.timerSlots[0] == 0x0F, 5000));
    }

    @Test
    public void timerRowShowsItsValues() {
        // The switch holds one timer: Monday and Friday at 07:30, channels 2 and 4 on.
        dev.timerSlots = new byte[96];
        // Slot layout: enable byte 0xF0, three zero date bytes, hour 7, minute 30, a zero byte,
        // and weekday bits 2 | 32 (34), which the row shows as Mo and Fr. Then come four channel
        // bytes, with 35 on channels 2 and 4.
        byte[] weekly = {(byte) 0xF0, 0, 0, 0, 7, 30, 0, 2 | 32, 0, 35, 0, 35};
        System.arraycopy(weekly, 0, dev.timerSlots, 0, 12);
        // Slots 2 to 8 (offsets 12 to 84) start with 0x0F so they count as empty, leaving exactly
        // one row in the list.
        for (int off = 12; off < 96; off += 12) dev.timerSlots[off] = 0x0F;
        ActivityTabForSwitch a = openSwitch();
        showTab(a, 1);
        ListView list = a.findViewById(R.id.a_timer_list_listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The expected time is formatted the app's own way, so the check holds under both 12- and
        // 24-hour formats.
        assertEquals(DateFormatter.formatTime(a, 7, 30), ((TextView) row.findViewById(R.id.list_item_timer_list_tvTime)).getText().toString());
        // The chosen days are the ones not dimmed.
        Spanned days = (Spanned) ((TextView) row.findViewById(R.id.list_item_timer_list_tvDate)).getText();
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < days.length(); i++) {
            // A character without a ForegroundColorSpan is one the row left undimmed.
            if (days.getSpans(i, i + 1, ForegroundColorSpan.class).length == 0) chosen.append(days.charAt(i));
        }
        assertEquals(a.getString(R.string.TIMER_Mo) + " " + a.getString(R.string.TIMER_Fr) + " ", chosen.toString());
        assertEquals("Channels", ((TextView) row.findViewById(R.id.list_item_timer_list_tvMode)).getText().toString());
        String on = a.getString(R.string.txt_ON), off = a.getString(R.string.txt_OFF);
        // A channel byte of 0 reads as OFF and 35 as ON, each label followed by its state.
        assertEquals(a.getString(R.string.main_list_channel_1) + off + " " + a.getString(R.string.main_list_channel_2) + on + " "
                + a.getString(R.string.main_list_channel_3) + off + " " + a.getString(R.string.main_list_channel_4) + on,
                ((TextView) row.findViewById(R.id.list_item_timer_list_tvChannel)).getText().toString());
    }

    @Test
    public void setDelayTimer() {
        ActivityTabForSwitch a = openSwitch();
        // Tab 2 is the delay tab.
        showTab(a, 2);
        SwitchDelayFragment f = (SwitchDelayFragment) a.fragments.get(2);
        assertEquals(0, f.timerList.size());

        f.getView().findViewById(R.id.a_timer_list_btnAddTimer).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // The add button must open the delay editor, not the timer editor.
        assertEquals(ActivityCMDTimerEditorDelay.class.getName(), next.intent.getComponent().getClassName());
        ActivityCMDTimerEditorDelay e = Robolectric.buildActivity(ActivityCMDTimerEditorDelay.class, next.intent).setup().get();
        // One hour and 30 minutes from now, switching channel 2 on: the user clears channel 1
        // (chosen for a new delay) and chooses channel 2 on their labels.
        e.findViewById(R.id.select_channel_1).performClick();
        // Each click toggles its channel, so channel 1 clears and channel 2 becomes chosen.
        e.findViewById(R.id.select_channel_2).performClick();
        ((WheelView) e.findViewById(R.id.wv_hour)).setSelectedIndex(1);
        ((WheelView) e.findViewById(R.id.wv_minute)).setSelectedIndex(30);
        // Taken right after the wheels are set to 1 h 30 min, so due matches the time the app
        // computes from its own clock.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, 90);
        e.findViewById(R.id.btn_save).performClick();
        assertTrue(TestHosts.waitFor(() -> dev.delaySlots != null, 5000));
        // Byte 0 marks the slot enabled, bytes 4 and 5 hold the due hour and minute, and bytes 8
        // to 11 set only channel 2 on (35).
        assertEquals((byte) 0xF0, dev.delaySlots[0]);
        assertEquals(due.get(Calendar.HOUR_OF_DAY), dev.delaySlots[4]);
        assertEquals(due.get(Calendar.MINUTE), dev.delaySlots[5]);
        assertEquals(Arrays.toString(new byte[]{0, 35, 0, 0}), Arrays.toString(Arrays.copyOfRange(dev.delaySlots, 8, 12)));

        assertTrue(TestHosts.waitFor(() -> e.isFinishing(), 5000));
        // The editor must report RESULT_OK before its result is handed to the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertTrue(TestHosts.waitFor(() -> f.timerList.size() == 1, 5000));
    }

    @Test
    public void editOffDelayKeepsItsChannel() throws Exception {
        // The switch holds one delay, two hours from now, switching channel 2 off (36).
        Calendar due = Calendar.getInstance();
        due.add(Calendar.HOUR_OF_DAY, 2);
        dev.delaySlots = new byte[96];
        // Byte 1 is the year minus 2000 and byte 2 is the month plus 1, because Calendar months
        // start at 0. Byte 9 (channel 2) is 36, meaning off.
        byte[] delay = {(byte) 0xF0, (byte) (due.get(Calendar.YEAR) - 2000), (byte) (due.get(Calendar.MONTH) + 1),
                (byte) due.get(Calendar.DAY_OF_MONTH), (byte) due.get(Calendar.HOUR_OF_DAY), (byte) due.get(Calendar.MINUTE), 0, 0, 0, 36, 0, 0};
        System.arraycopy(delay, 0, dev.delaySlots, 0, 12);
        for (int off = 12; off < 96; off += 12) dev.delaySlots[off] = 0x0F;
        // Kept to spot a write: the wait below looks for a different array rather than different
        // bytes, since an unchanged save writes the same bytes.
        byte[] stored = dev.delaySlots;
        ActivityTabForSwitch a = openSwitch();
        showTab(a, 2);
        ListView list = a.findViewById(R.id.lv_switch_delay);
        assertEquals(1, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Action sheet item 0 opens the editor for the pressed delay.
        TestHosts.pickActionSheetItem(0);
        ActivityCMDTimerEditorDelay e = Robolectric.buildActivity(ActivityCMDTimerEditorDelay.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The editor shows the delay's channel as chosen, and saving it unchanged keeps it.
        assertTrue(e.findViewById(R.id.select_channel_2).isActivated());
        e.findViewById(R.id.btn_save).performClick();
        assertTrue(TestHosts.waitFor(() -> dev.delaySlots != stored, 5000));
        // Channel 2 still reads 36, so its off state survived the edit.
        assertEquals(Arrays.toString(new byte[]{0, 36, 0, 0}), Arrays.toString(Arrays.copyOfRange(dev.delaySlots, 8, 12)));
        assertTrue(TestHosts.waitFor(() -> e.isFinishing(), 5000));
    }

    @Test
    public void tabsCloseTheScreenWhenTheSwitchDropsOff() {
        ActivityTabForSwitch a = openSwitch();
        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound);
        // Each tab then shown is created without an active device: delay, cycle, then timer,
        // which brings the power tab back.
        for (int tab : new int[]{2, 3, 1}) {
            a.viewPager.setCurrentItem(tab);
            DeviceScreens.idle(200);
        }
        // Read right after the last idle, with no wait.
        assertTrue(a.isFinishing());
    }

    @Test
    public void setCycleTimer() throws Exception {
        ActivityTabForSwitch a = openSwitch();
        showTab(a, 3);
        SwitchCycleFragment f = (SwitchCycleFragment) a.fragments.get(3);
        // There is one cycle per channel, and all four are visible.
        assertEquals(4, f.visibleCycles.size());

        // Channel 2 first: off every 1:20, and 0:30 after that on.
        ViewPager pager = a.findViewById(R.id.vp_switch_cycle);
        // Child 1 of the cycle pager is taken as channel 2's page, and child 0 below as channel
        // 1's.
        View page2 = pager.getChildAt(1);
        // 1 h 20 min is stored as 80 minutes.
        pickTime(page2, R.id.ll_cycle_period, 1, 20);
        page2.findViewById(R.id.ll_cycle_execute).performClick();
        // Action sheet item 1 is off (36) and item 0 is on (35), as the slot bytes below show.
        TestHosts.pickActionSheetItem(1);
        // Ticking cb_cycle_after adds a second step that runs after its own period.
        page2.findViewById(R.id.cb_cycle_after).performClick();
        pickTime(page2, R.id.ll_cycle_period_after, 0, 30);
        page2.findViewById(R.id.ll_cycle_execute_after).performClick();
        TestHosts.pickActionSheetItem(0);
        ((SwitchButton) page2.findViewById(R.id.f_cycle_timer_switch)).setChecked(true);
        // Turning the switch on sends the cycle. Channel 2's slot starts at byte 13, so the enable
        // byte there shows it was written.
        assertTrue(TestHosts.waitFor(() -> dev.cycleSlots != null && dev.cycleSlots[13] == (byte) 0xF0, 5000));

        View page = pager.getChildAt(0);
        pickTime(page, R.id.ll_cycle_period, 0, 30);
        // The row shows the period as hours:minutes.
        assertEquals("0:30", ((TextView) page.findViewById(R.id.tv_cycle)).getText().toString());
        page.findViewById(R.id.ll_cycle_execute).performClick();
        TestHosts.pickActionSheetItem(0);
        ((SwitchButton) page.findViewById(R.id.f_cycle_timer_switch)).setChecked(true);
        // Channel 1's write must leave channel 2's slot as it was set, which is checked below.
        assertTrue(TestHosts.waitFor(() -> dev.cycleSlots[0] == (byte) 0xF0, 5000));
        // Channel 1: enabled, switch on every 0:30 (the period as minutes, low byte last).
        assertEquals(35, dev.cycleSlots[7]);
        // Each slot is 13 bytes: byte 7 is the action and bytes 8-9 the period in minutes, high
        // byte first, so 0:30 becomes {0, 30}.
        assertEquals(Arrays.toString(new byte[]{0, 30}), Arrays.toString(Arrays.copyOfRange(dev.cycleSlots, 8, 10)));
        // Channel 2 as it was set: enabled, off every 80 minutes, on 30 minutes after.
        assertEquals((byte) 0xF0, dev.cycleSlots[13]);
        // Channel 2's slot starts at byte 13: action at 20 (36, off), period at 21-22 ({0, 80} for
        // 1:20), after-action at 23 (35, on) and after-period at 24-25 ({0, 30}).
        assertEquals(Arrays.toString(new byte[]{36, 0, 80, 35, 0, 30}), Arrays.toString(Arrays.copyOfRange(dev.cycleSlots, 20, 26)));
        // Byte 26 starts channel 3's slot, which is still disabled.
        assertEquals((byte) 0x0F, dev.cycleSlots[26]);
    }

    /** Opens the time picker of this row of a cycle page and confirms hours and minutes. */
    private static void pickTime(View page, int row, int hour, int minute) throws Exception {
        // Opens the time picker popup; its wheels are then found in the window, not in the page.
        page.findViewById(row).performClick();
        // The wheel index is used as the value itself: index 1 gives 1 h and index 30 gives 30
        // min, as the slots and the "0:30" text confirm.
        TestHosts.<WheelView>windowView(R.id.wv_hour).setSelectedIndex(hour);
        TestHosts.<WheelView>windowView(R.id.wv_min).setSelectedIndex(minute);
        TestHosts.windowView(R.id.pop_picker_time_btnConfirm).performClick();
    }
}
