/*
 * onCreate sets the layout, builds the views, loads the item, marks it active and binds it, in
 * that order, because binding reads the loaded item. The three seek bars, the time popup, the week
 * picker and the mode sheet hand their changes to listener classes built with this activity. The
 * curve view is redrawn from the levels and duration as fractions and minutes. Saving comes from
 * the base class, with SunTimerSaveCallback as the listener.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.view.SunCurveView;

import java.util.ArrayList;

/**
 * Editor for a sunrise/sunset timer (opened from ActivityCMDTimerList). The light goes from the
 * beginning level to the ending level over the duration. The item keeps the layout
 * TimerListAdapter shows: action 0xA1 (sunrise, rising) or 0xA2 (sunset, falling), payload1 the
 * duration in minutes, payload2 the beginning and payload3 the ending level (0..255), payload4 the
 * mode picked in the menu.
 */
public class ActivityCMDTimerEditorSun extends ActivityCMDTimerEditorBase {
    /**
     * Duration cap in minutes. It is the duration bar's maximum and also clamps a stored payload1,
     * so a stored 200 shows as 120.
     */
    private static final int MAX_DURATION = 120;

    TextView beginningText;
    TextView endingText;
    TextView durationText;
    SeekBar beginningSeekBar;
    SeekBar endingSeekBar;
    SeekBar durationSeekBar;
    SunCurveView lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor_sun);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.timer_EditTitle);
        initViews();
        loadTimerItem();
        // An inactive item is shown as "Off" in the list, whatever its action.
        this.editItem.active = true;
        bindTimerItem(this.editItem);
    }

    private void initViews() {
        initTimerViews();
        this.lineView = (SunCurveView) findViewById(R.id.a_timer_editor_viewCurve);
        this.beginningText = (TextView) findViewById(R.id.a_timer_editor_tvBeginning);
        this.endingText = (TextView) findViewById(R.id.a_timer_editor_tvEnding);
        this.durationText = (TextView) findViewById(R.id.a_timer_editor_tvDuration);
        this.beginningSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarBeginning);
        this.endingSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarEnding);
        this.durationSeekBar = (SeekBar) findViewById(R.id.a_timer_editor_seekBarDuration);
        // Both level bars count raw byte values 0..255 and are shown as percent; the duration bar
        // counts minutes.
        this.beginningSeekBar.setMax(255);
        this.endingSeekBar.setMax(255);
        this.durationSeekBar.setMax(MAX_DURATION);
        this.weekPicker.setOnWeekSelectListener(new WeekPickListener(this));
    }

    @Override
    TimerDetailItem newTimerItem() {
        // A new sun timer is a 30 minute sunrise from off to full, two minutes from now.
        TimerDetailItem item = TimerDetailItem.createAfterMinutes(2);
        // -95 is 0xA1 as a signed byte, the sunrise action.
        item.action = -95;
        item.payload1 = 30;
        item.payload2 = 0;
        // (byte) 255 stores -1; the & 255 in bindTimerItem reads it back as 255, the full level.
        item.payload3 = (byte) 255;
        item.payload4 = 0;
        return item;
    }

    private void bindTimerItem(TimerDetailItem item) {
        bindSchedule(item);
        // Masking with 255 turns the signed payload bytes into 0..255. For example, a stored -1
        // gives 255.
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
        // Level as a rounded percent: 128 gives round(12800 / 255.0) = 50%, and 255 gives 100%.
        this.beginningText.setText(Math.round(beginning * 100 / 255.0f) + "%");
        this.endingText.setText(Math.round(ending * 100 / 255.0f) + "%");
        this.durationText.setText(duration + "(" + getString(R.string.TIMER_SUN_minute) + ")");
        // The curve takes both levels as fractions from 0 to 1, plus the duration in minutes and
        // the start time.
        this.lineView.updateCurve(beginning / 255.0f, ending / 255.0f, duration, item.hour, item.minute);
        // One listener serves all three bars and is attached only once the positions are set.
        SunTimerSeekBarListener listener = new SunTimerSeekBarListener(this);
        this.beginningSeekBar.setOnSeekBarChangeListener(listener);
        this.endingSeekBar.setOnSeekBarChangeListener(listener);
        this.durationSeekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    void showTimePicker() {
        TimePickerPopup picker = new SunTimerTimePopup(this, this);
        // The popup opens at the item's current start time.
        picker.setTime(this.editItem.hour, this.editItem.minute);
        picker.showAtLocation(this.rootView);
    }

    @Override
    void onRepeatToggled() {
        super.onRepeatToggled();
        // Once the base class has stored the new weekdays, the curve is redrawn from the bars'
        // current positions rather than from the item's payloads.
        this.lineView.updateCurve(this.beginningSeekBar.getProgress() / 255.0f, this.endingSeekBar.getProgress() / 255.0f,
                this.durationSeekBar.getProgress(), this.editItem.hour, this.editItem.minute);
    }

    @Override
    ActivityBase.ActivityCloseListener saveCallback() {
        return new SunTimerSaveCallback(this);
    }

    private void showModePicker(MenuItem menuItem) {
        ArrayList<ListValueItem> modes = new ArrayList<>();
        // Modes 0, 1 and 2 are offered, labelled 1 to 3 by modeName.
        for (int i = 0; i < 3; i++) {
            modes.add(new ListValueItem(i, modeName(i)));
        }
        ActionSheetPopup popup = new TimerModeSelectListener(this, this.context, menuItem);
        popup.setItems(modes);
        popup.showAtLocation(this.rootView);
    }

    private String modeName(int mode) {
        // The label is the mode text followed by the mode plus one, so mode 0 reads as mode 1.
        return getString(R.string.str_mode) + (mode + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // editItem is still null if the menu is built before loadTimerItem, which gives mode 0.
        int mode = this.editItem != null ? this.editItem.payload4 : 0;
        // A payload4 outside 0..2 is labelled as the first mode; the stored value is not changed
        // here.
        menu.add(Menu.NONE, R.id.menu_sun_timer_mode, Menu.NONE, modeName(mode < 0 || mode > 2 ? 0 : mode))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sun_timer_mode) {
            showModePicker(item);
            return true;
        }
        // Other items, the home arrow among them, go to the base handler, which closes the editor
        // on home.
        return super.onOptionsItemSelected(item);
    }
}
