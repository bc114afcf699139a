/*
 * Handles the answer to LoadTimerTask's failure dialog. Yes refreshes the task owner's device, and
 * no finishes the owner's activity.
 */
package com.welrerio.wifi;

class RetryOrFinishCallback implements ActivityBase.ConfirmCallback {
    final LoadTimerTask task;
    RetryOrFinishCallback(LoadTimerTask task) {
        this.task = task;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            task.owner.refreshDevice();
        } else {
            task.owner.activity.finish();
        }
    }
}
