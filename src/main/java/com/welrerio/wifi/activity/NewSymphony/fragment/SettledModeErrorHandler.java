/*
 * Error callback for the cloud status request in settled mode: for any RequestErrorException it
 * only hides the tab activity's loading indicator, leaving fragment state as it was.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SettledModeErrorHandler extends ErrorConsumer {
    final SettledModeFragment fragment;

    SettledModeErrorHandler(SettledModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        fragment.getTabActivity().hideLoading();
    }
}
