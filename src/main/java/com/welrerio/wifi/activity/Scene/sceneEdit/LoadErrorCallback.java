/*
 * Handles a failed request by showing the error through the presenter's activity. Unlike the other
 * error callbacks here, it does not hide a loading indicator first.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class LoadErrorCallback extends ErrorConsumer
{

    final SceneEditPresenter owner;

    LoadErrorCallback(SceneEditPresenter sceneEditPresenter)
    {
        this.owner = sceneEditPresenter;
    }

    @Override
    public void onError(RequestErrorException errorException)
    {

        owner.activity.showRequestError(errorException);
    }

}
