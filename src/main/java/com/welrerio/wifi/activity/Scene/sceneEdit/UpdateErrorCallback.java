/*
 * Handles a failed request by removing the activity's loading indicator and then passing the error
 * to the activity's showRequestError, in that order.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class UpdateErrorCallback extends ErrorConsumer
{

    final SceneEditPresenter owner;

    UpdateErrorCallback(SceneEditPresenter sceneEditPresenter)
    {
        this.owner = sceneEditPresenter;
    }

    @Override
    public void onError(RequestErrorException errorException)
    {

        owner.activity.hideLoading();
        owner.activity.showRequestError(errorException);
    }
}
