/*
 * Action sheet for one shared account, where picking any entry removes that account's binding to
 * the presenter's device.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.Models.SOUserAccount;

class AccountActionDialog extends ActionSheetPopup {

    final SOUserAccount account;
    final ShareDevicePresenter presenter;

    AccountActionDialog(ShareDevicePresenter shareDevicePresenter, Context context, SOUserAccount sOUserAccount) {
        super(context);
        presenter = shareDevicePresenter;
        account = sOUserAccount;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem) {
        // Index and item are ignored since showAccountMenu adds only the delete entry, and
        // unbindAccount takes the binding ID before the MAC address.
        presenter.unbindAccount(account.bindedUniID, presenter.deviceInfo.getMacAddress());
    }
}
