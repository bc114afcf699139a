/*
 * Handles errors from the rename request on the router-setup result screen. A failure shows a
 * rename-failed message, and dismissing it returns to the main screen whatever the dialog result.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RouterOkRenameCallback extends ErrorConsumer {
    final ActivitySetupRouterOK activity;

    RouterOkRenameCallback(ActivitySetupRouterOK activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestErrorException e) {
        activity.showMessageDialog(
                "",
                activity.getString(R.string.tips_rename_fail),
                isOk -> activity.returnToMain()
        );
    }
}
