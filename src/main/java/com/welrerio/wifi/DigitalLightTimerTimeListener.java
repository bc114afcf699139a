/*
 * Time picker for the digital-lights timer editor: the chosen hour and minute are written to the
 * item being edited and then shown, formatted for the editor's context, in its time label.
 */
package com.welrerio.wifi;

import android.content.Context;

import base.common.util.DateFormatter;

import com.welrerio.wifi.UserControl.TimePickerPopup;

class DigitalLightTimerTimeListener extends TimePickerPopup {
    final ActivityCMDTimerEditorDigitalLights editor;

    DigitalLightTimerTimeListener(ActivityCMDTimerEditorDigitalLights editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        this.editor.currentItem.setTime(hour, minute);
        this.editor.timeText.setText(DateFormatter.formatTime(this.editor.context, hour, minute));
    }
}
