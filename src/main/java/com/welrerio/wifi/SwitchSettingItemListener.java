package com.welrerio.wifi;

import com.welrerio.wifi.Model.MenuItem2;
import com.welrerio.wifi.adapter.MenuAdapter;

/**
 * Forwards a tapped menu setting to the owning activity's handler.
 */
class SwitchSettingItemListener
        implements MenuAdapter.OnMenuItemClickListener {
    final ActivitySettingSwitch activity;

    SwitchSettingItemListener(ActivitySettingSwitch paramActivitySettingSwitch) {
        this.activity = paramActivitySettingSwitch;
    }

    @Override
    public void onMenuItemClick(MenuItem2 paramMenuItem2) {
        this.activity.onSettingItemChecked(paramMenuItem2);
    }
}
