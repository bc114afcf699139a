/*
 * Loads a device's timers over its IP address and shows them in the timer list. doInBackground
 * picks one of three DeviceQuery calls by device type. onPostExecute, on the UI thread, hides the
 * progress indicator and then either fills the list and the device time label or shows a confirm
 * dialog. That dialog's TimerLoadRetryListener chooses between retrying through syncDeviceTime and
 * leaving.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import base.app.util.TimeFormatter;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.StatusInfo;

import app.wifi.led.ResultWrapper;

class TimerLoadTask extends AsyncTask<String, Void, ResultWrapper<StatusInfo>> {
   final BaseDeviceInfo device;
   final ActivityCMDTimerList activity;

   TimerLoadTask(ActivityCMDTimerList activity, BaseDeviceInfo device) {
      this.activity = activity;
      this.device = device;
   }

   @Override
   protected ResultWrapper<StatusInfo> doInBackground(String... params) {
      String host = this.device.getIpAddress();
      int deviceType = this.device.getDeviceType();
      ResultWrapper result;
      // A type for which isSpecialType is true, or type 37, takes the schedule query first. Type
      // 161 reaches queryTimerEvents only if isSpecialType is false for it, and every other type
      // uses queryTimersDefault.
      if(!BaseDeviceInfo.isSpecialType(deviceType) && deviceType != 37) {
         if(deviceType == 161) {
            result = DeviceQuery.queryTimerEvents(host);
         } else {
            result = DeviceQuery.queryTimersDefault(host);
         }
      } else {
         result = DeviceQuery.queryTimerSchedule(host);
      }

      return result;
   }

   @Override
   protected void onPostExecute(ResultWrapper<StatusInfo> result) {
      // The progress indicator is hidden before branching, so it is gone in both outcomes.
      this.activity.activity.hideProgress();
      // Code 0 is the only success case, and it must carry data holding timers and a date, since
      // neither is checked for null.
      if(result.getCode() == 0) {
         StatusInfo status = result.getData();
         this.activity.refreshTimerList(status.timers);
         // The device's reported date is formatted with the activity's timeFormat pattern.
         this.activity.timeLabel.setText(TimeFormatter.format(this.activity.timeFormat, status.date.getTime()));
      } else {
         ActivityCMDTimerList titleSource = this.activity;
         String title = titleSource.getString(R.string.TIMER_Load_timer_failed);
         ActivityCMDTimerList messageSource = this.activity;
         String message = messageSource.getString(R.string.TIMER_Load_timer_failed_try_again);
         ActivityCMDTimerList timerList = this.activity;
         // The listener keeps a reference to this task, so the dialog's answer can still reach its
         // device and activity.
         TimerLoadRetryListener retryListener = new TimerLoadRetryListener(this);
         timerList.activity.showConfirmDialog(title, message, retryListener);
      }

      super.onPostExecute(result);
   }
}
