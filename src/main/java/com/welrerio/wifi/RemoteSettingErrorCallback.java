/*
 * Shows a failed remote-settings request as a message built from the error code and the exception
 * text.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RemoteSettingErrorCallback extends ErrorConsumer
{
    RemoteSettingErrorCallback(ActivitySettingRemote settingRemote)
    {
        super();
        activity = settingRemote;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        activity.hideProgress();
        ActivitySettingRemote activitysettingremote = activity;
        // The first argument is the error code as text; for example, code 500 becomes "500".
        StringBuilder stringbuilder = (new StringBuilder()).append("");
        int i = requesterrorexception.getErrorCode();
        activitysettingremote.showMessage(stringbuilder.append(i).toString(), requesterrorexception.getMessage());
    }

    final ActivitySettingRemote activity;
}
