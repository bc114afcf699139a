/*
 * Keeps the edited timer's hour and minute and replaces only its weekday selection whenever the
 * week picker changes.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.WeekPickView;

class WeekPickListener implements WeekPickView.WeekPickListener {
    final ActivityCMDTimerEditorSun editor;

    WeekPickListener(final ActivityCMDTimerEditorSun editor) {
        this.editor = editor;
    }

    @Override
    public void onWeekChanged(final boolean[] array) {
        this.editor.editItem.setSchedule(this.editor.editItem.hour, this.editor.editItem.minute, array);
    }
}
