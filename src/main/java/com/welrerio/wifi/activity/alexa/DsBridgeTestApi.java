/*
 * Exposes methods to JavaScript in a DSBridge web view and relays what the page sends to a Java
 * AlexaCallback. callBackAlexa turns a JSON string into an AlexaResult, and callProgress streams a
 * countdown through ProgressTimer. The test methods echo their input, either synchronously or
 * through a CompletionHandler. setCallback has to run before the page calls callBackAlexa, because
 * the callback field is used directly.
 */
package com.welrerio.wifi.activity.alexa;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.welrerio.wifi.WebService.Models.AlexaResult;

import wendu.dsbridge.CompletionHandler;

public class DsBridgeTestApi {
    /**
     * Set only through setCallback and shared by every later call from the page.
     */
    private AlexaCallback callback;

    public void setCallback(AlexaCallback callBack) {
        this.callback = callBack;
    }

    @JavascriptInterface
    public String callBackAlexa(Object obj) {
        // Non-string arguments are ignored and get null back. The literal string callBackAlexa is
        // a signal that is forwarded as a message and answered with "true". Any other string is
        // parsed as JSON.
        if (obj instanceof String) {
            String json = (String) obj;
            if (obj.toString().equals("callBackAlexa")) {
                callback.onMessage(obj.toString());
                return "true";
            }
            AlexaResult callbackData = new Gson().fromJson(json, AlexaResult.class);
            callback.onAlexaResult(callbackData);
        }

        return null;
    }

    @JavascriptInterface
    public void callProgress(Object obj, CompletionHandler<Integer> handler) {
        // Runs 11000 ms with a 1000 ms tick, so the handler receives progress values first and
        // then the final 0.
        ProgressTimer progressTimer = new ProgressTimer(this, 11000L, 1000L, handler);
        progressTimer.start();
    }


    @JavascriptInterface
    public void testNoArgAsyn(Object obj, CompletionHandler<String> handler) {
        handler.complete("testNoArgAsyn " + "  called [ asyn call]");
    }

    @JavascriptInterface
    public String testNoArgSyn(Object obj) {
        return "testNoArgSyn called [ syn call]";
    }

    @JavascriptInterface
    public void testAsyn(Object arg, CompletionHandler<String> handler) {
        handler.complete(arg + " [ asyn call]");
    }

    @JavascriptInterface
    public String testSyn(Object msg) {
        return msg + "［syn call］";
    }


    public interface AlexaCallback {
        public void onAlexaResult(AlexaResult result);
        public void onMessage(String message);
    }
}
