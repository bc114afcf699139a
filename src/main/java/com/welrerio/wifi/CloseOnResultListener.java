/*
 * Confirm-dialog callback that finishes the timer list's activity for either answer, so both
 * choices close the screen.
 */
package com.welrerio.wifi;

class CloseOnResultListener implements ActivityBase.ConfirmCallback {
    final ActivityCMDTimerList activity;

    CloseOnResultListener(ActivityCMDTimerList fragment) {
        activity = fragment;
    }

    @Override
    public void onResult(boolean result) {
        activity.activity.finish();
    }
}
