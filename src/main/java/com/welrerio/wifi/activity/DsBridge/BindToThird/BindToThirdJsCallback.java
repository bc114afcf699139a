/*
 * Receives messages from the third-party page's JS bridge and starts the Alexa bind only when the
 * message is exactly "callBackAlexa". Other messages and Alexa results are ignored.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import com.welrerio.wifi.WebService.Models.AlexaResult;
import com.welrerio.wifi.activity.alexa.DsBridgeTestApi;

class BindToThirdJsCallback implements DsBridgeTestApi.AlexaCallback {

    final BindToThirdActivity activity;

    BindToThirdJsCallback(BindToThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        if (message.equals("callBackAlexa")) {
            this.activity.startBind();
        }
    }

    @Override
    public void onAlexaResult(AlexaResult result) {
    }
}
