/*
 * Handles a failed request for the scene editor. It hides the owning activity's loading indicator
 * and then shows the request error through the same activity.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeleteErrorCallback extends ErrorConsumer {

    final SceneEditPresenter owner;

    DeleteErrorCallback(SceneEditPresenter sceneEditPresenter) {
        this.owner = sceneEditPresenter;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        owner.activity.hideLoading();
        owner.activity.showRequestError(requestErrorException);
    }
}
