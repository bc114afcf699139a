/*
 * Handles a failed load request from the main fragment by hiding the host activity's progress
 * indicator and showing the request error.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class FgLoadErrorCallback extends ErrorConsumer
{
    FgLoadErrorCallback(MainFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        owner.activity.hideProgress();
        owner.activity.showRequestError(requesterrorexception);
    }

    final MainFragment owner;
}
