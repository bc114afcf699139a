/*
 * Opens the action menu for the tapped account in the share list.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.WebService.Models.SOUserAccount;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final ShareDeviceActivity activity;

    AccountItemClickListener(ShareDeviceActivity shareDeviceActivity) {
        activity = shareDeviceActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.accounts, which initData sets to the presenter's list, the
        // same list handed to the adapter.
        SOUserAccount account = activity.accounts.get(position);
        activity.presenter.showAccountMenu(account);
    }
}
