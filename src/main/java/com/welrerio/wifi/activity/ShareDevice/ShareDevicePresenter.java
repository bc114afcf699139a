/*
 * Drives the share screen through cloud calls: loading the accounts bound to the device, sharing
 * it with a user ID typed into a dialog, and removing a binding. Each call shows loading first and
 * has its own error handler that hides it. A successful unbind, or a share that reports true,
 * reloads the list.
 */
package com.welrerio.wifi.activity.ShareDevice;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.WebService.Models.SOUserAccount;
import com.welrerio.wifi.WebService.Models.SoShareDeviceDetail;
import com.welrerio.wifi.activity.ActivityPresenter;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicePresenter extends ActivityPresenter<ShareDeviceActivity> {

    /**
     * Device given at construction, whose MAC address keys the load and share calls.
     */
    final BaseDeviceInfo deviceInfo;
    /**
     * The same list object the activity holds, cleared and refilled in place rather than replaced.
     */
    private List<SOUserAccount> accounts = new ArrayList<>();
    private String currentUserName = "";

    protected void loadAccounts() {
        activity.showLoading(R.string.txt_Loading);
        CloudApi.getBindedUsers(deviceInfo.getMacAddress()).subscribe(r -> {
            activity.dismissLoading();
            // Read on each response, so a change of signed-in account is picked up on the next
            // load.
            currentUserName = AppSettings.getInstance().getString("AccountUserID", "");
            // A null response keeps the old list but still redraws it.
            if (r != null) {
                accounts.clear();
                accounts.addAll(r);
                // hide the signed-in user from the list
                for (int i = accounts.size() - 1; i >= 0; i--) {
                    // Walking from the end keeps removals from shifting entries not yet visited,
                    // so [a, me, me] drops index 2, then index 1, and leaves [a].
                    if (accounts.get(i).userName.equals(currentUserName))
                        accounts.remove(i);
                }
            }

            activity.setupToolbar();
        }, new DialogErrorHandler(this));
    }

    final void unbindAccount(String bindedUniID, String macAddress) {
        activity.showLoading(R.string.txt_Loading);
        // The service call takes the MAC first, the reverse of this method's parameters.
        CloudApi.removeBindedUser(macAddress, bindedUniID).subscribe(result -> {
            activity.dismissLoading();
            // Refetches the list so the removed binding shows, which shows the loading indicator
            // again.
            loadAccounts();
        }, new UnbindErrorHandler(this));
    }

    protected void showAccountMenu(SOUserAccount userAccount) {
        ArrayList<ListValueItem> listValueItems = new ArrayList<>();
        // The only entry, which AccountActionDialog treats as delete whatever is picked.
        listValueItems.add(new ListValueItem(1, activity.getString(R.string.ETUserRemete_DeleteBound)));
        // The dialog keeps the account so its binding ID is at hand when the entry is picked.
        AccountActionDialog accountActionDialog = new AccountActionDialog(this, activity.context, userAccount);
        accountActionDialog.setItems(listValueItems);
        accountActionDialog.showAtLocation(activity._rootView);
    }

    public ShareDevicePresenter(BaseDeviceInfo baseDeviceInfo, ShareDeviceActivity shareDeviceActivity) {
        super(shareDeviceActivity);
        deviceInfo = baseDeviceInfo;
    }

    public void shareDeviceTo(String friendUserID) {
        SoShareDeviceDetail soShareDeviceDetail = new SoShareDeviceDetail();
        soShareDeviceDetail.friendUserID = friendUserID;
        soShareDeviceDetail.macAddress = deviceInfo.getMacAddress();

        activity.showLoading();
        CloudApi.shareDevice(soShareDeviceDetail).subscribe(success -> {
            activity.dismissLoading();
            // A false result only hides loading, with no message and no reload.
            if (success) {
                activity.showMessageDialog("", activity.getString(R.string.share_device_success), activity.getString(R.string.str_OK), v -> {
                });
                // The success dialog's button callback does nothing, and the list reloads at once.
                loadAccounts();
            }
        }, new ShareErrorHandler(this));
    }

    public List<SOUserAccount> getAccounts() {
        return accounts;
    }

    public void showShareDialog() {
        // Whatever text the user enters is sent as the friend's user ID.
        activity.showInputDialog("", activity.getString(R.string.LIST_Type_Device_share), null, input -> {
            ShareDevicePresenter.this.shareDeviceTo(input);
        });
    }
}
