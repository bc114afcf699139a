/*
 * Answers the retry prompt shown when access-point settings fail to load: a confirm reloads them
 * through the task's activity, a decline finishes that activity.
 */
package com.welrerio.wifi;

class ActivityFinishCallback implements ActivityBase.ConfirmCallback {
    final SettingApLoadTask task;

    ActivityFinishCallback(SettingApLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.task.activity.loadSettings();
        } else {
            this.task.activity.finish();
        }
    }
}
