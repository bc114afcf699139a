/*
 * Setup screen where the user picks the home router for a device that the phone reaches through
 * the device's own access point. It scans nearby networks, drops those whose SSIDs start with the
 * device prefixes, and splits the rest into a saved group (the last used network or one with a
 * stored password) and an other group in an expandable list. Tapping a network asks for a password
 * when its auth type needs one, then connectToRouter sends the join command to the device's IP off
 * the main thread. On success the chosen router is remembered and ActivitySetupRouterCheck takes
 * over; on failure the user can retry, or the connection error is reported in the background.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.WifiInfo;
import com.welrerio.wifi.adapter.WifiExpandableAdapter;
import com.welrerio.wifi.bug.ConnectRemoteErrorBean;
import com.welrerio.wifi.bug.ConnectRemoteReporter;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import scan.list.util.WifiListHelper;
import app.wifi.led.ResultWrapper;
import app.wifi.network.WifiNetworkInfo;
import wifi.module.command.WifiModuleConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivitySetupConnectRouter extends ActivityBase 
{
    /**
     * Read from the intent extra. Its IP address is the target of every join command, and its
     * module flags choose which command variant is sent.
     */
    private BaseDeviceInfo deviceInfo;
    private String fromSsid;
    private String macId;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This list and otherWifiList are handed to wifiAdapter by reference, so refreshWifiList
     * refills them in place and the adapter must be notified afterwards.
     */
    private ArrayList<WifiInfo> routerWifiList = new ArrayList();
    private ArrayList<WifiInfo> otherWifiList = new ArrayList();
    /**
     * Diagnostic bean passed in through the intent. This screen adds the network capabilities and
     * target SSID to it, then passes it on to the check screen or reports it.
     */
    private ConnectRemoteErrorBean connectionError;
    private WifiExpandableAdapter wifiAdapter;
    private int checkedCount = 0;

    /**
     * Picks the password flow from the auth type and encryption. OPEN without WEP connects with an
     * empty password, and OPEN with WEP asks for a key. RSNPSK first warns that it is not
     * supported and asks for a password only if the user continues; every other type asks for a
     * non-empty password. Each prompt is prefilled with the password stored under the SSID.
     */
    private void connectWifi(final WifiInfo wifi)
    {
        if ("OPEN".equals(wifi.getAuthType()))
        {
            if ("WEP".equals(wifi.getEncryption()))
            {
                String str = AppSettings.getInstance().getString(wifi.getSsid(), "");
                // An empty WEP key is passed on as entered; only the other prompts reject empty
                // input.
                showInputDialog(wifi.getSsid(), getString(R.string.setup_input_password), str, t -> connectToRouter(deviceInfo.getIpAddress(), wifi.getSsid(), wifi.getAuthType(), wifi.getEncryption(), t.trim(), wifi));
                return;
            }
            connectToRouter(deviceInfo.getIpAddress(), wifi.getSsid(), wifi.getAuthType(), wifi.getEncryption(), "", wifi);
            return;
        }

        if ("RSNPSK".equals(wifi.getAuthType()))
        {
            showMessage("", getString(R.string.rsn_psk_notSupport));
            // A negative answer ends the flow without any connection attempt.
            showConfirmDialog("", getString(R.string.rsn_psk_notSupport), getString(R.string.str_continue), getString(R.string.str_cancel), param -> {
                if (param){
                    String str = AppSettings.getInstance().getString(wifi.getSsid(), "");
                    showInputDialog(wifi.getSsid(), getString(R.string.setup_input_password), str, t -> {
                        if (TextUtils.isEmpty(t)){
                            showToast(getString(R.string.setup_input_password));
                            return;
                        }
                        connectToRouter(deviceInfo.getIpAddress(), wifi.getSsid(), wifi.getAuthType(), wifi.getEncryption(), t.trim(), wifi);
                    });
                }
            });
            return;
        }
        // Any auth type other than OPEN and RSNPSK ends up here.
        showInputDialog(wifi.getSsid(), getString(R.string.setup_input_password), AppSettings.getInstance().getString(wifi.getSsid(), ""), t -> {
            if (TextUtils.isEmpty(t)){
                showToast(getString(R.string.setup_input_password));
                return;
            }
            connectToRouter(deviceInfo.getIpAddress(), wifi.getSsid(), wifi.getAuthType(), wifi.getEncryption(), t.trim(), wifi);
        });
    }

    /**
     * Hands the device, source SSID, chosen SSID, password, the network's security rank (as the
     * auth mode type), MAC id and error bean to ActivitySetupRouterCheck. It then finishes this
     * screen, so going back does not return here.
     */
    private void goToRouterCheck(String ssid, String paramString2, int paramInt)
    {
        Intent localIntent = new Intent(context,ActivitySetupRouterCheck.class);
        localIntent.putExtra("BaseDeviceInfo", deviceInfo);
        localIntent.putExtra("FromSSID", fromSsid);
        localIntent.putExtra("ToSSID", ssid);
        localIntent.putExtra("ToRouterPassword", paramString2);
        localIntent.putExtra("ToRouterAuthModeType", paramInt);
        localIntent.putExtra("MAC_ID", macId);
        localIntent.putExtra("ConnectionError", connectionError);
        startActivity(localIntent);
        finish();
    }

    /**
     * Example: with scan results A, B and C, last SSID B and a stored password only for C, the
     * saved group becomes B and C and the other group A. The stored password is looked up with the
     * SSID itself as the settings key, and the SSID comparison is case-sensitive.
     */
    private void refreshWifiList(ArrayList<WifiInfo> paramArrayList)
    {
        routerWifiList.clear();
        otherWifiList.clear();
        ArrayList<WifiInfo> localArrayList1 = new ArrayList();
        ArrayList<WifiInfo> localArrayList2 = new ArrayList();
        String str = AppSettings.getInstance().getLastSsid();
        for (WifiInfo w : paramArrayList) {
            String ssid = w.getSsid();
            
            // The last used network and networks with a saved password go into the first group
            if ((ssid.equals(str)) || (!AppSettings.getInstance().getString(ssid, "").equals(""))) {
                localArrayList1.add(w);
                continue;
            }
            localArrayList2.add(w);
        }

        // When no network qualifies, the saved group header is hidden instead of shown empty.
        if (localArrayList1.size() != 0) {
            wifiAdapter.setSavedGroupVisible(true);
            routerWifiList.addAll(localArrayList1);
        } else {
            wifiAdapter.setSavedGroupVisible(false);
        }
        otherWifiList.addAll(localArrayList2);
    }

    /**
     * True when the phone is joined to a device access point, judged only by the SSID prefix. Join
     * commands to the device IP can reach the device only from that network.
     */
    private boolean isSetupRouterNetwork()
    {
        String str = new WifiNetworkInfo(this).getSsid();
        return (str.startsWith("LEDnet")) || (str.startsWith("Lumora")) || (str.startsWith("Glowlink"));
    }

    /**
     * getScanResults returns whatever results the system holds at that moment, which may come from
     * a scan earlier than the one just requested.
     */
    private void loadWifiList()
    {
        WifiNetworkInfo networkInfo = new WifiNetworkInfo(context);
        networkInfo.startScan();
        WifiListHelper locala = new WifiListHelper();
        List<WifiInfo> localList1 = WifiInfo.parseScanResults(networkInfo.getScanResults());
        ArrayList<WifiInfo> wifis = new ArrayList<WifiInfo>(localList1.size());
        Iterator<WifiInfo> localIterator = localList1.iterator();
        WifiInfo localWifiInfo;
        while (localIterator.hasNext())
        {
            localWifiInfo = localIterator.next();
            // Access points of other devices are excluded from the router choices.
            if ((localWifiInfo.getSsid().startsWith("LEDnet")) || (localWifiInfo.getSsid().startsWith("Glowlink")) || (localWifiInfo.getSsid().startsWith("Lumora")))
                continue;
            // Each remaining entry goes through WifiListHelper.addWifi, which fills wifis.
            locala.addWifi(localWifiInfo, wifis);
        }
        // The shared lists must be refilled before notifyDataSetChanged, because the adapter reads
        // them directly.
        refreshWifiList(wifis);
        wifiAdapter.notifyDataSetChanged();
        
    }

    private void initViews()
    {
        ExpandableListView listview = (ExpandableListView)findViewById(R.id.a_setup_connect_listView);
        swipeRefreshLayout = ((SwipeRefreshLayout)findViewById(R.id.a_setup_connect_router_SwipeRefreshLayout));
        swipeRefreshLayout.setColorSchemeResources(new int[] { R.color.colorAccent });
        wifiAdapter = new WifiExpandableAdapter(this, routerWifiList, otherWifiList);
        listview.setAdapter(wifiAdapter);
        // Both groups, saved and others, start expanded, and the group click listener returns true
        // so they cannot be collapsed.
        for (int i = 0; i < 2; i++)
            listview.expandGroup(i);
        listview.setOnGroupClickListener((paramAnonymousExpandableListView, paramAnonymousView, paramAnonymousInt, paramAnonymousLong) -> true);
        listview.setOnChildClickListener((paramAnonymousExpandableListView, paramAnonymousView, paramAnonymousInt1, paramAnonymousInt2, paramAnonymousLong) -> {
            // The phone may have left the device access point since the list loaded, so it is
            // checked again before any join attempt.
            if (!isSetupRouterNetwork()){
                showWifiSettingsTip();
                return true;
            }
            
            final WifiInfo wifi = (WifiInfo)wifiAdapter.getChild(paramAnonymousInt1, paramAnonymousInt2);
            // When isModuleEnabled is false and the network is 5 GHz, the connection goes ahead
            // only after the user confirms; a negative answer leaves the list as it is.
            if ((!deviceInfo.isModuleEnabled()) && (WifiNetworkInfo.is5GHz(wifi.getScanResult().frequency))){
                showConfirmDialog("", getString(R.string.is_5ghz_network), param -> {
                    if (param){
                        connectWifi(wifi);
                        return;
                    }
                });
            }
            else{
                connectWifi(wifi);
            }
            return true;
        });
        // The refresh indicator stops at once because loadWifiList runs synchronously on this
        // thread.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            loadWifiList();
        });
    }

    private void showWifiSettingsTip()
    {
        // The regex matches the literal "{SSID_Prefix}" placeholder and fills in "Glowlink".
        String content = getString(R.string.go_wifi_setting_note).replaceAll("[{]SSID_Prefix[}]", "Glowlink");
        // Confirm opens the system Wi-Fi settings with request code 13; cancel finishes this
        // screen.
        showConfirmDialog(getString(R.string.tips_not_device), content, getString(R.string.setup_router_check_btn_gotowifi_setting), getString(R.string.str_cancel), param -> {
            if (param)
                startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 13);
             else
                finish();
        });
    }

    /**
     * address holds the router SSID, paramString3 and paramString4 the auth mode and encryption,
     * and paramString5 the password. The intent must have supplied connectionError, because it is
     * written here before the attempt.
     */
    public void connectToRouter(final String ipAddress, final String address, final String paramString3, final String paramString4, final String paramString5, final WifiInfo wifi)
    {
        if (!isSetupRouterNetwork())
        {
            showWifiSettingsTip();
            return;
        }

        // The capabilities are recorded before sending, so a later failure report includes them.
        connectionError.capabilities = wifi.getScanResult().capabilities;
        showLoading(getString(R.string.txt_Loading));
        Observable<Object> request = Observable.create(emitter -> {
                String authMode = paramString3;
                String str = paramString4;
                // For modules where isAkModule is true, the auth mode and encryption are forced to
                // WPA2PSK and AES, whatever the scan reported.
                if ((deviceInfo != null) && (deviceInfo.isAkModule()))
                {
                    authMode = "WPA2PSK";
                    str = "AES";
                }

                // Three variants: isAkModule without canSchedule sends only joinWifi, isAkModule
                // with canSchedule sends joinWifiAndSocketPlain with the server address, and every
                // other module gets joinWifiAndSocket.
                if ((deviceInfo.isAkModule()) && (!deviceInfo.canSchedule()))
                {
                    Object localResult = WifiModuleConfig.joinWifi(ipAddress, address, authMode, str, paramString5);
                    emitter.onNext(localResult);
                    return;
                }

                if (deviceInfo.isAkModule())
                {
                    Object localResult = WifiModuleConfig.joinWifiAndSocketPlain(ipAddress, address, authMode, str, paramString5, deviceInfo.getServerAddress());
                    emitter.onNext(localResult);
                    return;
                }

                Object localResult = WifiModuleConfig.joinWifiAndSocket(ipAddress,address,authMode, str,paramString5,deviceInfo.getServerAddress());
                emitter.onNext(localResult);
            });

        RxSchedulers.applySchedulers(request).subscribe(localResult -> {
            hideLoading();
            // Code 0 means the device accepted the join command.
            if (((ResultWrapper)localResult).getCode() == 0)
            {
                connectionError.toSsid = address;
                // The network, its password under the key SSID + "RememberWifiPassword", and the
                // last SSID are saved before moving on to the check screen.
                AppSettings.getInstance().saveWifiInfo(wifi);
                AppSettings.getInstance().putString(address + "RememberWifiPassword", paramString5);
                AppSettings.getInstance().setLastSsid(wifi.getSsid());
                goToRouterCheck(address, paramString5, wifi.getSecurityRank());
                return;
            }

            // Retry repeats the whole call with the same arguments. Declining records the target
            // SSID and reports the bean on a new thread, so the main thread is not held.
            showConfirmDialog("", getString(R.string.java_SettingFailed_try_again), param -> {
                if (param)
                    connectToRouter(ipAddress, address, paramString3, paramString4, paramString5, wifi);
                else
                    new Thread(() -> {
                        connectionError.toSsid = address;
                        CrashReport.setUserSceneTag(context, 103790);
                        ConnectRemoteReporter.report(context, connectionError);
                    }).start();
            });
        });
    }
    
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_setup_connect_router);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.actionBar_title_Setup);
        setupToolbar(toolbar);
        Intent intent = getIntent();
        deviceInfo = ((BaseDeviceInfo)intent.getSerializableExtra("BaseDeviceInfo"));
        fromSsid = intent.getStringExtra("FromSSID");
        macId = intent.getStringExtra("MAC_ID");
        connectionError = ((ConnectRemoteErrorBean)intent.getSerializableExtra("ConnectionError"));
        // initViews must run before loadWifiList, because loadWifiList notifies the adapter that
        // initViews creates.
        initViews();
        loadWifiList();
    }

    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        getMenuInflater().inflate(R.menu.menu_refresh, paramMenu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        int i = paramMenuItem.getItemId();
        if (i == 16908332)
        {
            finish();
            return true;
        }

        // The refresh item rescans the same way pull-to-refresh does.
        if (i == R.id.menu_refresh_item)
        {
            loadWifiList();
            return true;
        }

        return super.onOptionsItemSelected(paramMenuItem);
    }
}
