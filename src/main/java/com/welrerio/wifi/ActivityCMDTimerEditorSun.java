package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.common.util.DateFormatter;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.view.SunCurveView;
import com.welrerio.wifi.view.WeekPickView;

import java.util.ArrayList;

/**
 * Editor for a sunrise/sunset timer (opened from ActivityCMDTimerList). The light goes from the
 * beginning level to the ending level over the duration. The item keeps the layout
 * TimerListAdapter shows: action 0xA1 (sunrise, rising) or 0xA2 (sunset, falling), payload1 the
 * duration in minutes, payload2 the beginning and payload3 the ending level (0..255), payload4 the
 * mode picked in the menu.
 */
public class ActivityCMDTimerEditorSun extends ActivityCMDBase implements View.OnClickListener {
    private static final int MAX_DURATION = 120;

    ArrayList<TimerDetailItem> items = new ArrayList<>();
    TimerDetailItem editItem;
    TextView timeText;
    TextView beginningText;
    TextView endingText;
    TextView durationText;
    SeekBar beginningSeekBar;
    SeekBar endingSeekBar;
    SeekBar durationSeekBar;
    SunCurveView lineView;

    private View rootView;
    private CheckBox repeatCheckBox;
    private WeekPickView weekPicker;
    private boolean isNewItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor_sun);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.timer_EditTitle);
        initViews();
        loadTimerItem();
    }

    private void initViews() {
        this.rootView = findViewById(R.id.root_layout);
        this.timeText = (TextView) findViewById(R.id.a_timer_editor_tvTime);
        this.repeatCheckBox = (CheckBox) findViewById(R.id.a_timer_editor_checkBoxRepeated);
        this.weekPicker = (WeekPickView) findViewById(R.id.a_timer_editor_viewWeek);
        this.lineView = (SunCurveView) findViewById(R.id.a_timer_editor_viewCurve);
        this.beginningText = (TextView) findViewById(R.id.a_timer_editor_tvBeginning);
        this.endingText = (TextView) findViewById(R.id.a_timer_editor_tvEnding);
        this.durationText = (TextView) findViewById(R.id.a_timer_editor_tvDuration);
        this.beginningSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarBeginning);
        this.endingSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarEnding);
        this.durationSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarDuration);
        this.beginningSeekBar.setMax(255);
        this.endingSeekBar.setMax(255);
        this.durationSeekBar.setMax(MAX_DURATION);
        findViewById(R.id.a_timer_editor_Cancel).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_Confirm).setOnClickListener(this);
        this.timeText.setOnClickListener(this);
        this.repeatCheckBox.setOnClickListener(this);
        this.weekPicker.setOnWeekSelectListener(new WeekPickListener(this));
    }

    private void loadTimerItem() {
        ArrayList<TimerDetailItem> timers = getIntent().getParcelableArrayListExtra("TimerItems");
        String uniId = getIntent().getStringExtra("EditUniID");
        if (timers != null) {
            this.items.addAll(timers);
        }
        this.editItem = null;
        if (uniId != null) {
            for (TimerDetailItem item : this.items) {
                if (item.uniqueId.equalsIgnoreCase(uniId)) {
                    this.editItem = item;
                    break;
                }
            }
        }
        // A new sun timer is a 30 minute sunrise from off to full, two minutes from now; it joins
        // the list on save.
        if (this.editItem == null) {
            this.editItem = TimerDetailItem.createAfterMinutes(2);
            this.editItem.action = -95;
            this.editItem.payload1 = 30;
            this.editItem.payload2 = 0;
            this.editItem.payload3 = (byte) 255;
            this.editItem.payload4 = 0;
            this.isNewItem = true;
        }
        this.editItem.enabled = true;
        // An inactive item is shown as "Off" in the list, whatever its action.
        this.editItem.active = true;
        bindTimerItem(this.editItem);
    }

    private void bindTimerItem(TimerDetailItem item) {
        this.timeText.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        boolean[] weekdays = item.getWeekDays();
        if (TimerDetailItem.noneTrue(weekdays)) {
            this.weekPicker.setVisibility(View.GONE);
            this.repeatCheckBox.setChecked(false);
        } else {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.weekPicker.setWeekSelect(weekdays);
            this.repeatCheckBox.setChecked(true);
        }
        int beginning = item.payload2 & 255;
        int ending = item.payload3 & 255;
        int duration = Math.min(item.payload1 & 255, MAX_DURATION);
        // The listener is attached after the positions are set, so binding does not overwrite the
        // item's sun type.
        this.beginningSeekBar.setOnSeekBarChangeListener(null);
        this.endingSeekBar.setOnSeekBarChangeListener(null);
        this.durationSeekBar.setOnSeekBarChangeListener(null);
        this.beginningSeekBar.setProgress(beginning);
        this.endingSeekBar.setProgress(ending);
        this.durationSeekBar.setProgress(duration);
        this.beginningText.setText(Math.round(beginning * 100 / 255.0f) + "%");
        this.endingText.setText(Math.round(ending * 100 / 255.0f) + "%");
        this.durationText.setText(duration + "(" + getString(R.string.TIMER_SUN_minute) + ")");
        this.lineView.updateCurve(beginning / 255.0f, ending / 255.0f, duration, item.hour, item.minute);
        SunTimerSeekBarListener listener = new SunTimerSeekBarListener(this);
        this.beginningSeekBar.setOnSeekBarChangeListener(listener);
        this.endingSeekBar.setOnSeekBarChangeListener(listener);
        this.durationSeekBar.setOnSeekBarChangeListener(listener);
    }

    private void showTimePicker() {
        TimePickerPopup picker = new SunTimerTimePopup(this, this);
        picker.setTime(this.editItem.hour, this.editItem.minute);
        picker.showAtLocation(this.rootView);
    }

    private void onRepeatToggled() {
        if (this.repeatCheckBox.isChecked()) {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, this.weekPicker.getWeekSelect());
        } else {
            this.weekPicker.setVisibility(View.GONE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, new boolean[7]);
        }
        this.lineView.updateCurve(this.beginningSeekBar.getProgress() / 255.0f, this.endingSeekBar.getProgress() / 255.0f,
                this.durationSeekBar.getProgress(), this.editItem.hour, this.editItem.minute);
    }

    private void saveTimer() {
        if (this.isNewItem) {
            this.items.add(this.editItem);
            this.isNewItem = false;
        }
        ArrayList<TimerDetailItem> timers = new ArrayList<>(this.items);
        TimerScheduleCommand localCommand = new TimerScheduleCommand(getLocalDevices(), timers);
        TimerScheduleCommand remoteCommand = new TimerScheduleCommand(getRemoteDevices(), timers);
        showLoading(getString(R.string.str_Saving));
        sendCommands(localCommand, remoteCommand, new TimerSaveCallback3(this));
    }

    private void showModePicker(MenuItem menuItem) {
        ArrayList<ListValueItem> modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            modes.add(new ListValueItem(i, modeName(i)));
        }
        ActionSheetPopup popup = new TimerModeSelectListener(this, this.context, menuItem);
        popup.setItems(modes);
        popup.showAtLocation(this.rootView);
    }

    private String modeName(int mode) {
        return getString(R.string.str_mode) + (mode + 1);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        int mode = this.editItem != null ? this.editItem.payload4 : 0;
        menu.add(Menu.NONE, R.id.menu_sun_timer_mode, Menu.NONE, modeName(mode < 0 || mode > 2 ? 0 : mode))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_sun_timer_mode) {
            showModePicker(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
