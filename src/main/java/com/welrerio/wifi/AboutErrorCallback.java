/*
 * Handles a failed request from the about screen by hiding its progress indicator and then showing
 * the request error.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class AboutErrorCallback extends ErrorConsumer
{
    AboutErrorCallback(ActivityAbout about)
    {
        super();
        activity = about;
    }

    public void onError(RequestErrorException requesterrorexception)
    {
        activity.hideProgress();
        activity.showRequestError(requesterrorexception);
    }

    final ActivityAbout activity;
}
