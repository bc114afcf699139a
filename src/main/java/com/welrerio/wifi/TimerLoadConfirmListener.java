/*
 * Answer to the timer load failure dialog in SwitchTimerFragment: yes retries the load through the
 * fragment's static bridges, and no finishes the tab activity.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;

class TimerLoadConfirmListener implements ActivityBase.ConfirmCallback {
  final BaseDeviceInfo info;
  
  final SwitchTimerFragment owner;
  
  /**
   * True means the remote loader is retried; false reruns the local StatusLoadTask load.
   */
  final boolean retry;
  
  TimerLoadConfirmListener(SwitchTimerFragment paramOwner, boolean paramBoolean, BaseDeviceInfo paramBaseDeviceInfo) {
    this.owner = paramOwner;
    this.retry = paramBoolean;
    this.info = paramBaseDeviceInfo;
  }
  
  @Override
  public void onResult(boolean paramBoolean) {
    if (paramBoolean) {
      if (!this.retry) {
        SwitchTimerFragment.access$3900(this.owner, this.info);
      } else {
        SwitchTimerFragment.access$4400(this.owner, this.info);
      } 
    } else {
      this.owner.getTabActivity().finish();
    } 
  }
}
