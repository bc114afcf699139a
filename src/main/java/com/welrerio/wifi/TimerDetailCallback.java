/*
 * Routes the outcome of an ActivityTabForSwitch timer-list load to SwitchDelayFragment. Success
 * passes the list to updateTimerList; failure hides loading and shows the load-fail dialog for the
 * stored device with false.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.TimerDetailItem;

import java.util.ArrayList;

class TimerDetailCallback implements ActivityTabForSwitch.TimerListCallback {
    final SwitchDelayFragment activity;
    final BaseDeviceInfo baseDeviceInfo;

    TimerDetailCallback(SwitchDelayFragment switchDelayFragment, BaseDeviceInfo baseDeviceInfo) {
        this.activity = switchDelayFragment;
        this.baseDeviceInfo = baseDeviceInfo;
    }

    @Override
    public void onFailure() {
        this.activity.getTabActivity().hideLoading();
        this.activity.showLoadFailDialog(this.baseDeviceInfo, false);
    }

    @Override
    public void onSuccess(ArrayList<TimerDetailItem> timerDetailItemArrayList) {
        // The list is applied before the loading indicator is hidden.
        this.activity.updateTimerList(timerDetailItemArrayList);
        this.activity.getTabActivity().hideLoading();
    }
}
