/*
 * Shows the connection check after the router details were sent. It builds a device model from the
 * intent's LedDeviceInfo and runs a SetupConnectToWiFiManager with the target and source SSIDs,
 * auth type, password and MAC id. The manager's progress and finish type are mapped onto the
 * progress bar, the texts and the buttons. Each success variant sets the device's local and remote
 * status, saves the router password under the SSID and opens a result screen chosen by product id.
 * Failures offer Try again or Wi-Fi settings, and returning from Wi-Fi settings while joined to
 * the target SSID reruns the setup.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wifi.network.WifiNetworkInfo;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.COMM.SetupConnectToWiFiManager;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.Preferences;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.activity.DeviceSetup.ActivitySetupRouterOK;
import com.welrerio.wifi.activity.DeviceSetup.ActivitySetupRouterOKForDigitalLights;
import com.welrerio.wifi.dao.DeviceManager;
import welrerio.wifi.library.api.WifiDeviceApi;

public class ActivitySetupRouterCheck extends ActivityBase {
    /**
     * Used inside the listener to reach this activity's fields and methods.
     */
    ActivitySetupRouterCheck self = this;
    private LedDeviceInfo deviceInfo;
    /**
     * The same device as the main list keeps it; the setup run binds it to the account and the
     * result screen gets it.
     */
    private BaseDeviceInfo device;
    private String fromSsid;
    private String toSsid;
    /**
     * Also written into the failure texts and saved in Preferences on success.
     */
    private String routerPassword;
    /**
     * The security rank chosen on the previous screen. It defaults to 0 when the extra is absent.
     */
    private int authModeType;
    private String macId;

    /**
     * Replaced by a new manager each time startSetup runs.
     */
    private SetupConnectToWiFiManager wifiManager;

    private ProgressBar progressBar;
    private TextView contentText2;
    private TextView contentText3;
    private TextView contentText4;
    private TextView hideText;
    private TextView helperText;
    private Button tryAgainButton;
    private Button wifiSettingsButton;

    private void setViewsVisibility(int visibility, View... views) {
        for (View view :views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * enableRemoteAccess runs on a new thread, and its result is not read.
     */
    private void sendRemoteCommand(final String command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiDeviceApi.enableRemoteAccess(command, deviceInfo.getBackupServerAddress());
            }
        }).start();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.a_setup_router_check_progressBar);

        contentText2 = (TextView) findViewById(R.id.a_setup_router_check_tvContent2);
        contentText3 = (TextView) findViewById(R.id.a_setup_router_check_tvContent3);
        contentText4 = (TextView) findViewById(R.id.a_setup_router_check_tvContent4);
        hideText = (TextView) findViewById(R.id.a_setup_router_check_tvHide);
        helperText = (TextView) findViewById(R.id.a_setup_router_check_tvHelper);

        tryAgainButton = (Button) findViewById(R.id.a_setup_router_check_btnTryAgain);
        wifiSettingsButton = (Button) findViewById(R.id.a_setup_router_check_btnWiFiSetting);

        helperText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.actionBar_title_help);
                // The help page address ends with the device's product id as a query parameter.
                String url = "http://faqs.vendor.example/WebFAQ/wifi/index.aspx?phoneType=Android&faqType=Reload&CDP=Brand01&deviceType=" + deviceInfo.getProductId();
                openWebPage(title, url);
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reruns the whole check with a new manager, using the same SSIDs and password.
                startSetup();
            }
        });

        hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra detail text, and the link label switches between "hide" and
                // "more".
                if (contentText4.getVisibility() == View.GONE) {
                    contentText4.setVisibility(View.VISIBLE);
                    hideText.setText(getString(R.string.text_hide));
                } else {
                    contentText4.setVisibility(View.GONE);
                    hideText.setText(getString(R.string.text_more));
                }
            }
        });

        wifiSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Request code 13 is the one onActivityResult matches to rerun setup.
                startActivityForResult(goToWifiSettings, 13);
            }
        });
    }

    private void startSetup() {
        // Resets the screen to the in-progress state. It can run several times: from onCreate, Try
        // again, and the return from Wi-Fi settings.
        progressBar.setVisibility(View.VISIBLE);

        tryAgainButton.setVisibility(View.GONE);
        wifiSettingsButton.setVisibility(View.GONE);
        contentText3.setVisibility(View.GONE);
        contentText4.setVisibility(View.GONE);
        hideText.setVisibility(View.GONE); //确保一开始时是收起状态.
        helperText.setVisibility(View.GONE);

        contentText2.setText(getString(R.string.setup_router_check_text1));

        // A name saved for this device before goes with the cloud binding.
        DeviceInfo saved = DeviceManager.getDeviceInfo(device.getMacAddress(), context);
        // Looked up by MAC address. With no saved entry the custom name stays unset.
        if (saved != null)
            device.setCustomName(saved.getDeviceName());

        // The argument order is target SSID, then source SSID, then the device, auth mode,
        // password and MAC id.
        wifiManager = new SetupConnectToWiFiManager(toSsid, fromSsid, device, authModeType, routerPassword, macId);
        wifiManager.setListener(new SetupConnectToWiFiManager.SetupListener() {
            @Override
            public void onProgress(SetupConnectToWiFiManager sender, float value) {
                // The reported value is scaled by 100, so 0.5 shows as 50 on the bar.
                progressBar.setProgress((int) Math.round(100 * value));
            }

            @Override
            public void onFinished(SetupConnectToWiFiManager sender, SetupConnectToWiFiManager.FinishedType type) {
                // These lines set the failure layout first, and each case below adjusts it: Try
                // again, the explanation and help are shown, and progress is hidden.
                setViewsVisibility(View.GONE, progressBar, contentText4, hideText, wifiSettingsButton);
                setViewsVisibility(View.VISIBLE, tryAgainButton, contentText3, helperText);
                switch (type) {
                    case FinishedType_NetworkToRouterFailed:{
                        // A failure to join the router swaps Try again for the Wi-Fi settings
                        // button, so the user can join the router by hand.
                        setViewsVisibility(View.GONE, progressBar, contentText4, hideText, tryAgainButton);
                        setViewsVisibility(View.VISIBLE, wifiSettingsButton, contentText3,helperText);

                        String str = getString(R.string.setup_router_check_text3_New);
                        // The {ToSSID} and {PWD} placeholders in the string resource are replaced
                        // with the target network and the password entered.
                        str = str.replace("{ToSSID}", toSsid)
                                 .replace("{PWD}", routerPassword);
                        contentText2.setText(str);
                        break;}
                    case FinishedType_NetworkNotChange:
                        contentText2.setText(getString(R.string.setup_router_check_text2));
                        break;
                    case FinishedType_DiscorveDeviceFailed:{
                        // The "more" link is made visible so the MAC detail text below can be
                        // expanded.
                        hideText.setVisibility(View.VISIBLE);//确保提示一发生时，更多按钮也是显示的.

                        String str1 = getString(R.string.setup_router_check_text4);
                        String str2 = getString(R.string.setup_router_check_text5);
                        str1 = str1.replace("{ToSSID}", toSsid).replace("{PWD}", routerPassword);
                        // {MAC} is filled with the device id from LedDeviceInfo, the same value
                        // createDevice stores as the MAC address.
                        str2 = str2.replace("{MAC}", deviceInfo.getDeviceId());

                        contentText2.setText(str1);
                        contentText4.setText(str2);
                        break;}
                    case FinishedType_Success:
                        // Every success case hides the failure widgets, records the status on
                        // device and leaves through goToResultScreen.
                        setViewsVisibility(View.GONE, tryAgainButton, contentText3, contentText4, helperText, hideText);
                        //整理结果
                        device.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine);
                        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
                        // The address the device was found at on the router's network is stored
                        // only when local discovery worked. RemoteOnly leaves it unset.
                        device.setIpAddress(sender.getDeviceName());
                        contentText2.setText(getString(R.string.connect_successful));
                        goToResultScreen();
                        break;
                    case FinishedType_Success_LocalOnly:{
                        setViewsVisibility(View.GONE, tryAgainButton, contentText3, contentText4, helperText, hideText);

                        // Reached locally but not through the server: the device is marked
                        // remote-not-found and gets the manager's reported address.
                        device.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteNotFound);
                        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
                        device.setIpAddress(sender.getDeviceName());

                        contentText2.setText(getString(R.string.connect_successful));

                        goToResultScreen();
                        break;}
                    case FinishedType_Success_RemoteOnly:{
                        setViewsVisibility(View.GONE, tryAgainButton, contentText3, contentText4, helperText, hideText);

                        // Reached only through the server, so no IP address is set on the device.
                        device.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine);
                        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound);

                        contentText2.setText(getString(R.string.connect_successful));

                        goToResultScreen();
                        break;}
                }
            }

            /**
             * Sent once the device is found on the router's network; the status is its address.
             */
            @Override
            public void onStatus(SetupConnectToWiFiManager sender, String command) {
                //在带 AK 模块的设备, 需要打开远程端. 并重启.
                if (self.deviceInfo.isAkModel() && ((self.deviceInfo.getProductId() == 68 && self.deviceInfo.getPort() <= 7)
                                                    || (self.deviceInfo.getProductId() == 53 && self.deviceInfo.getPort() <= 3)
                                                    || (self.deviceInfo.getProductId() == 51 && self.deviceInfo.getPort() <= 3)
                                                    || (self.deviceInfo.getProductId() == 4 && self.deviceInfo.getPort() <= 3))) {
                    AppLog.logDebug("========已经发现本地设备（AK模块）, 再打开远程功能并重启.");

                    // The status string from the manager is passed unchanged as the remote access
                    // command. For other devices the status is ignored.
                    self.sendRemoteCommand(command);
                }
            }
        });

        // The listener is set before this call.
        wifiManager.startProgressTimer();
    }

    /**
     * Builds the device model from what ActivitySetupAdd read from the device: its type, LED
     * version, module id and MAC.
     */
    private BaseDeviceInfo createDevice() {
        // The product id picks the device class. The port is stored as the LED version and the
        // model as the module type.
        BaseDeviceInfo created = DeviceFactory.createDevice(deviceInfo.getProductId(), null);
        created.setMacAddress(deviceInfo.getDeviceId());
        created.setLedVersion(deviceInfo.getPort());
        created.setModuleType(deviceInfo.getModel());
        return created;
    }

    private void goToResultScreen() {
        // Saved under the bare SSID, which is the key the connect screen reads to prefill the
        // password dialog.
        Preferences.getInstance().putString(toSsid, routerPassword);

        //跳转到设置成功屏
        Intent goToResult = new Intent();
        goToResult.putExtra("BaseDeviceInfo", device);
        goToResult.putExtra("FromSSID", fromSsid);
        // Product id 0xd1 gets its own result screen; every other id uses ActivitySetupRouterOK.
        if (deviceInfo.getProductId() == 0xd1)
            goToResult.setClass(context, ActivitySetupRouterOKForDigitalLights.class);
        else
            goToResult.setClass(context, ActivitySetupRouterOK.class);
        startActivity(goToResult);
        // Finished, so back from the result screen does not return to this check.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            //Wi-Fi 设置回来了。
            WifiNetworkInfo helper = new WifiNetworkInfo(context);
            if (helper.isWifiConnected()) {
                String ssid = helper.getConnectedSsid();
                // The SSID comparison ignores case. Returning while on any other network leaves
                // the failure screen as it was.
                if (ssid != null && !ssid.isEmpty() && ssid.equalsIgnoreCase(toSsid)) {
                    startSetup();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // device must be built before startSetup runs, since startSetup reads its MAC address and
        // hands it to the manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_router_check);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        Intent intent = this.getIntent();
        deviceInfo = (LedDeviceInfo) intent.getSerializableExtra("LedDeviceInfo");
        fromSsid = intent.getStringExtra("FromSSID");
        toSsid = intent.getStringExtra("ToSSID");
        macId = intent.getStringExtra("MAC_ID");
        routerPassword = intent.getStringExtra("ToRouterPassword");
        authModeType = intent.getIntExtra("ToRouterAuthModeType", 0);
        device = createDevice();

        initViews();

        startSetup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm dialog is shown and the back press is consumed, so the screen stays until
        // the user answers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog("", getString(R.string.setup_connect_cancel), new ConfirmCallback() {
                @Override
                public void onResult(boolean isOK) {
                    if (isOK) {
                        // Back, once confirmed, goes to ActivityMain with the custom action
                        // ACTION_WIFI_CHANGE instead of the previous setup screen.
                        Intent intent = new Intent(context, ActivityMain.class);
                        intent.setAction("ACTION_WIFI_CHANGE");
                        startActivity(intent);
                        finish();
                    }
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's home button closes the screen without the confirmation that the back
            // key asks for.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
