/*
 * Answers the status-load retry dialog: yes queries the state remotely again with the info and
 * connected flag stored in StatusLoadErrorCallback, and no finishes the fragment's activity.
 */
package com.welrerio.wifi;

class StatusRetryConfirmCallback implements ActivityBase.ConfirmCallback {
    final StatusLoadErrorCallback owner;

    StatusRetryConfirmCallback(StatusLoadErrorCallback statusLoadErrorCallback) {
        this.owner = statusLoadErrorCallback;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            StatusLoadErrorCallback statusLoadErrorCallback = this.owner;
            statusLoadErrorCallback.fragment.queryStateRemote(statusLoadErrorCallback.info, statusLoadErrorCallback.connected);
            return;
        }
        this.owner.fragment.activity.finish();
    }
}
