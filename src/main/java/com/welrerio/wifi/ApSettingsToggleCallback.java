package com.welrerio.wifi;

/**
 * Sets the module back to its factory settings only when the user confirms the dialog.
 */
class ApSettingsToggleCallback implements ActivityBase.ConfirmCallback {
    final ActivitySettingAp activity;

    ApSettingsToggleCallback(ActivitySettingAp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.activity.restoreDefaults();
        }
    }
}
