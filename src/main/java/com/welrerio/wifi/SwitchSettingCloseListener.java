/*
 * Closes the switch settings screen by finishing the activity when the bound view is clicked.
 */
package com.welrerio.wifi;

import android.view.View;

class SwitchSettingCloseListener
        implements View.OnClickListener {
    final ActivitySettingSwitch activity;

    SwitchSettingCloseListener(ActivitySettingSwitch paramActivitySettingSwitch) {
        this.activity = paramActivitySettingSwitch;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
