/*
 * Exercises ActivityCMDTimerList and its two editors against three devices that differ in product
 * id, checking both the screens and the raw timer bytes each device ends up holding. A seeded
 * timerSlots array holds six 14-byte slots (84 bytes). Each test seeds or nulls that array,
 * connects with TestHosts.connectLocal, and opens the list with openList. It then drives an editor
 * started for result through editor and hands the result back with returnTo. Writes reach the
 * device asynchronously, so checks poll with TestHosts.waitFor instead of reading once. The @After
 * hook resets the shared ConnectionManager between tests.
 */
package com.welrerio.wifi;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.view.WeekPickView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Calendar;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timer list of a light (RGB controller 0x33, RGBW bulb 0x44, ceiling light 0x09) on the device
 * stand-in: add, edit, enable/disable and delete timers with their actions, and the sunrise/sunset
 * timer.
 */
@RunWith(RobolectricTestRunner.class)
public class LightTimerJobsTest {
    static final String RGB = "AABBCCDD0072";
    static final String RGBW = "AABBCCDD0073";
    static final String CEILING = "AABBCCDD0074";
    static LedDeviceStandIn lan;

    @BeforeClass
    public static void up() throws Exception {
        // All three report the same model, so only the product id tells them apart.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.72", RGB, "AK001-ZJ200", 0x33},
                new Object[]{"127.0.0.73", RGBW, "AK001-ZJ200", 0x44},
                new Object[]{"127.0.0.74", CEILING, "AK001-ZJ200", 0x09});
    }

    @AfterClass
    public static void down() {
        lan.stop();
    }

    @After
    public void disconnect() {
        // Drops the shared connection state after each test, so the next connectLocal does not
        // start with one left over from before.
        ConnectionManager.getInstance().reset();
    }

    /**
     * Linear search by MAC; an unknown MAC fails the test with that MAC as the message.
     */
    static LedDeviceStandIn.Device standIn(String mac) {
        for (LedDeviceStandIn.Device d : lan.getDevices()) {
            if (d.mac.equals(mac)) return d;
        }
        throw new AssertionError(mac);
    }

    /** The timer list as the tab screen's timer menu opens it, once its first load has put the device clock in the layout's "Time". */
    static ActivityCMDTimerList openList(BaseDeviceInfo device) {
        ActivityCMDTimerList l = DeviceScreens.start(ActivityCMDTimerList.class, device);
        String placeholder = l.getString(R.string.label_a_timer_list_tvTime);
        // The label shows the placeholder string until the device clock has been read, which marks
        // the end of the first load; after 8 seconds without that change the test fails.
        assertTrue("device clock", TestHosts.waitFor(() -> !l.timeLabel.getText().toString().equals(placeholder), 8000));
        return l;
    }

    /** Starts the editor the list asked for; returns it and the request. */
    static <T extends android.app.Activity> T editor(ActivityCMDTimerList l, Class<T> cls, ShadowActivity.IntentForResult[] request) {
        // Takes the list's latest startActivityForResult and checks that it targets the wanted
        // editor class. The editor is then built from that same intent, so it sees the extras the
        // list sent.
        request[0] = shadowOf(l).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, request[0].intent).setup().get();
    }

    /** Hands the editor's result back to the list once the editor has saved and closed. */
    static void returnTo(ActivityCMDTimerList l, android.app.Activity e, ShadowActivity.IntentForResult request) {
        assertTrue(TestHosts.waitFor(e::isFinishing, 5000));
        // Forwards the editor's result code and intent to the list as an activity result for the
        // original request.
        shadowOf(l).receiveResult(request.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // The condition never holds, so this only lets up to 50 ms pass for the list to act on the
        // result.
        TestHosts.waitFor(() -> false, 50);
    }

    /** A tap in the middle of view v at fraction x of its width. */
    static void tap(View v, float x) {
        // Waits for layout, since a zero width would put every tap at x 0.
        TestHosts.waitFor(() -> v.getWidth() > 0, 2000);
        long t = SystemClock.uptimeMillis();
        float px = v.getWidth() * x;
        float py = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        // The up event follows the down by 50 ms at the same point, so the view receives one short
        // tap at px, py.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    @Test
    public void addWeeklyColourTimerThenDisableIt() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGB);
        // A null slot array lets the wait below detect the first write, and the list opens with no
        // timers.
        dev.timerSlots = null;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGB, "127.0.0.1"));
        assertEquals(0, l.timerItems.size());

        l.findViewById(R.id.a_timer_list_btnAddTimer).performClick();
        // Item 0 of the add sheet opens the ordinary timer editor; addSunsetTimer picks item 1 for
        // the sunrise/sunset editor.
        TestHosts.pickActionSheetItem(0);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditor e = editor(l, ActivityCMDTimerEditor.class, request);
        // Action: RGB, the picker's colour at half brightness.
        e.findViewById(R.id.a_timer_editor_layoutAction).performClick();
        TestHosts.pickActionSheetItem(2);
        TestHosts.<SeekBar>windowView(R.id.pop_mode_seletor_rgb_seekBarLight).setProgress(50);
        TestHosts.windowView(R.id.pop_mode_seletor_rgb_btnConfirm).performClick();
        // Repeated on Monday and Friday.
        e.findViewById(R.id.a_timer_editor_checkBoxRepeated).performClick();
        WeekPickView week = e.findViewById(R.id.a_timer_editor_viewWeek);
        // 1.5/7 and 5.5/7 of the width are the middles of the second and sixth of seven day cells,
        // which the slot bytes below read as Monday and Friday.
        tap(week, 1.5f / 7);
        tap(week, 5.5f / 7);
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();

        assertTrue(TestHosts.waitFor(() -> dev.timerSlots != null, 5000));
        // The list held no timers, so the new one is expected in the first slot, bytes 0 to 13.
        byte[] slot = Arrays.copyOfRange(dev.timerSlots, 0, 14);
        // enabled, no date, hour/minute, weekday bits Mon (2) + Fri (32), colour 0x61 r g b, on
        assertEquals((byte) 0xF0, slot[0]);
        assertEquals(0, slot[1]);
        assertEquals(2 | 32, slot[7]);
        assertEquals(0x61, slot[8]);
        // Brightness progress 50 gives 128 in each channel of the picker's colour.
        assertEquals(Arrays.toString(new byte[]{(byte) 128, (byte) 128, (byte) 128}), Arrays.toString(Arrays.copyOfRange(slot, 9, 12)));
        assertEquals((byte) 0xF0, slot[13]);
        // The second slot starts with 0x0F, the same first byte a disabled or deleted slot gets in
        // the steps below.
        assertEquals((byte) 0x0F, dev.timerSlots[14]);

        returnTo(l, e, request[0]);
        assertEquals(1, l.timerItems.size());
        ListView list = l.findViewById(R.id.a_timer_list_listView);
        View row = list.getAdapter().getView(0, null, list);
        ((SwitchButton) row.findViewById(R.id.list_item_timer_list_SwitchButton)).setChecked(false);
        assertTrue(TestHosts.waitFor(() -> dev.timerSlots[0] == 0x0F, 5000));
        assertEquals(2 | 32, dev.timerSlots[7]);
    }

    @Test
    public void editDeviceTimerToOneOffWhiteThenDeleteIt() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGBW);
        // The device holds one timer: every day at 07:30, switch on.
        dev.timerSlots = new byte[84];
        // Bytes 4 and 5 are hour 7 and minute 30, byte 7 at 0xFE is the every-day weekday pattern,
        // and byte 13 at 0xF0 switches on.
        byte[] daily = {(byte) 0xF0, 0, 0, 0, 7, 30, 0, (byte) 0xFE, 0, 0, 0, 0, 0, (byte) 0xF0};
        System.arraycopy(daily, 0, dev.timerSlots, 0, 14);
        // Marks slots 1 to 5, at offsets 14, 28, 42, 56 and 70, with 0x0F so only the first slot
        // is listed.
        for (int off = 14; off < 84; off += 14) dev.timerSlots[off] = 0x0F;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGBW, "127.0.0.1"));
        assertEquals(1, l.timerItems.size());
        assertEquals(7, l.timerItems.get(0).hour);

        ListView list = l.findViewById(R.id.a_timer_list_listView);
        list.performItemClick(null, 0, 0);
        // Item 0 of the row's sheet edits the timer; item 1, used further down, deletes it.
        TestHosts.pickActionSheetItem(0);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditor e = editor(l, ActivityCMDTimerEditor.class, request);
        // Action: warm white at full brightness; repeat off, so it runs once at the next 07:30.
        e.findViewById(R.id.a_timer_editor_layoutAction).performClick();
        TestHosts.pickActionSheetItem(3);
        TestHosts.windowView(R.id.pop_mode_seletor_warm_btnConfirm).performClick();
        e.findViewById(R.id.a_timer_editor_checkBoxRepeated).performClick();
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();

        // Works out the next 07:30 the app should write: today if that time is still ahead,
        // otherwise tomorrow. At 09:00 the date moves one day on; at 06:00 it stays today.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 7);
        next.set(Calendar.MINUTE, 30);
        if (!next.after(Calendar.getInstance())) next.add(Calendar.DAY_OF_MONTH, 1);
        // Turning repeat off drops the weekday byte to 0, which shows the edited slot has been
        // written.
        assertTrue(TestHosts.waitFor(() -> dev.timerSlots[7] == 0, 5000));
        // The year byte keeps only the part above 2000, and the month gets +1 because
        // Calendar.MONTH counts from 0. Byte 8 at 0x61 with byte 12 at 255 is warm white at full
        // brightness.
        assertEquals(Arrays.toString(new byte[]{(byte) 0xF0, (byte) (next.get(Calendar.YEAR) - 2000), (byte) (next.get(Calendar.MONTH) + 1),
                        (byte) next.get(Calendar.DAY_OF_MONTH), 7, 30, 0, 0, 0x61, 0, 0, 0, (byte) 255, (byte) 0xF0}),
                Arrays.toString(Arrays.copyOfRange(dev.timerSlots, 0, 14)));

        returnTo(l, e, request[0]);
        list.performItemClick(null, 0, 0);
        TestHosts.pickActionSheetItem(1);
        // Deleting writes 0x0F into the slot's first byte, after which the list drops the row.
        assertTrue(TestHosts.waitFor(() -> dev.timerSlots[0] == 0x0F, 5000));
        assertTrue(TestHosts.waitFor(() -> l.timerItems.isEmpty(), 5000));
    }

    @Test
    public void editTimerOfAModeNotInTheModeList() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGBW);
        // The device holds one timer: every day at 07:30, mode 0x60, which the mode list lacks.
        dev.timerSlots = new byte[84];
        // Action byte 0x60 has no entry in the mode list, so the editor is expected to fall back
        // to the generic function label.
        byte[] daily = {(byte) 0xF0, 0, 0, 0, 7, 30, 0, (byte) 0xFE, 0x60, 0, 0, 0, 0, (byte) 0xF0};
        System.arraycopy(daily, 0, dev.timerSlots, 0, 14);
        for (int off = 14; off < 84; off += 14) dev.timerSlots[off] = 0x0F;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGBW, "127.0.0.1"));
        assertEquals(0x60, l.timerItems.get(0).action);

        ListView list = l.findViewById(R.id.a_timer_list_listView);
        list.performItemClick(null, 0, 0);
        TestHosts.pickActionSheetItem(0);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditor e = editor(l, ActivityCMDTimerEditor.class, request);
        assertEquals(e.getString(R.string.TIMER_Edit_Action_Function),
                ((TextView) e.findViewById(R.id.a_timer_editor_tvAction)).getText().toString());
    }

    @Test
    public void rowsReusedAfterADeleteShowTheirOwnText() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGBW);
        // Every day: 06:10 warm white 100%, 07:25 a built-in mode, 19:40 red at 65%.
        dev.timerSlots = new byte[84];
        // The red timer's byte 9 of 166 is later shown as 65%, since 166 / 255 is about 0.651.
        byte[][] timers = {{(byte) 0xF0, 0, 0, 0, 6, 10, 0, (byte) 0xFE, 0x61, 0, 0, 0, (byte) 255, (byte) 0xF0},
                {(byte) 0xF0, 0, 0, 0, 7, 25, 0, (byte) 0xFE, 0x26, 1, 0, 0, 0, (byte) 0xF0},
                {(byte) 0xF0, 0, 0, 0, 19, 40, 0, (byte) 0xFE, 0x61, (byte) 166, 0, 0, 0, (byte) 0xF0}};
        // Slot i occupies bytes 14*i to 14*i+13, so the three timers fill offsets 0, 14 and 28;
        // the loop after marks offsets 42, 56 and 70 unused.
        for (int i = 0; i < 3; i++) System.arraycopy(timers[i], 0, dev.timerSlots, 14 * i, 14);
        for (int off = 42; off < 84; off += 14) dev.timerSlots[off] = 0x0F;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGBW, "127.0.0.1"));
        ListView list = l.findViewById(R.id.a_timer_list_listView);
        // Row views built for the first layout, kept so they can be passed back as convertView
        // after the delete.
        View[] rows = {list.getAdapter().getView(0, null, list), list.getAdapter().getView(1, null, list)};

        list.performItemClick(null, 0, 0);
        TestHosts.pickActionSheetItem(1);
        // Deleting the first timer moves the mode timer to position 0 and the red timer to
        // position 1.
        assertTrue(TestHosts.waitFor(() -> l.timerItems.size() == 2, 5000));
        // the warm-white row's view now shows the mode, the mode row's view the colour
        TextView mode = list.getAdapter().getView(0, rows[0], list).findViewById(R.id.list_item_timer_list_tvMode);
        assertEquals(View.VISIBLE, mode.getVisibility());
        assertTrue(mode.getText().length() > 0);
        TextView level = list.getAdapter().getView(1, rows[1], list).findViewById(R.id.list_item_timer_list_tvCCT);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("65%", level.getText().toString());
    }

    @Test
    public void addModeTimer() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGB);
        dev.timerSlots = null;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGB, "127.0.0.1"));
        l.findViewById(R.id.a_timer_list_btnAddTimer).performClick();
        TestHosts.pickActionSheetItem(0);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditor e = editor(l, ActivityCMDTimerEditor.class, request);
        // Action: the second built-in mode at full speed, once, two minutes from now.
        e.findViewById(R.id.a_timer_editor_layoutAction).performClick();
        // On this device item 3 of the action sheet opens the built-in mode picker; list position
        // 1 is its second mode.
        TestHosts.pickActionSheetItem(3);
        TestHosts.<ListView>windowView(R.id.pop_mode_seletor_function_listView).performItemClick(null, 1, 1);
        TestHosts.<SeekBar>windowView(R.id.pop_mode_seletor_function_seekBarSpeed).setProgress(100);
        TestHosts.windowView(R.id.pop_mode_seletor_function_btnConfirm).performClick();
        // The chosen mode code is read from the editor, so the assertions below need not hard-code
        // it.
        int mode = e.currentItem.action;
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();

        assertTrue(TestHosts.waitFor(() -> dev.timerSlots != null, 5000));
        assertEquals(mode, dev.timerSlots[8] & 0xFF);
        // The written mode must be neither 0 nor the colour action 0x61.
        assertTrue(mode != 0 && mode != 0x61);
        // At full speed (progress 100) the byte after the mode is 1.
        assertEquals(1, dev.timerSlots[9]);
        assertEquals(0, dev.timerSlots[7]);
        // The timer runs once, so it carries a date with a year byte above 0 and a weekday byte of
        // 0.
        assertTrue(dev.timerSlots[1] > 0);
    }

    @Test
    public void addCeilingCctTimerAtZeroBrightness() throws Exception {
        LedDeviceStandIn.Device dev = standIn(CEILING);
        dev.timerSlots = null;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(CEILING, "127.0.0.1"));
        l.findViewById(R.id.a_timer_list_btnAddTimer).performClick();
        TestHosts.pickActionSheetItem(0);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditor e = editor(l, ActivityCMDTimerEditor.class, request);
        // Action: CCT with the brightness bar at 0, so warm and cool are both 0.
        e.findViewById(R.id.a_timer_editor_layoutAction).performClick();
        TestHosts.pickActionSheetItem(2);
        TestHosts.<SeekBar>windowView(R.id.pop_mode_seletor_cct_seekBarLight).setProgress(0);
        TestHosts.windowView(R.id.pop_mode_seletor_cct_btnConfirm).performClick();
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();

        assertTrue(TestHosts.waitFor(() -> dev.timerSlots != null, 5000));
        // colour 0x61, the type-9 marker B1, cool share 0, level 0
        assertEquals(Arrays.toString(new byte[]{0x61, (byte) 0xB1, 0, 0}), Arrays.toString(Arrays.copyOfRange(dev.timerSlots, 8, 12)));
        // The editor still closes after the write even when both white levels are 0.
        assertTrue(TestHosts.waitFor(e::isFinishing, 5000));
    }

    @Test
    public void addSunsetTimer() throws Exception {
        LedDeviceStandIn.Device dev = standIn(RGB);
        dev.timerSlots = null;
        ActivityCMDTimerList l = openList(TestHosts.connectLocal(RGB, "127.0.0.1"));
        l.findViewById(R.id.a_timer_list_btnAddTimer).performClick();
        TestHosts.pickActionSheetItem(1);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ActivityCMDTimerEditorSun e = editor(l, ActivityCMDTimerEditorSun.class, request);
        // From full to off over 45 minutes: a sunset.
        tap(e.findViewById(R.id.a_timer_editor_seekBarBeginning), 1f);
        tap(e.findViewById(R.id.a_timer_editor_seekBarEnding), 0f);
        ((SeekBar) e.findViewById(R.id.a_timer_editor_seekBarDuration)).setProgress(45);
        e.findViewById(R.id.a_timer_editor_Confirm).performClick();

        assertTrue(TestHosts.waitFor(() -> dev.timerSlots != null, 5000));
        // 0xA2 is the sun-timer action, 45 the duration in minutes, then start level 255 and end
        // level 0.
        assertEquals(Arrays.toString(new byte[]{(byte) 0xA2, 45, (byte) 255, 0}), Arrays.toString(Arrays.copyOfRange(dev.timerSlots, 8, 12)));
        returnTo(l, e, request[0]);
        assertEquals(1, l.timerItems.size());
        assertEquals(0xA2, l.timerItems.get(0).action & 0xFF);
        ListView list = l.findViewById(R.id.a_timer_list_listView);
        String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_timer_list_tvMode)).getText().toString();
        // Only the end of the row text is checked: 255 shows as 100%, 0 as 0%, and the duration in
        // minutes follows.
        assertTrue(row, row.endsWith(", 100% \u2192 0%, 45 min"));
    }
}
