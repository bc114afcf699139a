package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 * Handles a failed unbind request by hiding the settings screen's progress indicator and then
 * showing the request error.
 */
class UnbindUserErrorCallback extends ErrorConsumer
{
    UnbindUserErrorCallback(ActivitySettingRemote settingRemote)
    {
        super();
        activity = settingRemote;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        activity.hideProgress();
        activity.showRequestError(requesterrorexception);
    }

    final ActivitySettingRemote activity;
}
