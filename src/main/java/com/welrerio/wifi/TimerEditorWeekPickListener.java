/*
 * Keeps the current timer item's hour and minute and replaces only its weekday flags with the
 * array from the week picker.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.WeekPickView;

class TimerEditorWeekPickListener implements WeekPickView.WeekPickListener {
  final ActivityCMDTimerEditor editor;
  
  TimerEditorWeekPickListener(ActivityCMDTimerEditor paramActivityCMDTimerEditor) {
    this.editor = paramActivityCMDTimerEditor;
  }
  
  @Override
  public void onWeekChanged(boolean[] paramArrayOfboolean) {
    this.editor.currentItem.setSchedule(this.editor.currentItem.hour, this.editor.currentItem.minute, paramArrayOfboolean);
  }
}
