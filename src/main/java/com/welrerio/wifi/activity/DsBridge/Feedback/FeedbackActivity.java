/*
 * Shows a DWebView feedback page and hands it one JSON snapshot of the devices ConnectionManager
 * lists, the account, the app version, the current SSID and an optional diagnostic log. onCreate
 * reads the "log" extra, configures the WebView, builds feedbackInfo and then loads the page. When
 * a load finishes, FeedbackWebViewClient calls pushFeedbackInfoToWeb to send the snapshot to the
 * page's "nativeToJs" handler. File inputs on the page go through FileChooserChromeClient, which
 * parks the WebView's callback and opens an image picker under request code 10000.
 * onActivityResult then answers the parked callback and clears it.
 */
package com.welrerio.wifi.activity.DsBridge.Feedback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.FeedbackAllInfo;
import com.welrerio.wifi.WebService.Models.FeedbackDeviceInfo;
import com.welrerio.wifi.activity.alexa.DsBridgeTestApi;

import app.wifi.network.WifiNetworkInfo;

import java.util.ArrayList;
import java.util.Iterator;

import wendu.dsbridge.DWebView;

public class FeedbackActivity extends ActivityBase {

    /**
     * Assigned in initViews; pushFeedbackInfoToWeb needs it non-null.
     */
    DWebView webView;
    /**
     * Only appended to; fillFeedbackInfo adds every listed device, so each extra call would list
     * them again.
     */
    private ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
    private FeedbackAllInfo feedbackInfo = new FeedbackAllInfo();
    /**
     * Rebuilt for each device in the loop. After the loop it holds the last device's entry, or
     * stays null when there are no devices.
     */
    private FeedbackDeviceInfo deviceInfo;
    /**
     * Null when the launching Intent has no "log" extra; NetworkDiagnoseActivity.submit supplies
     * it.
     */
    private String pendingLog;

    /**
     * Receives a result in onActivityResult only when no multi-file callback is waiting.
     */
    private ValueCallback<Uri> singleFileCallback;

    /**
     * Set by onShowFileChooser and nulled once answered, so a later result with request code 10000
     * finds nothing to deliver to.
     */
    private ValueCallback<Uri[]> multiFileCallback;


    private String getCurrentSsid() {
        return new WifiNetworkInfo(this).getSsid();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Intent intent = getIntent();
        pendingLog = intent.getStringExtra("log");
        initViews();
        fillFeedbackInfo();
        // Must follow fillFeedbackInfo, which sets the userName placed in the query string.
        webView.loadUrl("https://support.lighting-service.example:4473/feedback.html?userID=" + feedbackInfo.userName);
    }

    public void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_feedback);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        webView = (DWebView) findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webView.addJavascriptObject(new DsBridgeTestApi(), null);
        // The chrome client handles file inputs; the view client drives the loading indicator and
        // the data push.
        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.setWebViewClient(new FeedbackWebViewClient(this));
    }

    /**
     * Builds one FeedbackDeviceInfo per device, then fills the account, version, SSID and log
     * fields.
     */
    public void fillFeedbackInfo(){
        ArrayList<BaseDeviceInfo> result = ConnectionManager.getInstance().getAllDevices();
        devices.addAll(result);
        Iterator deviceIterator = devices.iterator();
        while (deviceIterator.hasNext()){
            BaseDeviceInfo device = (BaseDeviceInfo) deviceIterator.next();
            deviceInfo = new FeedbackDeviceInfo();
            deviceInfo.setDeviceType(device.getDeviceType());
            deviceInfo.setDeviceName(device.getCustomName());
            deviceInfo.setMacAddress(device.getMacAddress());
            deviceInfo.setVersionNum(device.getLedVersion());
            // Local and remote flags are true only for LocalConnected and RemoteOnLine; any other
            // status gives false.
            deviceInfo.setLocal(device.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
            deviceInfo.setRemote(device.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine);
            feedbackInfo.feedbackList.add(deviceInfo);
        }
        feedbackInfo.userName = AppSettings.getInstance().getUserInfo().userName;
        feedbackInfo.token = AppSettings.getInstance().getToken();
        // For versionName "2.3" and versionCode 41 this yields "2.3 (Build 41)".
        feedbackInfo.appVer = App.getInstance().versionName + " (Build " + App.getInstance().versionCode + ")";
        feedbackInfo.ssid = getCurrentSsid();
        // Without a log extra the log field keeps whatever FeedbackAllInfo starts with.
        if (pendingLog != null){
            feedbackInfo.log = pendingLog;
        }
    }

    /**
     * Serializes the whole feedbackInfo with Gson and passes it as the only argument to the page's
     * "nativeToJs" handler. Runs after every finished page load.
     */
    public void pushFeedbackInfoToWeb() {
        webView.callHandler("nativeToJs", new Object[]{new Gson().toJson(feedbackInfo)},
                returnValue -> returnValue.equals("success"));
    }

    /**
     * Answers the multi-file callback; other request codes, or no waiting callback, return at
     * once. On RESULT_OK with an Intent, every ClipData item becomes one entry, and a non-null
     * data string then replaces that array with a one-entry array. A cancel or a null Intent
     * passes null, which WebView treats as no selection. Example: three images returned only as
     * ClipData give a three-entry array, while a single pick returned as data gives one entry.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || multiFileCallback == null) {
            return;
        }
        Uri[] results = null;
        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cleared after delivery because each callback is answered once.
        multiFileCallback.onReceiveValue(results);
        multiFileCallback = null;
    }

    /**
     * Request code 10000 must match the checks in onActivityResult and handleFileChooserResult.
     */
    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class FileChooserChromeClient extends WebChromeClient {

        /**
         * Replaces any earlier parked callback. Returning true tells the WebView the app will
         * answer it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            multiFileCallback = filePathCallback;
            launchFileChooser();
            return true;
        }
    }

    /**
     * Handles only request 10000 while a callback is parked. Multi-file requests go through
     * handleFileChooserResult; otherwise the single callback gets the picked Uri, or null when the
     * pick was cancelled or no data came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (singleFileCallback != null || multiFileCallback != null) {
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                if (multiFileCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (singleFileCallback != null) {
                    singleFileCallback.onReceiveValue(result);
                    singleFileCallback = null;
                }
            }
        }
    }
}
