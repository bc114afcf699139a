package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

/**
 * Handles a failed cloud status query of the music tab: the loading indicator goes away and, as
 * after a reply, sending is allowed 500 ms later with the controls as they are.
 */
class MusicModeRequestCallback extends ErrorConsumer {
    final MusicModeFragment fragment;

    MusicModeRequestCallback(MusicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        fragment.getTabActivity().hideLoading();
        // Posted on the main handler, so isReady turns true on the UI thread 500 ms later.
        App.getMainHandler().postDelayed(() -> fragment.isReady = true, 500);
    }
}
