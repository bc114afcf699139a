/*
 * Web client for ActivityWeb that loads each requested link into the same WebView.
 */
package com.welrerio.wifi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebLinkClient extends WebViewClient {
    final ActivityWeb web;

    WebLinkClient(ActivityWeb web) {
        this.web = web;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
