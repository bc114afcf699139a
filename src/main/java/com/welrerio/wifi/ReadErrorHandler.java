/*
 * Request error handler for the digital lights settings screen. It hides loading and sets the
 * current location text to the unknown string, as QueryStateTask does on failure.
 */
package com.welrerio.wifi;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class ReadErrorHandler extends ErrorConsumer {
    final ActivitySettingDigitalLights activity;

    ReadErrorHandler(ActivitySettingDigitalLights act) {
        activity = act;
    }

    @Override
    public void onError(RequestErrorException error) {
        activity.hideLoading();
        activity.currentLocationText.setText(activity.getString(R.string.str_unknown));
    }
}
