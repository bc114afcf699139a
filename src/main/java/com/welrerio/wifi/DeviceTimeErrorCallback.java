/*
 * Error handler for the remote device-time request in SwitchTimerFragment; when that request
 * fails, it replaces the clock text with the failure string.
 */
package com.welrerio.wifi;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeviceTimeErrorCallback extends ErrorConsumer {
  final SwitchTimerFragment owner;
  
  DeviceTimeErrorCallback(SwitchTimerFragment paramOwner) {
    this.owner = paramOwner;
  }
  
  @Override
  public void onError(RequestErrorException paramRequestErrorException) {
    this.owner.timeText.setText(this.owner.getActivity().getString(R.string.electrify_state_failed));
  }
}
