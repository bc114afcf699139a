/*
 * Time picker for the timer editor: the two selected values are stored on the current timer item
 * through setTime, and the time label is set to their formatted form.
 */
package com.welrerio.wifi;

import android.content.Context;

import base.common.util.DateFormatter;

import com.welrerio.wifi.UserControl.TimePickerPopup;

class TimeEditPopup extends TimePickerPopup {
  final ActivityCMDTimerEditor editor;

  TimeEditPopup(ActivityCMDTimerEditor paramActivityCMDTimerEditor, Context paramContext) {
    super(paramContext);
    this.editor = paramActivityCMDTimerEditor;
  }

  @Override
  public void onTimeSelected(int paramInt1, int paramInt2) {
    this.editor.currentItem.setTime(paramInt1, paramInt2);
    this.editor.timeTextView.setText(DateFormatter.formatTime(this.editor.context, paramInt1, paramInt2));
  }
}
