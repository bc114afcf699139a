/*
 * Confirm-dialog callback that finishes the digital lights settings activity for either answer.
 */
package com.welrerio.wifi;

class FinishCallback implements ActivityBase.ConfirmCallback {
    final ActivitySettingDigitalLights activity;
    FinishCallback(ActivitySettingDigitalLights act) { activity = act; }

    @Override
    public void onResult(boolean result) {
        activity.finish();
    }
}
