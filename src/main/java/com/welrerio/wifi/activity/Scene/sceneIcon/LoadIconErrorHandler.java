/*
 * Handles a failed icon request by hiding the loading indicator and showing the error with a
 * callback that closes the icon screen, so the picker is closed rather than left empty.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class LoadIconErrorHandler extends ErrorConsumer {

    final SceneIconPresenter presenter;

    LoadIconErrorHandler(SceneIconPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestErrorException ex) {
        presenter.activity.dismissLoading();
        this.presenter.activity.showRequestError(ex, v -> {
            presenter.activity.finish();
        });
    }
}
