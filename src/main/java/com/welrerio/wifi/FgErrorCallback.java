/*
 * Handles a failed request from the main fragment by hiding the host activity's progress and
 * showing the error.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class FgErrorCallback extends ErrorConsumer
{
    FgErrorCallback(MainFragment fragment)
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
