/*
 * Error path for the switch state request in ActivitySettingSwitch: it hides the loading
 * indicator, marks the electrify state as failed, then refreshes the list.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SwitchStateErrorCallback extends ErrorConsumer {
  final ActivitySettingSwitch activity;

  SwitchStateErrorCallback(ActivitySettingSwitch paramActivitySettingSwitch) {
    this.activity = paramActivitySettingSwitch;
  }

  @Override
  public void onError(RequestErrorException paramRequestErrorException) {
    this.activity.hideLoading();
    // The state is set before refreshList so that the redrawn list shows the failure.
    this.activity.electrifyState = ActivitySettingSwitch.ElectrifyState.STATE_FAILED;
    this.activity.refreshList();
  }
}
