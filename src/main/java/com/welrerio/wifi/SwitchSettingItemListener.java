package com.welrerio.wifi;

import com.welrerio.wifi.Model.MenuItem2;
import com.welrerio.wifi.adapter.MenuAdapter;

/**
 * Forwards a changed menu setting to the owning activity's private handler.
 */
class SwitchSettingItemListener
        implements MenuAdapter.OnMenuItemClickListener {
    final ActivitySettingSwitch activity;

    SwitchSettingItemListener(ActivitySettingSwitch paramActivitySettingSwitch) {
        this.activity = paramActivitySettingSwitch;
    }

    @Override
    public void onSettingChanged(MenuItem2 paramMenuItem2) {
        ActivitySettingSwitch.access$4000(this.activity, paramMenuItem2);
    }
}
