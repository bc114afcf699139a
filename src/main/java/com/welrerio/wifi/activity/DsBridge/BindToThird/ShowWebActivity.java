/*
 * Opens the account-linking web page whose URL and state arrive as intent extras, and returns the
 * linking outcome to BindToAlexaActivity. The page reports back through the JS bridge to
 * ShowWebJsCallback. That callback checks the state kept here, completes the link with the cloud,
 * and finishes this activity with a "result" extra.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.activity.alexa.DsBridgeTestApi;

import wendu.dsbridge.DWebView;

public class ShowWebActivity extends ActivityBase {

    /**
     * Read in onCreate and compared by ShowWebJsCallback with the state the page returns; a
     * mismatch counts as a failed link.
     */
    String state;

    DWebView webView;

    TextView titleView;

    ImageView backButton;
    ImageView finishButton;

    private void loadWebPage(String url) {
        webView = (DWebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        settings.setAllowContentAccess(false);

        DsBridgeTestApi jsApi = new DsBridgeTestApi();
        jsApi.setCallback(new ShowWebJsCallback(this));
        webView.addJavascriptObject(jsApi, null);

        webView.setWebViewClient(new ShowWebWebViewClient(this));
        webView.setWebChromeClient(new ShowWebChromeClient(this,progressBar));
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web);

        // Toolbar views are found before loadWebPage so that ShowWebChromeClient and
        // ShowWebWebViewClient can update them once loading starts.
        backButton = (ImageView) findViewById(R.id.iv_back);
        finishButton = (ImageView) findViewById(R.id.iv_finish);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener((v)-> webView.goBack());
        finishButton.setOnClickListener((v)->this.finish());

        Intent intent = getIntent();
        String weburl = intent.getStringExtra("weburl");
        state = intent.getStringExtra("state");
        loadWebPage(weburl);
    }
}
