/*
 * Receives the result of reading the switches' electrify states. An error sets the activity's
 * state to STATE_FAILED and refreshes the list. Success sets STATE_SUCCESS and applies the per-key
 * states from the SparseArray before refreshing, so the list draws the new values.
 */
package com.welrerio.wifi;

import android.util.SparseArray;

class SwitchElectrifyCallback
        implements ActivitySettingSwitch.ElectrifyStateTask.ElectrifyStateCallback {
    final ActivitySettingSwitch activity;

    SwitchElectrifyCallback(ActivitySettingSwitch paramActivitySettingSwitch) {
        this.activity = paramActivitySettingSwitch;
    }

    @Override
    public void onError() {
        this.activity.electrifyState = ActivitySettingSwitch.ElectrifyState.STATE_FAILED;
        this.activity.refreshList();
    }

    @Override
    public void onSuccess(SparseArray<ActivitySettingSwitch.ElectrifyState> paramSparseArray) {
        this.activity.electrifyState = ActivitySettingSwitch.ElectrifyState.STATE_SUCCESS;
        this.activity.applyElectrifyStates(paramSparseArray);
        this.activity.refreshList();
    }
}
