/*
 * Keeps no state of its own and passes the tapped MenuListItem on unchanged, so any decision about
 * which setting changed lives in ActivitySettingSwitch.onSettingItemChecked.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Model.MenuListItem;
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
    public void onMenuItemClick(MenuListItem item) {
        this.activity.onSettingItemChecked(item);
    }
}
