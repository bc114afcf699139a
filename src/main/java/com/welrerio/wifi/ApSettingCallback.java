package com.welrerio.wifi;

/**
 * Restarts the module only when the user confirms. Declining does nothing.
 */
class ApSettingCallback implements ActivityBase.ConfirmCallback {
    final ActivitySettingAp activity;

    ApSettingCallback(ActivitySettingAp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.activity.restartModule();
        }
    }
}
