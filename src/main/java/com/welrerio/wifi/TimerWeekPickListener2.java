package com.welrerio.wifi;

import com.welrerio.wifi.view.WeekPickView;

/**
 * Keeps the edited timer's weekday selection in step with the week picker.
 */
class TimerWeekPickListener2 implements WeekPickView.WeekPickListener {
  final ActivityCMDTimerEditor editor;
  
  TimerWeekPickListener2(ActivityCMDTimerEditor paramActivityCMDTimerEditor) {
    this.editor = paramActivityCMDTimerEditor;
  }
  
  @Override
  public void onWeekChanged(boolean[] paramArrayOfboolean) {
    // Hour and minute are passed back unchanged because this setter replaces time and weekdays
    // together.
    this.editor.currentItem.setSchedule(this.editor.currentItem.hour, this.editor.currentItem.minute, paramArrayOfboolean);
  }
}
