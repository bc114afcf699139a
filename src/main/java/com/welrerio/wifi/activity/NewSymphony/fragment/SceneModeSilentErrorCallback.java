/*
 * Error handler whose onError body is empty. A failed request handed to it produces no dialog, no
 * change to loading and no other visible effect.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SceneModeSilentErrorCallback extends ErrorConsumer {
    final SceneModeFragment fragment;

    SceneModeSilentErrorCallback(SceneModeFragment sceneModeFragment) {
        super();
        this.fragment = sceneModeFragment;
    }

    @Override
    public void onError(RequestErrorException e) {
    }
}
