/*
 * Hides the loading indicator of the command activity's self reference when an ActivityBase close
 * event fires.
 */
package com.welrerio.wifi;

class CommandBaseCallback
        implements ActivityBase.ActivityCloseListener {
    final ActivityCMDBase activity;

    CommandBaseCallback(ActivityCMDBase paramActivityCMDBase) {
        this.activity = paramActivityCMDBase;
    }

    @Override
    public void onClose() {
        this.activity.self.hideLoading();
    }
}
