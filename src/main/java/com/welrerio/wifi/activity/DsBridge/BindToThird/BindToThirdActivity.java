/*
 * Hosts a DSBridge web page listing third-party services for the signed-in account, and starts
 * Alexa linking from it. When the page posts a message through the JS bridge,
 * BindToThirdJsCallback calls startBind. startBind asks the cloud for the linking URL, skill name
 * and state, then opens BindToAlexaActivity with them. Companion clients update the title,
 * progress bar and back button as the page loads.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.AlexaRequest;
import com.welrerio.wifi.WebService.Models.AlexaUrlResponse;
import com.welrerio.wifi.activity.alexa.DsBridgeTestApi;
import com.welrerio.wifi.api.CloudApi;

import wendu.dsbridge.DWebView;

public class BindToThirdActivity extends ActivityBase {

    TextView titleView;
    DWebView webView;

    ImageView backButton;
    ImageView finishButton;

    /**
     * The loading indicator is hidden both here on success and in BindToThirdErrorHandler on
     * failure. The response's bind flag adds the "bind" extra only when true, and
     * BindToAlexaActivity treats a missing extra as false.
     */
    final void startBind() {
        showLoading();
        CloudApi.bindAlexa(new AlexaRequest())
            .subscribe((AlexaUrlResponse result) -> {
                hideLoading();
                boolean hasBind = result.bind;
                String weburl = result.webLinkUrl;
                String skill_name = result.skillName;
                String state = result.state;

                Intent intent = new Intent(this, BindToAlexaActivity.class);
                intent.putExtra("skillname", skill_name);
                intent.putExtra("weburl", weburl);
                intent.putExtra("state", state);

                if (hasBind) {
                    intent.putExtra("bind", true);
                }
                this.startActivity(intent);
            } , new BindToThirdErrorHandler(this));
    }

    private void initWebView() {

        webView = (DWebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        settings.setAllowContentAccess(false);

        // The bridge object is registered with a null namespace, and its callback routes page
        // messages back to this activity.
        DsBridgeTestApi jsApi = new DsBridgeTestApi();
        jsApi.setCallback(new BindToThirdJsCallback(this));
        webView.addJavascriptObject(jsApi, null);

        webView.setWebViewClient(new BindToThirdWebViewClient(this));

        webView.setWebChromeClient(new BindToThirdChromeClient(this, progressBar));
        // Uri.encode escapes the account email so characters such as @ or + survive as a single
        // query value.
        webView.loadUrl("http://faq.lighting.example:8089/wifi/thirdParty?fromApp=YOUR_APP_ID&accountEmail="
                + Uri.encode(AppSettings.getInstance().getUserInfo().userEmail) + "&webType=Android");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_to_third);

        initWebView();

        backButton = (ImageView) findViewById(R.id.iv_back);
        finishButton = (ImageView) findViewById(R.id.iv_finish);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        // Back starts hidden; BindToThirdWebViewClient shows it once the web view has history to
        // return to.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener((v)-> webView.goBack());
        finishButton.setOnClickListener((v)->this.finish());
    }
}
