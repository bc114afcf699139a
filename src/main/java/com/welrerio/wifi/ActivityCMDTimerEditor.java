/*
 * Edits one scheduled timer of a lighting device or group and sends the whole timer list back to
 * the devices. On creation the timer list and an edit id come from the launching intent. The
 * matching entry, or a new one set two minutes ahead, becomes currentItem and is shown as a time,
 * a weekday repeat and an action summary. The time, action and repeat controls open popups that
 * are given this activity. Confirm appends a new entry once and sends every timer to the local and
 * the remote device sets, with the available actions and the decoding of stored colour bytes
 * chosen by device type and, for type 37, wiring type.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;

import common.graphics.color.ColorMath;
import base.common.util.DateFormatter;

import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.CeilingLightAssistPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.WeekPickView;

import java.util.ArrayList;

/**
 * Activity holding the timer being edited; the show*Action methods are package-private so code
 * outside this class can redraw the action summary.
 */
public class ActivityCMDTimerEditor extends ActivityCMDBase implements View.OnClickListener {
    /**
     * Every timer of the device, not just the edited one; saveTimer sends this whole list, so
     * unrelated entries must stay in it unchanged.
     */
    ArrayList<TimerDetailItem> timerItems = new ArrayList<>();
    TextView timeTextView;
    private View rootView;
    private TextView detailsTextView;
    private BorderTextView rgbView;
    private TextView actionTextView;
    private CheckBox repeatCheckBox;
    private WeekPickView weekPicker;
    /**
     * When an existing entry is edited this is the same object that sits in timerItems, so changes
     * to it are already part of the list that gets saved.
     */
    TimerDetailItem currentItem;
    /**
     * True only when no entry matched the edit id; saveTimer clears it after appending currentItem
     * the first time.
     */
    private boolean isNewItem = false;

