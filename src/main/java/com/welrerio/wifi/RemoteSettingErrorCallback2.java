package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RemoteSettingErrorCallback2 extends ErrorConsumer
{
    RemoteSettingErrorCallback2(ActivitySettingRemote settingRemote)
    {
        super();
        activity = settingRemote;
    }

    /**
     * Hides the progress indicator first, then reports the request error to the user.
     */
    public void onError(RequestErrorException requesterrorexception)
    {
        activity.hideProgress();
        activity.showRequestError(requesterrorexception);
    }

    final ActivitySettingRemote activity;
}
