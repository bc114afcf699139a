/*
 * Setup screen that waits for a device to join the chosen router and then moves on to the result
 * screen. onCreate reads the target SSID, password, auth mode and error bean from the intent.
 * startConnect then resets the views and starts a SetupConnectToWiFiManager whose events go to
 * RouterSetupConnectListener. verifyDevice takes the device's new IP address, optionally asks the
 * device to identify itself, and calls onConnectSuccess, which marks the device locally connected,
 * reports the error bean in the background and calls goToResult. goToResult stores the router
 * password and chooses the success screen by device type.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.COMM.SetupConnectToWiFiManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Digital_Light_0xd1;
import com.welrerio.wifi.bug.ConnectRemoteErrorBean;
import com.welrerio.wifi.bug.ConnectRemoteReporter;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import app.wifi.led.DeviceSocketClient;
import app.wifi.network.WifiNetworkInfo;
import wifi.module.command.WifiModuleConfig;

import io.reactivex.Observable;

public class ActivitySetupRouterCheck extends ActivityBase
{
    BaseDeviceInfo deviceInfo;
    Button resetButton;
    TextView tvHelper;
    Button tryAgainButton;
    /**
     * toSsid is matched in onActivityResult; toSsid and toRouterPassword are both saved in
     * goToResult.
     */
    String toSsid;
    String toRouterPassword;
    private int toRouterAuthModeType;
    private String macId;
    private SetupConnectToWiFiManager connectToWiFiManager;
    boolean isChecking = false;
    ActivitySetupRouterCheck activity = this;
    private String fromSsid;
    /**
     * Carried in from the intent; verifyDevice may set deviceLog before onConnectSuccess reports
     * it.
     */
    ConnectRemoteErrorBean connectionError;
    ProgressBar progressBar;
    TextView statusText;
    TextView tvContent3;
    TextView tvContent4;
    TextView tvHide;
    
    Button wifiSettingButton;

    /**
     * Applies one visibility value to every view passed; with no views it does nothing.
     */
    private void setViewsVisibility(int paramInt, View ... paramVarArgs)
    {
        for (int i = 0; i < paramVarArgs.length; i++)
            paramVarArgs[i].setVisibility(paramInt);
    }

    /**
     * paramString is the device's IP address. Only devices of variant one are asked to identify
     * themselves; all others go straight to onConnectSuccess.
     */
    final void verifyDevice(final String paramString)
    {
        if (deviceInfo.getModuleType().isVariantOne())
        {
            // Ask the device on its local port for its identification before finishing
            Observable<Object> request = Observable.create(emitter -> {
                DeviceSocketClient client = new DeviceSocketClient(paramString);
                client.connect(5577);
                byte[] arrayOfByte = client.sendAndReceive(CommandBuilder.buildIdentifyCommand());
                client.close();
                // The reply bytes are decoded with the platform default charset.
                emitter.onNext(new String(arrayOfByte));
            });
            
            RxSchedulers.applySchedulers(request).subscribe(param -> {
                String response = (String)param;
                Log.e("size","result = " + response);
                connectionError.deviceLog = response;
                onConnectSuccess(paramString);
            }, param -> {
                onConnectSuccess(paramString);
            });
            return;
        }

        onConnectSuccess(paramString);
    }

    private void onConnectSuccess(String paramString)
    {
        // All the failure hints are hidden.
        setViewsVisibility(View.GONE, new View[] { tryAgainButton, tvContent3, tvContent4, tvHelper, tvHide });
        // The remote status is set to not found and the local status to connected with the new IP,
        // before the device is passed to the result screen.
        deviceInfo.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteNotFound);
        deviceInfo.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
        deviceInfo.setIpAddress(paramString);
        statusText.setText(getString(R.string.connect_successful));
        // The report runs on its own thread, and goToResult does not wait for it.
        new Thread(() -> {
            CrashReport.setUserSceneTag(activity, 103793);
            ConnectRemoteReporter.report(activity, connectionError);
        }).start();
        goToResult();
    }

    final void syncDeviceInfo(final String ipAddress)
    {
        // Sends the server address socket configuration to the device on a background thread; the
        // result is not checked.
        new Thread(() -> WifiModuleConfig.setSocketConfig(ipAddress, deviceInfo.getServerAddress(), deviceInfo.getModuleType().isLegacyProtocol())).start();
    }

    final void goToResult()
    {
        // The password is stored under the SSID as key, the same key ActivitySetupConnectRouter
        // reads to prefill prompts and group saved networks.
        AppSettings.getInstance().putString(toSsid, toRouterPassword);
        AppSettings.getInstance().setLastSsid(toSsid);
        Intent intent = new Intent();
        intent.putExtra("BaseDeviceInfo", deviceInfo);
        intent.putExtra("FromSSID", fromSsid);
        // Digital_Light_0xd1 devices get their own success screen; every other device goes to
        // ActivitySetupRouterOK.
        if ((deviceInfo instanceof Digital_Light_0xd1)){
            intent.setClass(context, ActivitySetupRouterOKForDigitalLights.class);
        }else{
            intent.setClass(context, ActivitySetupRouterOK.class);
        }
        
        startActivity(intent);
        finish();
    }

    private void initViews()
    {
        progressBar = (ProgressBar)findViewById(R.id.a_setup_router_check_progressBar);
        statusText = (TextView)findViewById(R.id.a_setup_router_check_tvContent2);
        tvContent3 = (TextView)findViewById(R.id.a_setup_router_check_tvContent3);
        tvContent4 = (TextView)findViewById(R.id.a_setup_router_check_tvContent4);
        tvHide = ((TextView)findViewById(R.id.a_setup_router_check_tvHide));
        tvHelper = ((TextView)findViewById(R.id.a_setup_router_check_tvHelper));
        tryAgainButton = ((Button)findViewById(R.id.a_setup_router_check_btnTryAgain));
        wifiSettingButton = ((Button)findViewById(R.id.a_setup_router_check_btnWiFiSetting));
        resetButton = ((Button)findViewById(R.id.a_setup_router_check_btnReset));
        // Opens a help page with the device type appended as a query parameter.
        tvHelper.setOnClickListener(view -> openWebPage("http://help.example:8089/wifi/faqReset?webType=Android&appFrom=YOUR_APP_ID&deviceType=" + deviceInfo.getDeviceType()));
        tryAgainButton.setOnClickListener(new RouterCheckClickListener(this));
        tvHide.setOnClickListener(new DetailsToggleListener(this));
        wifiSettingButton.setOnClickListener(new WifiSettingsListener(this));
        // The reset button opens DeviceResetActivity with this device and finishes this screen.
        resetButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeviceResetActivity.class);
            intent.putExtra("BaseDeviceInfo", deviceInfo);
            startActivity(intent);
            finish();
        });
    }

    final void startConnect()
    {
        // The custom name is refreshed from the stored record when one exists for this MAC
        // address.
        DeviceInfo deviceInfoRT = DeviceManager.getDeviceInfo(deviceInfo.getMacAddress(), context);
        if (deviceInfoRT != null)
            deviceInfo.setCustomName(deviceInfoRT.getDeviceName());

        // The progress shows; the other views are set to GONE while a new attempt runs.
        progressBar.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.GONE);
        wifiSettingButton.setVisibility(View.GONE);
        tvContent3.setVisibility(View.GONE);
        tvContent4.setVisibility(View.GONE);
        tvHide.setVisibility(View.GONE);
        tvHelper.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        statusText.setText(getString(R.string.setup_router_check_text1));
        // Each attempt creates a new manager that replaces the previous reference;
        // startProgressTimer starts it.
        connectToWiFiManager = new SetupConnectToWiFiManager(toSsid, fromSsid, deviceInfo, toRouterAuthModeType, toRouterPassword, macId);
        connectToWiFiManager.setListener(new RouterSetupConnectListener(this));
        connectToWiFiManager.startProgressTimer();
    }

    
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only request code 13 restarts anything. Example: with toSsid "HomeNet", a phone
        // connected to "homenet" matches, because the comparison ignores case. Any other SSID, or
        // no Wi-Fi connection, leaves the screen unchanged.
        if (i == 13)
        {
            WifiNetworkInfo ni = new WifiNetworkInfo(context);
            if (ni.isWifiConnected())
            {
                String s = ni.getSsid();
                if ((s != null) && (!s.isEmpty()) && (s.equalsIgnoreCase(toSsid)))
                {
                    startConnect();
                    return;
                }
            }
        }
        
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_setup_router_check);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setupToolbar(toolbar);
        Intent intent = getIntent();
        deviceInfo = ((BaseDeviceInfo)intent.getSerializableExtra("BaseDeviceInfo"));
        fromSsid = intent.getStringExtra("FromSSID");
        toSsid = intent.getStringExtra("ToSSID");
        macId = intent.getStringExtra("MAC_ID");
        toRouterPassword = intent.getStringExtra("ToRouterPassword");
        // When the extra is missing, the auth mode type falls back to 0.
        toRouterAuthModeType = intent.getIntExtra("ToRouterAuthModeType", 0);
        connectionError = (ConnectRemoteErrorBean)intent.getSerializableExtra("ConnectionError");
        // initViews must run first, because startConnect sets the visibility of the views it
        // finds.
        initViews();
        startConnect();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here, so the confirm dialog decides whether to leave.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            // Whether the screen closes is left to WifiChangeCallback, based on the user's answer.
            showConfirmDialog("", getString(R.string.setup_connect_cancel), new WifiChangeCallback(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        if (16908332 == i)
        {
            finish();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

}
