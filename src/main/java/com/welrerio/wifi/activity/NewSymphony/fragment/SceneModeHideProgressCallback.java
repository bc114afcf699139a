/*
 * Error handler for scene mode requests. On any request error it hides the loading indicator of
 * the fragment's tab activity and shows no message.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SceneModeHideProgressCallback extends ErrorConsumer {
    final SceneModeFragment fragment;

    SceneModeHideProgressCallback(SceneModeFragment sceneModeFragment) {
        super();
        this.fragment = sceneModeFragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.fragment.getTabActivity().hideLoading();
    }
}
