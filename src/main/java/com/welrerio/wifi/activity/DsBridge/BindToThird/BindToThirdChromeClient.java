/*
 * Mirrors the page load in BindToThirdActivity's web view onto its progress bar and toolbar title.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class BindToThirdChromeClient extends WebChromeClient {

    final BindToThirdActivity activity;
    final ProgressBar progressBar;

    BindToThirdChromeClient(BindToThirdActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value, such as 40, shows the bar and sets it, so a
        // new navigation makes it reappear.
        if (newProgress == 100)
            this.progressBar.setVisibility(View.GONE);
        else {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each received page title replaces the toolbar text.
        this.activity.titleView.setText(title);
    }
}
