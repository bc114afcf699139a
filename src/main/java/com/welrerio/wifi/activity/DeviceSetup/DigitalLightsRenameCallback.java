/*
 * Handles errors from the rename request started by DigitalLightsSaveClickListener. Any failure
 * shows a rename-failed message, and dismissing it returns to the main screen.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DigitalLightsRenameCallback extends ErrorConsumer {
    final DigitalLightsSaveClickListener parent;

    DigitalLightsRenameCallback(DigitalLightsSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(RequestErrorException e) {
        // The dialog's isOk value is ignored, so every way of closing it leads to the main screen.
        parent.lights.showMessageDialog(
                "",
                parent.lights.getString(R.string.tips_rename_fail),
                isOk -> parent.lights.returnToMain()
        );
    }
}
