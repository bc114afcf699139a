/*
 * Feeds page-load progress into the activity's progress bar. Once the page is complete, it hides
 * the bar and ends the swipe-refresh spinner.
 */
package com.welrerio.wifi;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final ActivityWeb web;

    WebProgressClient(ActivityWeb web) {
        this.web = web;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        web.progressBar.setProgress(i);
        // Only full completion hides the bar; WebRefreshListener shows it again on the next pull.
        if (i == 100) {
            web.progressBar.setVisibility(View.GONE);
            web.refreshLayout.setRefreshing(false);
        }
        super.onProgressChanged(webView, i);
    }
}
