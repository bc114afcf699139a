/*
 * Subclasses call initTimerViews, then loadTimerItem, then bind the item, because binding needs
 * both the views and editItem. Clicks on the four wired views come back through onClick, which
 * routes them to closing, saving, the repeat toggle or the subclass's time picker. The schedule
 * being edited lives only in editItem, and editItem is the list's own object. Saving copies the
 * whole items list, so every timer from the intent is sent again, not only the edited one.
 */
package com.welrerio.wifi;

import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import base.common.util.DateFormatter;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.view.WeekPickView;

import java.util.ArrayList;

/**
 * The parts the sun and switch timer editors share: the time, repeat and week-day views, the timer
 * list and the item edited, read from the intent's "TimerItems" and "EditUniID", and saving the
 * whole list with TimerScheduleCommand. A new item joins the list on the first save.
 */
public abstract class ActivityCMDTimerEditorBase extends ActivityCMDBase implements View.OnClickListener {
    /**
     * Holds every timer from the intent, in intent order; saveTimer sends this whole list.
     */
    ArrayList<TimerDetailItem> items = new ArrayList<>();
    TimerDetailItem editItem;
    TextView timeText;
    View rootView;
    CheckBox repeatCheckBox;
    WeekPickView weekPicker;
    /**
     * True while editItem is not yet in items; the first save clears it, so a second Confirm does
     * not add the item twice.
     */
    private boolean isNewItem = false;

    /**
     * A new item, for an EditUniID that is missing or matches none of the list.
     */
    abstract TimerDetailItem newTimerItem();

    abstract void showTimePicker();

    /**
     * The listener that sendCommands tells once the local and remote commands are done; each
     * editor supplies its own.
     */
    abstract ActivityBase.ActivityCloseListener saveCallback();

    /**
     * Must run after setContentView and before bindSchedule, onRepeatToggled or any click, since
     * those use timeText, repeatCheckBox and weekPicker.
     */
    void initTimerViews() {
        this.rootView = findViewById(R.id.root_layout);
        this.timeText = (TextView) findViewById(R.id.a_timer_editor_tvTime);
        this.repeatCheckBox = (CheckBox) findViewById(R.id.a_timer_editor_checkBoxRepeated);
        this.weekPicker = (WeekPickView) findViewById(R.id.a_timer_editor_viewWeek);
        findViewById(R.id.a_timer_editor_Cancel).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_Confirm).setOnClickListener(this);
        this.timeText.setOnClickListener(this);
        this.repeatCheckBox.setOnClickListener(this);
    }

    void loadTimerItem() {
        ArrayList<TimerDetailItem> timers = getIntent().getParcelableArrayListExtra("TimerItems");
        String uniId = getIntent().getStringExtra("EditUniID");
        // A missing extra leaves items empty instead of failing.
        if (timers != null) {
            this.items.addAll(timers);
        }
        this.editItem = null;
        // The id match ignores case, and editItem becomes the list's own object, so later edits
        // already show in items without a copy back.
        if (uniId != null) {
            for (TimerDetailItem item : this.items) {
                if (item.uniqueId.equalsIgnoreCase(uniId)) {
                    this.editItem = item;
                    break;
                }
            }
        }
        // A missing id and an id that matches nothing are both treated as a new item.
        if (this.editItem == null) {
            this.editItem = newTimerItem();
            this.isNewItem = true;
        }
        // Every item opened here is set enabled, whether new or old.
        this.editItem.enabled = true;
    }

    void bindSchedule(TimerDetailItem item) {
        this.timeText.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        boolean[] weekdays = item.getWeekDays();
        // A weekday array with no true day is the one-time form: repeat is unticked and the week
        // picker hidden.
        if (TimerDetailItem.noneTrue(weekdays)) {
            this.weekPicker.setVisibility(View.GONE);
            this.repeatCheckBox.setChecked(false);
        } else {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.weekPicker.setWeekSelect(weekdays);
            this.repeatCheckBox.setChecked(true);
        }
    }

    /**
     * Unticking stores seven false days, the one-time form that bindSchedule reads back; ticking
     * stores the picker's current days. Hour and minute are kept either way.
     */
    void onRepeatToggled() {
        if (this.repeatCheckBox.isChecked()) {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, this.weekPicker.getWeekSelect());
        } else {
            this.weekPicker.setVisibility(View.GONE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, new boolean[7]);
        }
    }

    void saveTimer() {
        if (this.isNewItem) {
            this.items.add(this.editItem);
            this.isNewItem = false;
        }
        // The copy is taken after a new item joins, so the sent list includes it. Both commands
        // share the same copy, one for LAN devices and one for the cloud.
        ArrayList<TimerDetailItem> timers = new ArrayList<>(this.items);
        TimerScheduleCommand localCommand = new TimerScheduleCommand(getLocalDevices(), timers);
        TimerScheduleCommand remoteCommand = new TimerScheduleCommand(getRemoteDevices(), timers);
        showLoading(getString(R.string.str_Saving));
        sendCommands(localCommand, remoteCommand, saveCallback());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a_timer_editor_Cancel) {
            finish();
        } else if (id == R.id.a_timer_editor_Confirm) {
            saveTimer();
        } else if (id == R.id.a_timer_editor_checkBoxRepeated) {
            onRepeatToggled();
        } else if (id == R.id.a_timer_editor_tvTime) {
            showTimePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the editor without saving, like Cancel.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