    /**
     * Builds the action choices by device type: 1101 Off, 1102 On, 1103 RGB, 1104 Warm, 1105 CCT,
     * 1106 Function, 1107 brightness, 1108 RGBW, as the labels show. Branches are tried in order,
     * so a type matched early never reaches the isSpecialType test, and a type no branch matches
     * gets an empty list.
     */
    private ArrayList<ListValueItem> buildActionList() {
        ArrayList<ListValueItem> actions = new ArrayList<>();
        if (getDeviceType() == 68 || getDeviceType() == 84 || getDeviceType() == 6) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
            actions.add(new ListValueItem(1104, getString(R.string.TIMER_Edit_Action_Warm)));
            actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
        } else if (getDeviceType() == 4) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1108, getString(R.string.TIMER_Edit_Action_RGBW)));
            actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
        } else if (getDeviceType() == 37) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            int wiringType = getWiringType();
            // Type 37 adds colour actions by wiring type: 1 gives brightness, 2 gives CCT, 3 gives
            // RGB and Function, 4 and 6 add Warm as well, and 5, 7 and any other value give RGB,
            // CCT and Function.
            switch (wiringType) {
                case 1:
                    actions.add(new ListValueItem(1107, getString(R.string.TIMER_Edit_Action_brightness)));
                    break;
                case 2:
                    actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
                    break;
                case 3:
                    actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
                    actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
                    break;
                case 4:
                case 6:
                    actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
                    actions.add(new ListValueItem(1104, getString(R.string.TIMER_Edit_Action_Warm)));
                    actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
                    break;
                case 5:
                case 7:
                    actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
                    actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
                    actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
                    break;
                default:
                    actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
                    actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
                    actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
                    break;
            }
        } else if (getDeviceType() == 51 || getDeviceType() == 8) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
            actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
        } else if (BaseDeviceInfo.isSpecialType(getDeviceType())) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
            actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
            actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
        } else if (getDeviceType() == 82 || getDeviceType() == 98) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
        } else if (getDeviceType() == 33 || getDeviceType() == 65) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1107, getString(R.string.TIMER_Edit_Action_brightness)));
        } else if (getDeviceType() == 161 || getDeviceType() == 162) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1103, getString(R.string.TIMER_Edit_Action_RGB)));
            actions.add(new ListValueItem(1106, getString(R.string.TIMER_Edit_Action_Function)));
        } else if (getDeviceType() == 226 || getDeviceType() == 225 || getDeviceType() == 9) {
            actions.add(new ListValueItem(1101, getString(R.string.TIMER_Edit_Action_Off)));
            actions.add(new ListValueItem(1102, getString(R.string.TIMER_Edit_Action_On)));
            actions.add(new ListValueItem(1105, getString(R.string.TIMER_Edit_Action_CCT)));
        }
        return actions;
    }

    /**
     * Must run before loadTimerItem, because bindTimerItem writes to the views found here.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_layout);
        timeTextView = (TextView) findViewById(R.id.a_timer_editor_tvTime);
        detailsTextView = (TextView) findViewById(R.id.a_timer_editor_tvDetails);
        rgbView = (BorderTextView) findViewById(R.id.a_timer_editor_viewRGB);
        actionTextView = (TextView) findViewById(R.id.a_timer_editor_tvAction);
        repeatCheckBox = (CheckBox) findViewById(R.id.a_timer_editor_checkBoxRepeated);
        weekPicker = (WeekPickView) findViewById(R.id.a_timer_editor_viewWeek);
        findViewById(R.id.a_timer_editor_Cancel).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_Confirm).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_layoutAction).setOnClickListener(this);
        timeTextView.setOnClickListener(this);
        repeatCheckBox.setOnClickListener(this);
        // The week picker reports through its own listener rather than onClick.
        weekPicker.setOnWeekSelectListener(new TimerEditorWeekPickListener(this));
    }

    /**
     * Reads the "TimerItems" list and the "EditUniID" id from the launching intent. A missing list
     * leaves timerItems empty, and a missing or unmatched id makes a new timer.
     */
    private void loadTimerItem() {
        ArrayList<TimerDetailItem> items = getIntent().getParcelableArrayListExtra("TimerItems");
        String str = getIntent().getStringExtra("EditUniID");
        if (items != null) {
            this.timerItems.addAll(items);
        }
        this.currentItem = findTimerItem(this.timerItems, str);
        if (this.currentItem == null) {
            this.currentItem = TimerDetailItem.createAfterMinutes(2);
            this.isNewItem = true;
        }
        // Every opened timer is marked enabled, so confirming re-enables an entry that was
        // switched off.
        this.currentItem.enabled = true;
        bindTimerItem(this.currentItem);
    }
    /**
     * Sends the full timer list; nothing is written locally here, and the result is handed to
     * TimerEditorSaveCallback.
     */
    private void saveTimer() {
        // A new item is appended on the first confirm only, so a repeated confirm does not add it again.
        if (this.isNewItem) {
            this.timerItems.add(this.currentItem);
            this.isNewItem = false;
        }
        // Shallow copy: the commands get their own list, but the timer objects are the same ones
        // held here.
        ArrayList<TimerDetailItem> timerItems = new ArrayList<>(this.timerItems);
        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();
        // The same list goes to both device sets, one command each, so local and remote devices
        // receive identical schedules.
        TimerScheduleCommand localCommand = new TimerScheduleCommand(localDevices, timerItems);
        TimerScheduleCommand remoteCommand = new TimerScheduleCommand(remoteDevices, timerItems);
        showLoading(getString(R.string.str_Saving));
        sendCommands(localCommand, remoteCommand, new TimerEditorSaveCallback(this));
    }

    /**
     * The picker opens at the timer's current hour and minute.
     */
    private void showTimePicker() {
        TimePickerPopup picker = new TimeEditPopup(this, this);
        picker.setTime(this.currentItem.hour, this.currentItem.minute);
        picker.showAtLocation(this.rootView);
    }

    private void showActionPicker() {
        ArrayList<ListValueItem> actions = buildActionList();
        ActionSheetPopup actionSheet = new TimerEditorItemListener(this, this.context);
        actionSheet.setItems(actions);
        actionSheet.showAtLocation(this.rootView);
    }

    /**
     * Runs after the click has already flipped the box, so isChecked is the new state; the time is
     * kept and only the weekdays change.
     */
    private void onRepeatToggled() {
        if (this.repeatCheckBox.isChecked()) {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.currentItem.setSchedule(this.currentItem.hour, this.currentItem.minute, this.weekPicker.getWeekSelect());
            return;
        }
        this.weekPicker.setVisibility(View.GONE);
        // Seven false days mark a one-shot timer; bindTimerItem reads all-false through noneTrue
        // and shows the repeat box unchecked.
        this.currentItem.setSchedule(this.currentItem.hour, this.currentItem.minute, new boolean[]{false, false, false, false, false, false, false});
    }

    /**
     * Type 226 gets the ceiling-light popup, every other type the level popup.
     */
    final void showColorPicker() {
        int ceilingOnly = 0;
        // Short-circuit means getGroupMacs().get(0) is only read for type 226, and then the group
        // must have at least one address.
        if (getDeviceType() == 226
                && AppSettings.getInstance().isCeilingMode(getGroupMacs().get(0))) {
            ceilingOnly = 1;
        }

        // ceilingOnly can be 1 only for type 226, so this branch is simply every type other than
        // 226.
        if (getDeviceType() != 226 && ceilingOnly == 0) {
            TimerLevelCallback popup = new TimerLevelCallback(this, this.context);
            popup.showAtLocation(this.rootView);
        } else {
            // Mode 1 for a 226 group in ceiling mode, 2 otherwise.
            int mode = ceilingOnly == 0 ? 2 : 1;
            CeilingLightAssistPopup popup = new TimerColorCallback(this, this.context, mode);
            // Masking keeps each stored byte in 0..255, and integer division scales it to 0..100,
            // e.g. 128 gives 12800 / 255 = 50 and 255 gives 100.
            popup.onConfirm((this.currentItem.payload1 & 0xff) * 100 / 255, (this.currentItem.payload2 & 0xff) * 100 / 255, (this.currentItem.payload3 & 0xff) * 100 / 255);
            popup.showAtLocation(this.rootView);
        }
    }

    final void showEffectPicker() {
        EffectPickerPopup popup = new EffectPickerPopup(this, this.context);
        popup.showAtLocation(this.rootView);
    }

    final void showPowerPicker() {
        TimerSendCallback popup = new TimerSendCallback(this, this.context);
        popup.showAtLocation(this.rootView);
    }

    final void showCustomPicker() {
        CustomPickerPopup popup = new CustomPickerPopup(this, this);
        popup.showAtLocation(this.rootView);
    }

    /**
     * Type 161 lists its symphony items, type 162 a fixed list, and all others the scene modes.
     */
    final void showModePicker() {
        ArrayList<ListValueItem> modes;

        if (getDeviceType() == 161) {
            modes = SymphonyHelper.getBuildItems(this.context);
        } else if (getDeviceType() == 162) {
            modes = new ArrayList<>();
            // Entries 1..100 carry their number as value and as the suffix of the "mode" label.
            for (int i = 1; i <= 100; i++) {
                modes.add(new ListValueItem(i, getString(R.string.str_mode) + i));
            }
        } else {
            modes = SceneHelper.getModeItems(this.context);
        }

        // The last flag is true only for type 162.
        TimerDetailSliderCallback popup = new TimerDetailSliderCallback(this, this.context, modes, getDeviceType() == 162);
        popup.showAtLocation(this.rootView);
    }

    final void showSpeedPicker() {
        TimerWhiteCallback popup = new TimerWhiteCallback(this, this.context);
        popup.showAtLocation(this.rootView);
    }

    /**
     * Returns the first entry whose id matches ignoring case, or null when the id is null or
     * nothing matches; the returned entry is the list's own object.
     */
    private TimerDetailItem findTimerItem(ArrayList<TimerDetailItem> items, String str) {
        if (str == null) {
            return null;
        }
        for (TimerDetailItem item : items) {
            if (item.uniqueId.equalsIgnoreCase(str)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Takes a fraction from 0 to 1 and truncates to a whole percent, e.g. bindTimerItem passes 128
     * / 255 = 0.502, shown as 50%.
     */
    void showWarmAction(float percentage) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_Warm));
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.VISIBLE);
        int warmPercentage = (int) (percentage * 100.0f);
        this.detailsTextView.setText(warmPercentage + "%");
    }

    /**
     * Fractions 0..1 are rounded into the {WW} and {CW} placeholders; {AW} is filled only with the
     * ceiling template.
     */
    void showCctAction(float warm, float cold, float ceiling) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_CCT));
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.VISIBLE);

        // isCeilingMode is evaluated first, so the group address list must be non-empty even for
        // types other than 226.
        boolean isCeiling = AppSettings.getInstance().isCeilingMode(this.getGroupMacs().get(0)) && this.getDeviceType() == 226;

        String format = App.loadString(isCeiling ? R.string.TIMER_modeRunMode_CEILING : R.string.TIMER_modeRunMode_CCT);

        String str = format.replace("{WW}", Math.round(warm * 100.0f) + "%").replace("{CW}", Math.round(cold * 100.0f) + "%");

        if (isCeiling) {
            str = str.replace("{AW}", Math.round(ceiling * 100.0f) + "%");
        }

        this.detailsTextView.setText(str);
    }

    /**
     * The swatch shows the exact colour, while the text is getBrightness times 100, truncated.
     */
    void showRgbAction(int r, int g, int b) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_RGB));
        this.rgbView.setVisibility(View.VISIBLE);
        this.detailsTextView.setVisibility(View.VISIBLE);

        int color = ColorMath.rgbToColor(r, g, b);

        this.rgbView.setBackgroundColor(color);
        int brightness = (int) (ColorMath.getBrightness(r, g, b) * 100.0f);
        this.detailsTextView.setText(brightness + "%");
    }

    /**
     * Uses the RGB label; white is a byte turned into a rounded percent, e.g. 128 gives 50.2, so
     * "W: 50%".
     */
    void showRgbwAction(int r, int g, int b, int w) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_RGB));
        this.rgbView.setVisibility(View.VISIBLE);
        this.detailsTextView.setVisibility(View.VISIBLE);
        int color = ColorMath.rgbToColor(r, g, b);
        this.rgbView.setBackgroundColor(color);
        int brightness = (int) (ColorMath.getBrightness(r, g, b) * 100.0f);
        int whitePercentage = Math.round((w / 255.0f) * 100.0f);
        this.detailsTextView.setText(brightness + "%, W: " + whitePercentage + "%");
    }

    /**
     * A null text leaves the details text as it was, so an unknown mode shows only the Function
     * label.
     */
    void showFunctionAction(ListValueItem item) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_Function));
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.VISIBLE);
        if (item.text != null) {
            this.detailsTextView.setText(item.text);
        }
    }

    /**
     * Shows the time, then the repeat state, then the action; the action decoding needs the device
     * type and, for type 37, the wiring type.
     */
    private void bindTimerItem(TimerDetailItem item) {
        String time = DateFormatter.formatTime(this.context, item.hour, item.minute);
        this.timeTextView.setText(time);

        boolean[] weekdays = item.getWeekDays();
        // A timer with no weekday set is one-shot, so the picker is hidden and the repeat box
        // cleared.
        if (TimerDetailItem.noneTrue(weekdays)) {
            this.weekPicker.setVisibility(View.GONE);
            this.repeatCheckBox.setChecked(false);
        } else {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.weekPicker.setWeekSelect(weekdays);
            this.repeatCheckBox.setChecked(true);
        }

        // An inactive timer is shown as Off whatever its action and payloads hold.
        if (!item.active) {
            showOnOffAction(false);
            return;
        }

        int mode = item.action;
        // Mode 0 on an active timer is a plain On timer that carries no colour data.
        if (mode == 0) {
            showOnOffAction(true);
            return;
        }

        // Actions 97 and 65 hold colour or level bytes in payload1..payload5, and each device
        // family reads them differently.
        if (mode == 97 || mode == 65) {
            // Types 33 and 65 skip this block and read payload1 as brightness.
            if (!(getDeviceType() == 33 || getDeviceType() == 65)) {
                if (getDeviceType() == 82 || getDeviceType() == 98) {
                    showWarmCoolAction(item.payload1 & 255, item.payload2 & 255);
                    return;
                }
                // Special types show RGB when any colour byte is set, else warm and cool from
                // payload4 and payload5, e.g. (0,0,0,255,0) shows 100% warm and 0% cool.
                if (BaseDeviceInfo.isSpecialType(getDeviceType())) {
                    int red = item.payload1 & 255;
                    int green = item.payload2 & 255;
                    int blue = item.payload3 & 255;
                    int warm = item.payload4 & 255;
                    int cool = item.payload5 & 255;
                    if (red > 0 || green > 0 || blue > 0) {
                        showRgbAction(red, green, blue);
                        return;
                    } else {
                        showWarmCoolAction(warm, cool);
                        return;
                    }
                }
                if (getDeviceType() == 51 || getDeviceType() == 8) {
                    showRgbAction(item.payload1 & 255, item.payload2 & 255, item.payload3 & 255);
                    return;
                }
                // Type 37 skips to the wiring-based decoding; types 4 and 9 are handled inside,
                // and the rest show RGB or Warm.
                if (getDeviceType() != 37) {
                    if (getDeviceType() == 4) {
                        showRgbwAction(item.payload1 & 255, item.payload2 & 255, item.payload3 & 255, item.payload4 & 255);
                        return;
                    }
                    if (getDeviceType() == 9) {
                        // green holds the cool share in percent, blue the overall level
                        float brightnessPercentage = (float) item.payload2 / 100.0f;
                        // payload3 is a 0..100 level and times 2.55 reaches the 0..255 scale, e.g.
                        // 100 gives 255.0.
                        float totalIntensity = (item.payload3 & 255) * 2.55f;
                        // Splits the overall level by the cool share, e.g. green 30 and blue 100
                        // give warm 70% and cool 30% of full. The level is scaled from 0..100 to
                        // the 0..255 scale that showWarmCoolAction expects.
                        int warmValue = (int) ((1.0f - brightnessPercentage) * totalIntensity);
                        int coolValue = (int) (totalIntensity * brightnessPercentage);
                        // Both values are truncated before the percent rounding, e.g. green 30 and
                        // blue 100 give 178 and 76, shown as 70% and 30%.
                        showWarmCoolAction(warmValue, coolValue);
                        return;
                    }
                    // Remaining types, including 68, 84 and 6, show RGB when any colour byte is
                    // set, else Warm from payload4, e.g. (0,0,0,200) gives 200 / 255, shown as
                    // 78%.
                    int red = item.payload1 & 255;
                    int green = item.payload2 & 255;
                    int blue = item.payload3 & 255;
                    int warm = item.payload4 & 255;
                    if (red > 0 || green > 0 || blue > 0) {
                        showRgbAction(red, green, blue);
                        return;
                    } else {
                        showWarmAction((warm) / 255.0f);
                        return;
                    }
                }
                int red = item.payload1 & 255;
                int green = item.payload2 & 255;
                int blue = item.payload3 & 255;
                int warm = item.payload4 & 255;
                int cool = item.payload5 & 255;
                // Wiring 1 reads payload1 as brightness, 2 warm and cool, 3 RGB and 4 RGBW with
                // payload4 as white; any other wiring chooses RGB or warm and cool by whether a
                // colour byte is set.
                if (getWiringType() == 1) {
                    showBrightnessAction(item.payload1 & 255);
                    return;
                } else if (getWiringType() == 2) {
                    showWarmCoolAction(warm, cool);
                    return;
                } else if (getWiringType() == 3) {
                    showRgbAction(red, green, blue);
                    return;
                } else if (getWiringType() == 4) {
                    showRgbwAction(red, green, blue, warm);
                    return;
                } else if (red > 0 || green > 0 || blue > 0) {
                    showRgbAction(red, green, blue);
                    return;
                } else {
                    showWarmCoolAction(warm, cool);
                    return;
                }
            }
            showBrightnessAction(item.payload1 & 255);
            return;
        }

        // Any other action is a function or mode number, named by the list that matches the device
        // type.
        ListValueItem selectedItem;
        if (getDeviceType() == 161) {
            selectedItem = SymphonyHelper.findListItem(item.action, this.context);
        } else if (getDeviceType() == 162) {
            // For type 162 the displayed mode number comes from the green byte, not from
            // item.action. This matches the 1..100 list built in showModePicker.
            selectedItem = new ListValueItem(item.action, getString(R.string.str_mode) + ((int) item.payload2));
            // Returns here, so type 162 never reaches the null check below.
            showFunctionAction(selectedItem);
            return;
        } else {
            // The lookup result can be null; an item without a name is shown instead.
            selectedItem = SceneHelper.findModeItem(item.action, this.context);
        }
        // Covers a failed lookup for type 161 as well as for the scene modes.
        if (selectedItem == null) {
            selectedItem = new ListValueItem(item.action, null);
        }
        showFunctionAction(selectedItem);
    }

    /**
     * Takes 0..255 values and rounds each to a percent in the CCT template, e.g. 255 and 64 give
     * 100% and 25%; the ceiling template is never used here.
     */
    void showWarmCoolAction(int warm, int cool) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_CCT));
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.VISIBLE);

        String str = this.context.getString(R.string.TIMER_modeRunMode_CCT)
                .replace("{WW}", Math.round((warm / 255.0f) * 100.0f) + "%")
                .replace("{CW}", Math.round((cool / 255.0f) * 100.0f) + "%");
        this.detailsTextView.setText(str);
    }

    /**
     * On and Off need no details, so both the swatch and the text are hidden.
     */
    void showOnOffAction(boolean turnOn) {
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.GONE);
        this.actionTextView.setText(turnOn ? getString(R.string.TIMER_Edit_Action_On) : getString(R.string.TIMER_Edit_Action_Off));
    }

    /**
     * Scales a 0..255 value to a rounded percent, e.g. 128 gives 50.2, shown as 50%.
     */
    final void showBrightnessAction(int value) {
        this.actionTextView.setText(getString(R.string.TIMER_Edit_Action_brightness));
        this.rgbView.setVisibility(View.GONE);
        this.detailsTextView.setVisibility(View.VISIBLE);
        int percentage = Math.round(value * 100.0f / 255.0f);
        this.detailsTextView.setText(percentage + "%");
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
        } else if (id == R.id.a_timer_editor_layoutAction) {
            showActionPicker();
        } else if (id == R.id.a_timer_editor_tvTime) {
            showTimePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.timer_EditTitle);
        initViews();
        loadTimerItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true still lets the empty menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes without saving, as Cancel does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
