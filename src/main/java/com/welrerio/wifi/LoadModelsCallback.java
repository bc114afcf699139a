/*
 * Callback that loads cycle timers into the switch cycle fragment for one device. On failure it
 * hides loading and shows the load error with false as the second argument. On success it adds the
 * cycles and notifies the pager adapter before hiding loading.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.CycleTimer;

import java.util.ArrayList;

class LoadModelsCallback implements ActivityTabForSwitch.ListCallback {
    final SwitchCycleFragment owner;
    final BaseDeviceInfo device;

    LoadModelsCallback(SwitchCycleFragment fragment, BaseDeviceInfo dev) {
        owner = fragment;
        device = dev;
    }

    @Override
    public void onFailure() {
        owner.getTabActivity().hideLoading();
        owner.showLoadError(device, false);
    }

    @Override
    public void onSuccess(ArrayList<CycleTimer> result) {
        // A null result finishes the tab activity at once, skipping both the adapter update and
        // hideLoading.
        if (result == null) {
            owner.getTabActivity().finish();
            return;
        }

        owner.addCycles(result);
        owner.pagerAdapter.notifyDataSetChanged();

        owner.getTabActivity().hideLoading();
    }
}
