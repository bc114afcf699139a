/*
 * Finishes a save once the commands are done: applies the confirmed states to the activity,
 * refreshes its list, then hides the loading indicator shown by SwitchSaveTask.onConfirm.
 */
package com.welrerio.wifi;

import android.util.SparseArray;

class SwitchSaveCallback
        implements ActivityBase.ActivityCloseListener {
    final SwitchSaveTask owner;
    final SparseArray array;

    SwitchSaveCallback(SwitchSaveTask paramSwitchSaveTask, SparseArray paramSparseArray) {
        this.owner = paramSwitchSaveTask;
        this.array = paramSparseArray;
    }

    @Override
    public void onClose() {
        this.owner.activity.applyElectrifyStates(this.array);
        this.owner.activity.refreshList();
        this.owner.activity.hideLoading();
    }
}
