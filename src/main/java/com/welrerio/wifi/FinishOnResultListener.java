/*
 * Confirm-dialog callback that ignores the answer and finishes the activity held by the digital
 * lights fragment.
 */
package com.welrerio.wifi;

class FinishOnResultListener implements ActivityBase.ConfirmCallback {
    final DigitalLightsFragment fragment;

    FinishOnResultListener(DigitalLightsFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResult(boolean result) {
        fragment.activity.finish();
    }
}
