/*
 * Edits one clock-time timer of a digital light and sends the device's whole timer list back.
 * onCreate binds the views, then loads the list from the intent and picks the item by id or
 * creates one. showItem fills in the time, repeat days and action, and through applyAction it also
 * rewrites the item's action fields. Clicks go to onClick, which opens the time or action popups,
 * toggles repeat days, cancels or saves; the popups and week picker report back through helper
 * listener classes that receive this activity. Saving appends a new item once and sends a
 * TimerScheduleCommand to the local and to the remote devices.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.common.util.DateFormatter;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.WeekPickView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Editor for one clock-time timer on a digital light. It can repeat on chosen weekdays and act as
 * on, off or alarm, with an optional flash flag held in payload1.
 */
public class ActivityCMDTimerEditorDigitalLights extends ActivityCMDBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The item being edited. When found, it is the same object as the list entry, so edits land in
     * the list directly.
     */
    TimerDetailItem currentItem;
    private View rootView;
    TextView timeText;
    private TextView detailsText;
    private TextView actionText;
    private CheckBox repeatCheckBox;
    private WeekPickView weekPicker;
    private BorderTextView colorPreview;

    /**
     * All timers from the intent; the whole list is sent on save.
     */
    ArrayList<TimerDetailItem> timerItems = new ArrayList<>();
    private boolean isNewItem = false;

    /**
     * Popup entries in display order, each id paired with its label string.
     */
    private ArrayList<ListValueItem> buildActionList() {
        final ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(1104, getString(R.string.TIMER_Edit_Action_Off_Alarm)));
        list.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_On_Alarm)));
        list.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
        list.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
        list.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_Alarm)));
        return list;
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_layout);
        timeText = (TextView) findViewById(R.id.a_timer_editor_tvTime);
        detailsText = (TextView) findViewById(R.id.a_timer_editor_tvDetails);
        colorPreview = (BorderTextView) findViewById(R.id.a_timer_editor_viewRGB);
        actionText = (TextView) findViewById(R.id.a_timer_editor_tvAction);
        repeatCheckBox = (CheckBox) findViewById(R.id.a_timer_editor_checkBoxRepeated);
        weekPicker = (WeekPickView) findViewById(R.id.a_timer_editor_viewWeek);

        // Cancel, confirm and the action row route to onClick, as do the time text and the repeat
        // box below.
        findViewById(R.id.a_timer_editor_Cancel).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_Confirm).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_layoutAction).setOnClickListener(this);

        timeText.setOnClickListener(this);
        repeatCheckBox.setOnClickListener(this);

        weekPicker.setOnWeekSelectListener(new WeekPickCallback(this));
    }

    private void loadTimerItem() {
        // Copied into the field, so the field stays an empty list if the intent lacks the extra.
        final ArrayList<TimerDetailItem> timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        final String uniId = getIntent().getStringExtra("EditUniID");

        if (timerItems != null)
            this.timerItems.addAll(timerItems);

        currentItem = findItemByUniId(this.timerItems, uniId);

        if (currentItem == null) {
            // With no id or no match, this is a new item that joins the list only on the first
            // save. Its action fields are then set by applyAction, called through showItem.
            currentItem = TimerDetailItem.createAfterMinutes(2);
            isNewItem = true;
        }

        currentItem.enabled = true;
        showItem(currentItem);
    }

    private void saveTimer() {
        // Appended on the first confirm only. Later confirms resend the list that already holds it.
        if (isNewItem == true) {
            timerItems.add(currentItem);
            isNewItem = false;
        }

        // One copy serves both commands, so local and remote devices get the same items.
        ArrayList<TimerDetailItem> timerItems2Save = new ArrayList<>(timerItems);
        ArrayList<BaseDeviceInfo> deviceInfos = this.getLocalDevices();
        ArrayList<BaseDeviceInfo> rdeviceInfos = this.getRemoteDevices();
        final TimerScheduleCommand cmdtimer = new TimerScheduleCommand(deviceInfos, timerItems2Save);
        final TimerScheduleCommand rcmdtimer = new TimerScheduleCommand(rdeviceInfos, timerItems2Save);
        this.showLoading(getString(R.string.str_Saving));
        this.sendCommands(cmdtimer, rcmdtimer, new DigitalLightsTimerSaveCallback(this));
    }

    private void showTimePicker() {
        TimePickerPopup popup = new DigitalLightTimerTimeListener(this, this);
        // The picker opens on the item's current hour and minute.
        popup.setTime(currentItem.hour, currentItem.minute);
        popup.showAtLocation(rootView);
    }

    private void showActionPicker() {
        final ArrayList<ListValueItem> actionList = buildActionList();
        ActionSheetPopup popup = new DigitalLightTimerValueListener(this, context);
        popup.setItems(actionList);
        popup.showAtLocation(rootView);
    }

    /**
     * When checked, the picker is shown and its current day choice is taken. When unchecked, the
     * picker is hidden and all seven days are cleared. The item's hour and minute pass through
     * unchanged either way.
     */
    private void onRepeatToggled() {
        if (repeatCheckBox.isChecked() == true) {
            weekPicker.setVisibility(View.VISIBLE);
            boolean[] items = weekPicker.getWeekSelect();
            currentItem.setSchedule(currentItem.hour, currentItem.minute, items);
        } else {
            weekPicker.setVisibility(View.GONE);
            boolean[] items = new boolean[7];
            for (int i = 0; i < items.length; i++)
                items[i] = false;
            currentItem.setSchedule(currentItem.hour, currentItem.minute, items);
        }
    }

    /**
     * Matches ignoring case and returns the first hit. A null id returns null.
     */
    private TimerDetailItem findItemByUniId(ArrayList<TimerDetailItem> items, String uniId) {
        if (uniId == null)
            return null;
        for (TimerDetailItem ti : items) {
            if (ti.uniqueId.equalsIgnoreCase(uniId))
                return ti;
        }
        return null;
    }

    private void showItem(TimerDetailItem item) {
        DecimalFormat df = new DecimalFormat("00");
        timeText.setText(DateFormatter.format(this.context, item.hour, item.minute));

        // No day set means a one-off timer, so the picker is hidden and the repeat box cleared.
        // Otherwise the days are shown and the box checked.
        boolean[] schedule = item.getWeekDays();
        if (TimerDetailItem.noneTrue(schedule)) {
            weekPicker.setVisibility(View.GONE);
            repeatCheckBox.setChecked(false);
        } else {
            weekPicker.setVisibility(View.VISIBLE);
            weekPicker.setWeekSelect(schedule);
            repeatCheckBox.setChecked(true);
        }

        // payload1 1 means the flash/alarm variant. Any other value is shown as plain.
        if (item.payload1 == 1)
            applyAction(item.action, true);
        else
            applyAction(item.action, false);
    }

    /**
     * Sets the label and also writes action, the active flag and payload1 back into the item.
     * Action 0 makes the item inactive, 1 active, and any other value becomes 2, alarm.
     */
    final void applyAction(int action, boolean flash) {
        // Details and colour preview are hidden on every call. Only the on and off cases without
        // flash return early with payload1 0. Every other path ends at the last line, so alarm
        // ends with payload1 1 even when flash is false, and alarm leaves the active flag as it
        // was.
        detailsText.setVisibility(View.GONE);
        colorPreview.setVisibility(View.GONE);

        if (flash == false) {
            if (action == 1) {
                actionText.setText(getString(R.string.TIMER_Edit_Action_On));
                currentItem.setActive(true);
                currentItem.action = 1;
                currentItem.payload1 = 0;
                return;
            } else if (action == 0) {
                actionText.setText(getString(R.string.TIMER_Edit_Action_Off));
                currentItem.action = 0;
                currentItem.setActive(false);
                currentItem.payload1 = 0;
                return;
            } else {
                actionText.setText(getString(R.string.TIMER_Edit_Action_Alarm));
                currentItem.action = 2;
            }
        } else {
            if (action == 1) {
                actionText.setText(getString(R.string.TIMER_Edit_Action_On_Alarm));
                currentItem.setActive(true);
                currentItem.action = 1;
            } else if (action == 0) {
                actionText.setText(getString(R.string.TIMER_Edit_Action_Off_Alarm));
                currentItem.action = 0;
                currentItem.setActive(false);
            } else {
                actionText.setText(getString(R.string.TIMER_Edit_Action_Alarm));
                currentItem.action = 2;
            }
        }

        currentItem.payload1 = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor_digital_lights);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.setTitle(R.string.timer_EditTitle);

        bindViews();
        loadTimerItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the home arrow is handled here, and it closes the editor without saving.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one action; clicks from any other view are ignored.
        switch (view.getId()) {
            case (R.id.a_timer_editor_layoutAction):
                showActionPicker();
                break;
            case (R.id.a_timer_editor_Cancel):
                finish();
                break;
            case (R.id.a_timer_editor_Confirm):
                saveTimer();
                break;
            case (R.id.a_timer_editor_tvTime):
                showTimePicker();
                break;
            case (R.id.a_timer_editor_checkBoxRepeated):
                onRepeatToggled();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flash) {
        // Sets only the flash flag in payload1, 1 when checked and 0 otherwise, without
        // relabelling or changing the action.
        currentItem.payload1 = flash == true ? (byte) 1 : (byte) 0;
    }
}
