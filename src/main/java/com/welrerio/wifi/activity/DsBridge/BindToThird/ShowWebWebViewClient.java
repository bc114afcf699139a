/*
 * After each page finishes loading, shows ShowWebActivity's back button only while the web view
 * has history, so webView.goBack() always has somewhere to go.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowWebWebViewClient extends WebViewClient {

    final ShowWebActivity activity;

    ShowWebWebViewClient(ShowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        this.activity.backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
    }
}
