package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 * On a failed remote command, it runs the close callback if one was given.
 */
class RemoteCommandErrorHandler extends ErrorConsumer
{

    RemoteCommandErrorHandler(ActivityBase activityBase, ActivityBase.ActivityCloseListener activitycloselistener)
    {
        super();
        base = activityBase;
        callback = activitycloselistener;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        // A null callback is allowed; the error is then dropped, and no message is shown.
        if(callback != null)
            callback.onClose();
    }

    final ActivityBase.ActivityCloseListener callback;
    final ActivityBase base;

}
