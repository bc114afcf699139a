package com.welrerio.wifi;

/**
 * Answers the prompt in StatusLoadErrorCallback: confirm asks the cloud for the state again with
 * the same refresh flag, cancel closes the activity.
 */
class StatusLoadRetryListener implements ActivityBase.ConfirmCallback {
    final StatusLoadErrorCallback callback;

    StatusLoadRetryListener(StatusLoadErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            // Retrying reuses the info and the connected flag kept on the error callback, so the
            // same request is repeated.
            callback.fragment.queryStateRemote(callback.info, callback.connected);
        } else {
            callback.fragment.activity.finish();
        }
    }
}
