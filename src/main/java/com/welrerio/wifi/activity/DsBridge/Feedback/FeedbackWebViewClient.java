/*
 * Shows the activity's loading indicator when a page starts. When the page finishes, it hides the
 * indicator and pushes the feedback data, so every completed load, reloads included, receives a
 * fresh push.
 */
package com.welrerio.wifi.activity.DsBridge.Feedback;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedbackWebViewClient extends WebViewClient {
    FeedbackActivity fuc;

    FeedbackWebViewClient(FeedbackActivity fuc) {
        this.fuc = fuc;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fuc.hideLoading();
        fuc.pushFeedbackInfoToWeb();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fuc.showLoading();
    }


}
