package com.welrerio.wifi;

/**
 * Refreshes the AP status only when the user confirms the dialog.
 */
class ApSettingsToggleCallback implements ActivityBase.ConfirmCallback {
    final ActivitySettingAp activity;

    ApSettingsToggleCallback(ActivitySettingAp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.activity.refreshStatus();
        }
    }
}
