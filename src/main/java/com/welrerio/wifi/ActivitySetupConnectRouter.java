/*
 * Shows nearby Wi-Fi networks and sends the chosen router's SSID, security and password to the LED
 * device, then opens ActivitySetupRouterCheck. onCreate reads the device info, source SSID and MAC
 * id from the intent and builds the list. It then runs the location permission check and the
 * location-service check, and both paths end in loadWifiList. Tapping a network passes through a 5
 * GHz warning and connectWifi, which decides whether and how to ask for a password. setupRouter
 * then makes the device call off the main thread, saves the password on success and offers a retry
 * on failure.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.wifi.network.WifiNetworkInfo;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.Preferences;
import com.welrerio.wifi.Device.ModuleType.ModuleTypeFactory;
import com.welrerio.wifi.Model.WifiInfo;
import com.welrerio.wifi.adapter.WifiAdapter;
import app.wifi.led.ResultWrapper;
import welrerio.wifi.library.api.WifiDeviceApi;

import java.util.ArrayList;

public class ActivitySetupConnectRouter extends ActivityBase {
    /**
     * Filled in place by loadWifiList. The adapter is built over this same list object, and item
     * clicks index into it by position.
     */
    private ArrayList<WifiInfo> wifiList = new ArrayList<WifiInfo>();
    private WifiAdapter adapter;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Read from the intent in onCreate. Supplies the device name, model, product id, port and
     * backup server address used by the click handler and setupRouter, and is passed on unchanged
     * to the check screen.
     */
    private LedDeviceInfo deviceInfo;
    /**
     * Not used here except to be forwarded to the check screen, along with macId.
     */
    private String fromSsid;
    private String macId;

    //Events
    private void connectWifi(final WifiInfo wifi) {
        String wifiName = wifi.getSsid();
        String pwd;
        // An open network without WEP goes straight to setup with an empty password. Open with WEP
        // asks for a key but accepts an empty one. Every other auth type goes through
        // askPasswordAndSetup, and RSNPSK needs a confirmation first.
        if ("OPEN".equals(wifi.getAuthType()))
        {
            if (!"WEP".equals(wifi.getEncryption()))
            {
                setupRouter(deviceInfo.getDeviceName(), wifi.getSsid(), wifi.getAuthType(), wifi.getEncryption(), "", wifi);
                return;
            }
            else
            {
                //Open 且 WEP 为特殊情况，要求输入密码。
                pwd = Preferences.getInstance().getString(wifi.getSsid(), "");
                // The dialog is prefilled from the Preferences entry keyed by the bare SSID, which
                // the check screen writes after a successful join. Unlike askPasswordAndSetup, an
                // empty entry is accepted here and passed on trimmed.
                showInputDialog(wifiName, getString(R.string.setup_input_password), pwd, new InputCallback() {
                    @Override
                    public void onInput(String params) {
                        String param = params;

                        setupRouter(deviceInfo.getDeviceName(),
                                wifi.getSsid(),
                                wifi.getAuthType(),
                                wifi.getEncryption(),
                                param.trim(),
                                wifi);
                    }
                });
            }

        }
        else
        {
            if ("RSNPSK".equals(wifi.getAuthType()))
            {
                // RSNPSK networks may not be joined by the module; the password is only asked for
                // after the user chooses to continue.
                showConfirmDialog("", getString(R.string.rsn_psk_notSupport), getString(R.string.str_continue), getString(R.string.str_cancel), new ConfirmCallback() {
                    @Override
                    public void onResult(boolean isOK) {
                        if (isOK) {
                            askPasswordAndSetup(wifi);
                        }
                    }
                });
                return;
            }
            // Any auth type other than OPEN and RSNPSK reaches this call directly.
            askPasswordAndSetup(wifi);
        }
    }

    /**
     * A secured network needs a non-empty password; an empty entry only shows the hint again.
     */
    private void askPasswordAndSetup(final WifiInfo wifi) {
        String pwd = Preferences.getInstance().getString(wifi.getSsid(), "");
        showInputDialog(wifi.getSsid(), getString(R.string.setup_input_password), pwd, new InputCallback() {
            @Override
            public void onInput(String params) {
                String param = params;
                // The emptiness test is on the raw text, and trimming happens only when the value
                // is handed to setupRouter.
                if (TextUtils.isEmpty(param)) {
                    showToast(getString(R.string.setup_input_password));
                    return;
                }
                setupRouter(deviceInfo.getDeviceName(),
                        wifi.getSsid(),
                        wifi.getAuthType(),
                        wifi.getEncryption(),
                        param.trim(),
                        wifi);
            }
        });
    }

    //method
    private void startRouterCheck(String routerSSID, String routerPassword, int authModeType) {
        // The extra keys must match those read in ActivitySetupRouterCheck.onCreate. authModeType
        // is the network's security rank, not its auth type string.
        Intent goToRouterCheck = new Intent(context, ActivitySetupRouterCheck.class);

        goToRouterCheck.putExtra("LedDeviceInfo", deviceInfo);
        goToRouterCheck.putExtra("FromSSID", fromSsid);
        goToRouterCheck.putExtra("ToSSID", routerSSID);
        goToRouterCheck.putExtra("ToRouterPassword", routerPassword);
        goToRouterCheck.putExtra("ToRouterAuthModeType", authModeType);
        goToRouterCheck.putExtra("MAC_ID",macId);
        startActivity(goToRouterCheck);
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        // Below API 23 location permission is granted at install, so the flow goes straight to the
        // location-service check. Request code 10 is the one onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= 23) { //Android 6
            String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, 10); //申请定位权限
            } else {
                ensureLocationEnabled();
            }
        } else {
            ensureLocationEnabled();
        }
    }
    private boolean isLocationEnabled() {
        // Below API 23 location is treated as on. Otherwise either the network provider or GPS
        // being enabled is enough.
        if (Build.VERSION.SDK_INT < 23) { //Android 6
            return true;
        } else {
            LocationManager locationManager = (LocationManager)  getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            } else {
                return false;
            }
        }
    }
    private void ensureLocationEnabled() {
        // Reached from both permission paths. With location on the list loads at once; otherwise
        // the user may open location settings or skip.
        if (isLocationEnabled()) {
            loadWifiList();
        } else {
            //跳转到开启定位窗口
            showConfirmDialog("", getString(R.string.open_location),new ConfirmCallback() {
                @Override
                public void onResult(boolean isOK) {
                    if (isOK) {
                        //goto setting
                        Intent goToSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        // The settings screen is opened with request code 12.
                        startActivityForResult(goToSetting, 12);
                    }
                    else {
                        // Declining still loads the list from whatever scan results are available.
                        loadWifiList();
                    }
                }
            });
        }
    }

    //init
    private void initViews() {
        //ListView
        ListView listView = (ListView) this.findViewById(R.id.a_setup_connect_listView);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.a_setup_connect_router_SwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        // Must exist before loadWifiList runs, because loadWifiList calls notifyDataSetChanged on
        // it.
        adapter = new WifiAdapter(this, wifiList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into wifiList because the adapter is built over that
                // list.
                final WifiInfo wifi = wifiList.get(position);
                // Modules that cannot join every router get a warning for a 5 GHz network, and the
                // join goes ahead only if the user agrees.
                if (!ModuleTypeFactory.createModuleType(deviceInfo.getModel()).isNetworkReady()
                        && WifiNetworkInfo.is5GHz(wifi.getScanResult().frequency)) {
                    showConfirmDialog("", getString(R.string.is_5ghz_network), new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (isOK) {
                                connectWifi(wifi);
                            }
                        }
                    });
                } else {
                    // Ready modules, and networks outside 5 GHz, connect without the warning.
                    connectWifi(wifi);
                }
            }
        });


        //下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because loadWifiList does its work synchronously
                // on the main thread.
                swipeRefresh.setRefreshing(false);

                loadWifiList();
            }
        });
    }
    private void loadWifiList() {
        WifiNetworkInfo helper = new WifiNetworkInfo(context);
        // Scan results are read right after startScan without waiting. The list shows what
        // getScanResults returns at that moment.
        helper.startScan();

        // Cleared before refilling, so repeated refreshes do not add duplicates.
        wifiList.clear();
        for (WifiInfo info:WifiInfo.parseScanResults(helper.getScanResults())) {
            // Networks whose SSID starts with any of these prefixes are left out of the list.
            if (info.getSsid().startsWith("LEDnet") ||info.getSsid().startsWith("FluxNet") || info.getSsid().startsWith("Armacost")) continue;
            wifiList.add(info);
        }

        adapter.notifyDataSetChanged();
    }
    //Util - 执行配置
    public void setupRouter(String destSSID, final String ssid, String capab, String encryption, final String pwd, final WifiInfo wifi) {
        // destSSID is the device name (callers pass deviceInfo.getDeviceName()), and ssid is the
        // router. The loading dialog shown here is hidden in onSetupResult.
        showLoading(getString(R.string.txt_Loading));

        // doInBackground delegates to runSetup on a worker thread. onPostExecute hands the result
        // to onSetupResult on the main thread. The five strings passed to execute arrive in params
        // in the same order.
        new AsyncTask<String, Integer, ResultWrapper<Integer>>() {
            /**
             *
             * @param params destSSID, ssid, capab, encryption, pwd
             */
            protected ResultWrapper<Integer> runSetup(String... params) {
                String destSSID = params[0];
                String ssid = params[1];
                String capab = params[2];
                String encryption = params[3];
                String pwd = params[4];

                //Force WPA2PSK/AES for AK modules
                if (deviceInfo != null && deviceInfo.isAkModel()) {
                    capab = "WPA2PSK";
                    encryption = "AES";
                }

                // AK devices with these product ids and a port at or below the listed bound take
                // the legacy call with no backup server. Other AK devices use the AK call and the
                // rest the generic call, both passing the backup server address. The same product
                // and port table is repeated in ActivitySetupRouterCheck.onStatus, so
                // the two must be kept in step.
                if (deviceInfo.isAkModel() && ((deviceInfo.getProductId() == 68 && deviceInfo.getPort() <= 7)
                                                || (deviceInfo.getProductId() == 53 && deviceInfo.getPort() <= 3)
                                                || (deviceInfo.getProductId() == 51 && deviceInfo.getPort() <= 3)
                                                || (deviceInfo.getProductId() == 4 && deviceInfo.getPort() <= 3)))
                    return WifiDeviceApi.setupRouterLegacy(destSSID, ssid, capab, encryption, pwd);
                else {
                    // Both calls add the device's backup server address. The choice is only
                    // between the AK and generic API.
                    if (deviceInfo.isAkModel())
                        return WifiDeviceApi.setupRouterForAk(destSSID, ssid, capab, encryption, pwd, deviceInfo.getBackupServerAddress());
                    else
                        return WifiDeviceApi.setupRouter(destSSID, ssid, capab, encryption, pwd, deviceInfo.getBackupServerAddress());
                }
            }

            protected void onSetupResult(ResultWrapper<Integer> value) {
                hideLoading();//关闭进度窗
                // A code of 0 means success; any other code leads to the retry prompt.
                if (value.getCode() == 0) {
                    //保存设置(密码)
                    Preferences.getInstance().saveWifiInfo(wifi);
                    // This key is the SSID plus a suffix, so it is a different entry from the
                    // bare-SSID key used to prefill the password dialogs.
                    Preferences.getInstance().putString(ssid + "RememberWifiPassword", pwd);

                    //转向检查界面。
                    startRouterCheck(ssid, pwd, wifi.getSecurityRank());
                } else {
                    // Retrying runs the setup again with the same arguments.
                    showConfirmDialog("", getString(R.string.java_SettingFailed_try_again), new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (isOK) {
                                // Each retry starts a new AsyncTask and shows the loading dialog
                                // again.
                                setupRouter(destSSID, ssid, capab, encryption, pwd, wifi);
                            }
                        }
                    });
                }

                super.onPostExecute(value);
            }

            @Override
            protected ResultWrapper<Integer> doInBackground(String... params) {
                return runSetup(params);
            }

            @Override
            protected void onPostExecute(ResultWrapper<Integer> result) {
                onSetupResult(result);
            }
        }.execute(destSSID, ssid, capab, encryption, pwd);
    }

    //Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_connect_router);

        //Toolbar
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        //Bundle
        Intent intent = this.getIntent();
        deviceInfo = (LedDeviceInfo) intent.getSerializableExtra("LedDeviceInfo");
        fromSsid = intent.getStringExtra("FromSSID");
        macId = intent.getStringExtra("MAC_ID");
        // initViews must run before requestLocationPermission, because that chain can call
        // loadWifiList synchronously and loadWifiList uses the adapter.
        initViews();

        requestLocationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //home
        if (id == android.R.id.home) {

            finish();
            return true;
        }
        //刷新 Wi-Fi 列表
        if (id == R.id.menu_refresh_item) {
            // The same reload as pull-to-refresh, without the spinner.
            loadWifiList();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // The check on length also treats an empty result array as a denial, which Android can
            // deliver when the request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureLocationEnabled();
            } else {
                showConfirmDialog(getString(R.string.permission_apply), getString(R.string.permission_location),
                        new ConfirmCallback() {
                    @Override
                    public void onResult(boolean isOK) {
                        if (isOK) {
                            // Opens this app's system details page, where the permission can be
                            // granted by hand. The screen is finished, so the user starts over
                            // afterwards.
                            Uri packageURI = Uri.parse("package:" + App.getInstance().packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            finish();
                        } else {
                            // Declining moves on without the permission, and scan results may then
                            // be limited.
                            ensureLocationEnabled();
                        }
                    }
                });
            }
        }
    }
}
