/*
 * Handles pull-to-refresh in ActivityWeb by showing the progress bar and reloading the page, then
 * starting the activity's refresh thread.
 */
package com.welrerio.wifi;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityWeb web;

    WebRefreshListener(ActivityWeb web) {
        this.web = web;
    }

    @Override
    public void onRefresh() {
        // With no url, nothing reloads and the bar stays as it is, but the refresh thread still
        // starts.
        if (web.url != null) {
            web.progressBar.setVisibility(View.VISIBLE);
            web.webView.reload();
        }
        web.startRefreshThread();
    }
}
