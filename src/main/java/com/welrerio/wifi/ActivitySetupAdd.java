/*
 * Runs the add-device setup screen: it lists nearby Wi-Fi access points whose SSID starts with one
 * of three fixed prefixes, joins the one the user taps, then finds the device on that network and
 * opens the router setup screen with what it learned. On create, location permission is checked
 * first, because the scan that fills the list runs only after permission and location services
 * have been dealt with. A tap then drives a chain of callbacks: connectWifi, discoverDevice, an
 * optional loadSecurityId, and queryDeviceState, each of the last three running its network call
 * in an AsyncTask. Request codes 10, 12 and 13 tie the permission prompt and the location and
 * Wi-Fi settings screens back to onRequestPermissionsResult and onActivityResult. The fields
 * wifiList, retryCount and macId are shared state that these steps read and write.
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
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wifi.network.WifiNetworkInfo;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.Model.DeviceStateInfoBase;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.COMM.query.DeviceStateQuery;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.WifiInfo;
import com.welrerio.wifi.adapter.WifiAdapter;

import java.util.ArrayList;
import java.util.List;

import welrerio.wifi.library.discovery.DeviceDiscovery;
import welrerio.wifi.library.model.DiscoveredDevice;
import welrerio.wifi.library.net.WifiConnectUtils;
import com.welrerio.wifi.api.Result;

public class ActivitySetupAdd extends ActivityBase {


    /**
     * Lets the AsyncTask callbacks below reach the activity's own helpers, such as hideLoading,
     * without a qualified this.
     */
    private ActivitySetupAdd activity = this;
    /**
     * Backs the adapter and is edited in place, so the adapter keeps the same list object and only
     * needs a notifyDataSetChanged after each refresh.
     */
    private ArrayList<WifiInfo> wifiList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView helperView;
    private TextView contentView;
    private ProgressBar progressBar;

    /**
     * Built once in initViews over wifiList; refreshWifiList relies on it already existing.
     */
    private WifiAdapter wifiAdapter;

    //region init Views
    private void initViews() {
        // Must run before requestLocationPermission in onCreate, because the scan path writes to
        // contentView and wifiAdapter set up here.
        contentView = (TextView) findViewById(R.id.a_setup_add_tvContent2);
        helperView = (TextView) findViewById(R.id.a_setup_add_tvHelper);
        ListView listView = (ListView) findViewById(R.id.a_setup_add_listView);
        progressBar = (ProgressBar) findViewById(R.id.a_setup_add_progressBar);
        // Starts hidden; it is shown only briefly by the toolbar refresh action.
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.a_setup_add_SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);// Scheme colors for animation

        // Explains why location is needed; it is shown only on API 23 and up (see the version
        // check at the end of this method).
        TextView needPermission=(TextView) findViewById(R.id.a_setup_add_tvNeedPermission);
        needPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog("", getString(R.string.why_need_location_message), true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 为ListView添加点击事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2,
                                    long arg3) {
                // The click position indexes wifiList directly, which holds because the adapter
                // shows exactly that list in the same order.
                connectWifi(wifiList.get(arg2));
            }
        });
        wifiAdapter = new WifiAdapter(this, wifiList);
        listView.setAdapter(wifiAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is synchronous, so the pull-down spinner is cleared at once rather
                // than after the scan.
                swipeRefreshLayout.setRefreshing(false);
                refreshWifiList();
            }
        });

        helperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(getString(R.string.actionBar_title_help),
                        "http://faq.vendor.example/WebFAQ/wifi/index.aspx?phoneType=Android&faqType=Reload&CDP=Client01");
            }
        });
        // Runtime location permission exists only from API 23, so older versions hide the
        // explanation link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 低于23的版本不显示此文字
            needPermission.setVisibility(View.VISIBLE);
        }
        else{
            needPermission.setVisibility(View.GONE);
        }
    }
    //endregion init Views


    /**
     * 刷新设备列表
     */
    private void refreshWifiList() {
        // startScan is followed at once by getScanResults, so the list shows whatever results the
        // helper holds at this moment.
        WifiNetworkInfo wifiSettingsHelper = new WifiNetworkInfo(context);
        wifiSettingsHelper.startScan();
        List<WifiInfo> list = WifiInfo.parseScanResults(wifiSettingsHelper.getScanResults());
        // The list is cleared and refilled in place, so the adapter sees the same list object each
        // time.
        wifiList.clear();
        for (WifiInfo wifiInfo : list) {
            // The prefix match is case-sensitive and compares only the start of the SSID; every
            // other network is dropped.
            if (wifiInfo.getSsid().startsWith("LEDnet") || wifiInfo.getSsid().startsWith("Armacost") || wifiInfo.getSsid().startsWith("FluxNet")) {
                wifiList.add(wifiInfo);
            }
        }
        // Must follow the refill, or the ListView keeps drawing stale rows.
        wifiAdapter.notifyDataSetChanged();

        // An empty result on API 23 and up is explained by the permission text only when
        // isLocationPermissionMissing is true; otherwise contentView is left as it was.
        if (wifiList.size() <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLocationPermissionMissing()) {
                    contentView.setText(getString(R.string.setup_add_text3));
                }
            }
        }
    }

    private boolean isLocationEnabled() {
        // Before API 23, scanning does not depend on location services, so this counts as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either the network or the GPS provider being on counts as enabled.
        return network_enabled || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    private void startWifiScan() {
        // When location is off, the user chooses between opening settings and scanning anyway;
        // both paths end in refreshWifiList.
        if (!isLocationEnabled()) {
            showConfirmDialog("", getString(R.string.open_location), new ConfirmCallback() {
                @Override
                public void onResult(boolean isOK) {
                    if (isOK) {
                        Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 12 has no branch of its own in onActivityResult, so
                        // returning from location settings falls into its else branch and
                        // refreshes the list.
                        startActivityForResult(myIntent, 12);
                    } else {
                        // A declined prompt still scans, so the list and the permission hint can
                        // update.
                        refreshWifiList();
                    }
                }
            });
        } else {
            refreshWifiList();
        }
    }

    private boolean isLocationPermissionMissing() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            // Reports missing when either the coarse location permission is not granted or
            // location services are off, so a granted permission with GPS and network both
            // disabled still counts as missing.
            return checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || !isLocationEnabled();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        // The runtime check keeps requestPermissions and checkSelfPermission off older versions
        // despite the TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 must match the case in onRequestPermissionsResult, which resumes
                // the flow.
                requestPermissions(permissions, 10);
            } else {
                startWifiScan();
            }
        } else {
            startWifiScan();
        }
    }


    //region onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 10 is handled; any other code is ignored.
        switch (requestCode) {
            case 10: {
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startWifiScan();
                } else {
                    showConfirmDialog(getString(R.string.permission_apply),
                            getString(R.string.permission_location),
                            new ConfirmCallback() {
                                @Override
                                public void onResult(boolean isConfirm) {
                                    if (isConfirm) {
                                        // Builds a package URI for the app's system details page,
                                        // where the user can grant the permission by hand.
                                        Uri packageURI = Uri.parse("package:" + App.getInstance().packageName);
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivity(intent);
                                        // The activity closes after opening settings, so the user
                                        // re-enters setup after changing the permission.
                                        finish();
                                    } else {
                                        // Declining still runs the scan path; without permission
                                        // the list may stay empty and show the permission text.
                                        startWifiScan();
                                    }
                                }
                            });
                }
                return;
            }
            default:
                break;
        }
    }
    //endregion onRequestPermissionsResult


    private void connectWifi(final WifiInfo wifiInfo) {
            // One WifiConnectUtils instance per attempt; the listener is registered before connect
            // is called so both outcomes are delivered to it.
            final WifiConnectUtils connectUtils = new WifiConnectUtils(this);
            connectUtils.setOnConnectListener(new WifiConnectUtils.OnConnectListener() {
                @Override
                public void onSuccess(String ssid) {
                    // A successful join resets the retry budget, so a later failure gets its
                    // single retry offer again.
                    retryCount = 0;
                    hideLoading();
                    discoverDevice(ssid);
                }

                @Override
                public void onFailure(String ssid) {
                    // The failed network configuration is removed before any retry, so a second
                    // attempt starts from scratch.
                    if (connectUtils != null) {
                        connectUtils.removeNetwork(ssid);
                    }

                    hideLoading();
                    // Only below API 23, and only while retryCount is 0, is one in-place retry
                    // offered; after that, or on any newer version, the user is sent to system
                    // Wi-Fi settings.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && retryCount < 1) {
                        String title = getString(R.string.setup_add_connect_failed);
                        String message = getString(R.string.setup_add_connect_failed_content);
                        String ok = getString(R.string.remote_ReTry);
                        String cancel = getString(R.string.str_cancel);
                        showConfirmDialog(title, message, ok, cancel, new ConfirmCallback() {
                            @Override
                            public void onResult(boolean isConfirm) {
                                if (isConfirm) {
                                    retryCount++;
                                    connectWifi(wifiInfo);
                                }
                            }
                        });
                    } else {
                        String title = "";
                        String message = getString(R.string.setup_add_connect_failed_content2);
                        if (ssid != null) {
                            // Replaces the literal {SSID} placeholder with the SSID minus its
                            // double quotes, for example "MyNet" in quotes becomes MyNet.
                            message = message.replaceAll("[{]SSID[}]", ssid.replaceAll("\"", ""));
                        }
                        String ok = getString(R.string.setup_add_connect_failed_ToWiFi);
                        String cancel = getString(R.string.str_cancel);
                        showConfirmDialog(title, message, ok, cancel, new ConfirmCallback() {
                            @Override
                            public void onResult(boolean isConfirm) {
                                if (isConfirm) {
                                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                                    // Request code 13 makes onActivityResult try discovery if the
                                    // phone ends up on a device network.
                                    startActivityForResult(intent, 13);
                                }
                            }
                        });
                    }
                }
            });

        // Open networks connect straight away with an empty password; any other encryption value
        // first asks for a password.
        if (wifiInfo.getEncryption().equalsIgnoreCase("NONE")) {
            showLoading(getString(R.string.setup_connecting) + wifiInfo.getSsid());
            connectUtils.connect(wifiInfo.getScanResult(), "");
        } else {
            // The connect call runs only from onInput, so dismissing the input dialog starts no
            // connection.
            showInputDialog(wifiInfo.getSsid(), getString(R.string.setup_input_password), "", new InputCallback() {
                @Override
                public void onInput(String input) {
                    showLoading(getString(R.string.setup_connecting) + wifiInfo.getSsid());
                    connectUtils.connect(wifiInfo.getScanResult(), input);
                }
            });

        }
    }


    /**
     * Set by loadSecurityId on success and passed on by queryDeviceState as the MAC_ID extra; it
     * stays empty until a lookup succeeds.
     */
    private  String macId ="";
    private void queryDeviceState(final DiscoveredDevice scanResult, final String fromSsid){
        new AsyncTask<String, Void, Result<DeviceStateInfoBase>>() {
            @Override
            protected Result<DeviceStateInfoBase> doInBackground(String... params) {
                // Runs off the main thread on the device address, with 2500 as the second
                // argument.
                Result<DeviceStateInfoBase> result = DeviceStateQuery.query(params[0],2500);
                return result;
            }

            @Override
            protected void onPostExecute(Result<DeviceStateInfoBase> result) {
                activity.hideLoading();
                // A code of 0 is treated as success; any other code leads to the retry dialog
                // below.
                if (result.getCode() == 0) {
                    LedDeviceInfo deviceInfo = new LedDeviceInfo();
                    deviceInfo.setDeviceName(scanResult.getAddress());
                    deviceInfo.setDeviceId(scanResult.getDeviceId());
                    // The state query keeps the device type in speed and the LED version in delay.
                    deviceInfo.setDeviceInfo(result.getData().getSpeed(), result.getData().getDelay(), scanResult.getModuleType());
                    // The device info is filled first from the discovery result, then from the
                    // queried state, before it is passed as an extra.
                    deviceInfo.updateState(result.getData());

                    Intent intent = new Intent(activity, ActivitySetupConnectRouter.class);
                    intent.putExtra("LedDeviceInfo", deviceInfo);
                    intent.putExtra("FromSSID", fromSsid);
                    // Carries whatever macId holds now: the last stored security id, or the empty
                    // default.
                    intent.putExtra("MAC_ID",macId);

                    startActivity(intent);
                    super.onPostExecute(result);
                } else {
                    String title = "";
                    String message = getString(R.string.setup_load_info_fail);
                    // A VPN gets its own failure message, since the query targets the device on
                    // the local network.
                    if(DeviceUtils.isVpnActive()){
                        message=getString(R.string.setup_load_info_fail_VPN);
                    }
                    String ok = getString(R.string.remote_ReTry);
                    String cancel = getString(R.string.str_cancel);
                    showConfirmDialog(title, message, ok, cancel, new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            if(isConfirm){
                                showLoading(getString(R.string.txt_Loading));
                                // Retrying repeats only the state query with the same device and
                                // SSID, not discovery or the security id lookup.
                                queryDeviceState(scanResult,fromSsid);
                            }
                        }
                    });
                }

            }
        }.execute(scanResult.getAddress());

    }


    /**
     * Looks up the security id for the device address passed as mac; on success it stores the
     * result in macId and continues to queryDeviceState.
     */
    private void loadSecurityId(final DiscoveredDevice scanResult, final String mac, final String fromSsid) {
        new AsyncTask<String, Void, Result<String>>() {
            @Override
            protected Result<String> doInBackground(String... params) {
                Result<String> result = DeviceDiscovery.querySecurityId(params[0]);
                return result;
            }

            @Override
            protected void onPostExecute(Result<String> result) {
                if (result.getCode() == 0) {
                    // Stored before the state query starts, so the router screen intent picks it
                    // up.
                    macId = result.getData();
                    queryDeviceState(scanResult, fromSsid);
                } else {
                    // Success leaves the loading indicator up because queryDeviceState hides it
                    // when it finishes; only this failure path hides it here.
                    hideLoading();
                    String title = "";
                    String message = getString(R.string.setup_load_info_fail_SecurityID);
                    // Uses fromSsid without a null check, unlike the connect failure path.
                    message = message.replaceAll("[{]SSID[}]", fromSsid.replaceAll("\"", ""));
                    String ok = getString(R.string.remote_ReTry);
                    String cancel = getString(R.string.str_cancel);
                    String help = getString(R.string.setup_how_to_solve);
                    showConfirmDialog(title, message, ok, cancel, help, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            showLoading(getString(R.string.txt_Loading));
                            // Confirm repeats only the security id lookup with the same arguments.
                            loadSecurityId(scanResult, mac, fromSsid);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onHowToSolve() {
                            openHowToSolveActivity();
                        }
                    });
                }
            }
        }.execute(mac);
    }

    //region connectWifi
    int retryCount = 0;

    /**
     * Called after a successful join, or after returning from Wi-Fi settings on a device network;
     * it finds the device and picks the next step from its module type.
     */
    private void discoverDevice(final String ssid) {
        // Stays visible through any follow-up lookups; the branch that ends the chain hides it.
        showLoading(getString(R.string.txt_Loading));
        new AsyncTask<Void, Void, Result<DiscoveredDevice>>() {
            @Override
            protected Result<DiscoveredDevice> doInBackground(Void... voids) {
                Result<DiscoveredDevice> result = DeviceDiscovery.discover();
                return result;
            }

            @Override
            protected void onPostExecute(Result<DiscoveredDevice> result) {
                // Code 0 means a device was found; it then takes one of three routes: unsupported
                // notice, security id lookup, or direct state query.
                if (result.getCode() == 0) {
                    final DiscoveredDevice scanResult = result.getData();
                    // Devices matching this check stop here with a snackbar, and nothing further
                    // is queried.
                    if (LedDeviceInfo.isLpb100Device(scanResult)) {
                        hideLoading();
                        showSnackbar(swipeRefreshLayout, R.string.unknown_device_370);
                    } else {
                        // Modules that take the local socket settings report a security id
                        // (AT+MACID) for the cloud binding; they fetch it first, and the state query
                        // follows only once that lookup succeeds.
                        if (BaseDeviceInfo.isSupportedModule(scanResult.getModuleType())) {
                            // The device address doubles as the argument to the security id
                            // lookup.
                            loadSecurityId(scanResult, scanResult.getAddress(), ssid);
                        } else {
                            // Other module types skip the security id, so macId is not updated on
                            // this path.
                            queryDeviceState(scanResult, ssid);
                        }
                    }
                    super.onPostExecute(result);
                } else {
                    hideLoading();
                    String title = "";
                    String message = getString(R.string.setup_load_info_fail_APDiscorver);
                    // Same {SSID} substitution as in the connect failure dialog, applied to the
                    // SSID the join reported.
                    message = message.replaceAll("[{]SSID[}]", ssid.replaceAll("\"", ""));
                    String ok = getString(R.string.str_OK);
                    String cancel = getString(R.string.str_cancel);
                    String help = getString(R.string.setup_how_to_solve);
                    showConfirmDialog(title, message, ok, cancel, help, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            //进入手机 WIFI 设置界面
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            // Returning with request code 13 retries discovery if the phone is
                            // then on a device network.
                            startActivityForResult(intent, 13);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onHowToSolve() {
                            openHowToSolveActivity();
                        }
                    });
                }
            }
        }.execute();


    }

    /**
     * Opens the troubleshooting screen offered by the three-button failure dialogs.
     */
    private void openHowToSolveActivity() {
        Intent intent = new Intent(this, ActivityHowToSolveAdd.class);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 13 means the user came back from Wi-Fi settings; every other code, including 12
        // from location settings, only refreshes the list.
        if (requestCode == 13) {
            // WIFI 手动设置窗口返回
            WifiNetworkInfo wifiSettingsHelper = new WifiNetworkInfo(context);
            // Discovery runs only when the current network is judged to be a device network;
            // otherwise nothing happens.
            if (DeviceUtils.isDeviceNetwork(wifiSettingsHelper)) {
                discoverDevice(wifiSettingsHelper.getConnectedSsid());
            }
        } else {
            refreshWifiList();
        }
    }

    //endregion connectWifi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setSupportActionBar(toolbar);

        initViews();

        // Any shared connection state is reset before setup starts, if an instance exists.
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().reset();
        }

        // Starts the permission, location and scan chain; the list stays empty until it completes.
        requestLocationPermission();
    }


    //region MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // Returning true makes the inflated refresh menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.menu_refresh_item) {
            refreshWifiList();
            // The progress bar shows for a fixed 2000 ms as visual feedback; it is not tied to
            // when the scan actually ends.
            progressBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 2000);
            return true;
        }
        // Other items, such as none handled here, fall back to the base class.
        return super.onOptionsItemSelected(item);
    }
    //endregion MENU


}
