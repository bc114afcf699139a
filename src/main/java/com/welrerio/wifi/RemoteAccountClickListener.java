/*
 * Opens the options for a tapped account: the row position indexes the activity's userAccounts
 * list, and that SOUserAccount goes to showAccountOptions.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.WebService.Models.SOUserAccount;

class RemoteAccountClickListener implements AdapterView.OnItemClickListener {

    final ActivitySettingRemote aActivitySettingRemote;

    RemoteAccountClickListener(ActivitySettingRemote aActivitySettingRemote) {
        this.aActivitySettingRemote = aActivitySettingRemote;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        // The list rows must follow the order of userAccounts, since the row position is used
        // directly as the list index.
        SOUserAccount userAccount = this.aActivitySettingRemote.userAccounts.get(position);
        this.aActivitySettingRemote.showAccountOptions(userAccount);
    }
}
