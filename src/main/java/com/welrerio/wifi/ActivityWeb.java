/*
 * Shows a web page in a WebView with a toolbar title, pull-to-refresh and a refresh menu item.
 * onCreate reads the Title and Url extras, then initViews loads the URL and attaches helper
 * clients and a refresh listener, each of which receives this activity. Back presses step back
 * through the WebView history before leaving the screen. A manual refresh shows the progress bar
 * and spinner, reloads the page and starts a RefreshThread.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ryan.wifi.R;

public class ActivityWeb extends ActivityBase {

    Handler handler = new WebHandler(this);
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    /**
     * Target page from the Url extra; when it is absent, nothing is loaded.
     */
    String url;

    WebView webView;

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.a_web_progressBar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.a_web_SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        webView = (WebView) findViewById(R.id.a_web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != null)
            webView.loadUrl(url);
        webView.setWebViewClient(new WebLinkClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
    }

    /**
     * Each call starts a new thread.
     */
    final void startRefreshThread() {
        new RefreshThread(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("Url");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (title != null) {
            toolbar.setTitle(title);
        }
        
        setSupportActionBar(toolbar);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is intercepted; other keys, and a back press with no WebView
        // history, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_refresh_item) {
            // Ignored while a refresh is already showing, so repeated taps start no extra reloads
            // or threads.
            if (!refreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(true);
                webView.reload();
                startRefreshThread();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
