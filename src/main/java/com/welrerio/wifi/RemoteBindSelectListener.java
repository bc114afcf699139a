package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.Models.SOUserAccount;

/**
 * An action sheet that binds the captured account to the settings screen's device once an item is
 * picked.
 */
class RemoteBindSelectListener extends ActionSheetPopup
{

    RemoteBindSelectListener(ActivitySettingRemote settingRemote, Context context, SOUserAccount soUserAccount)
    {
        super(context);
        remote = settingRemote;
        account = soUserAccount;
    }

    public void onItemSelected(int i, ListValueItem listValueItem)
    {
        // The picked item is not checked, so any choice binds the account's bindedUniID to
        // remote.deviceMac.
        remote.bindAccount(account.bindedUniID, remote.deviceMac);
    }

    final SOUserAccount account;
    final ActivitySettingRemote remote;
}
