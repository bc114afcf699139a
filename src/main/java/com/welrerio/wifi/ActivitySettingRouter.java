/*
 * Device management screen that lists every device known to ConnectionManager, sorted, and
 * refreshes it whenever the manager reports a device state or list change. Tapping a device opens
 * an action sheet leading to device info, remote settings or deletion. Remote settings require a
 * bound account, otherwise login is started and the device is kept until the result comes back.
 * Deletion either removes the cloud record first and then runs RouterDeleteTask against the device
 * IP, or removes the cloud record and then the local store and ConnectionManager entry.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoActivity;
import com.welrerio.wifi.activity.User.LoginActivity;
import com.welrerio.wifi.adapter.DeviceInfoAdapter;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

public class ActivitySettingRouter extends ActivityOtherBase implements Observer {

    /**
     * Alias of the activity for use inside lambdas.
     */
    ActivitySettingRouter context = this;
    DeviceInfoAdapter deviceAdapter;
    /**
     * Shared with deviceAdapter and refilled in place by refreshDeviceList.
     */
    private ArrayList<BaseDeviceInfo> deviceList = new ArrayList<BaseDeviceInfo>();
    private View rootView;
    /**
     * Device whose remote settings wait for login; used when request 6 returns.
     */
    private BaseDeviceInfo pendingRemoteDevice;

    private void showDevicePopup(String strTitle, int type, ArrayList<BaseDeviceInfo> list) {
        // Takes the wiring type from the first entry, so the list must not be empty.
        new RouterDeviceSelector(this, this, list.get(0).getWiringType(), list).showAtLocation(rootView);
    }

    /**
     * When logged in and the device is remotely online, the cloud record is removed first and the
     * local task then runs without showing loading again; otherwise the local task shows loading
     * itself.
     */
    void prepareDevice(BaseDeviceInfo deviceInfo) {
        if (AppSettings.getInstance().isLoggedIn() && deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
            showLoading(getString(R.string.txt_Loading));
            CloudApi.removeDevice(deviceInfo.getMacAddress()).subscribe(resp -> queryDeviceByIp(deviceInfo, false),
                    new SettingRouterDeleteFailureListener(this));
        } else {
            queryDeviceByIp(deviceInfo, true);
        }
    }

    private void queryDeviceByIp(BaseDeviceInfo deviceInfo, boolean b) {
        if (b)
            showLoading(getString(R.string.txt_Loading));
        new RouterDeleteTask(this, deviceInfo).execute(deviceInfo.getIpAddress());
    }

    /**
     * On success, the order is cloud, then the local store, then ConnectionManager, then the list
     * redraw.
     */
    void deleteDevice(BaseDeviceInfo deviceInfo) {
        showLoading(getString(R.string.txt_Loading));
        CloudApi.removeDevice(deviceInfo.getMacAddress()).subscribe(response -> {
            hideLoading();
            Toast.makeText(context, R.string.delete_successful, Toast.LENGTH_SHORT).show();
            // 成功
            DeviceManager.removeDeviceInfo(deviceInfo.getMacAddress(), context);
            ConnectionManager.getInstance().removeDevice(deviceInfo);
            refreshDeviceList();
        }, new SettingRouterDeleteErrorListener(this));
    }

    void showDeviceListMenu(ArrayList<BaseDeviceInfo> devices) {
        showDevicePopup("", 0, devices);
    }

    void openDeviceInfo(BaseDeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("BaseDeviceInfo", deviceInfo);
        startActivity(intent);
    }

    /**
     * With an account bound, remote settings open directly; otherwise a confirmed prompt stores
     * the device and starts login with request code 6.
     */
    final void openRemoteSettings(BaseDeviceInfo deviceInfo) {
        if (AppSettings.getInstance().isAccountBound()) {
            Intent intent = new Intent(context, ActivitySettingRemote.class);
            intent.putExtra("BaseDeviceInfo", deviceInfo);
            startActivity(intent);
        } else {
            showConfirmDialog(context.getString(R.string.ETAcct_MustBoundTitle), context.getString(R.string.ETAcct_MustBoundNote), confirmed -> {
                if (confirmed) {
                    pendingRemoteDevice = deviceInfo;
                    Intent logIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(logIntent, 6);
                }
            });
        }
    }

    final void refreshDeviceList() {
        deviceList.clear();
        ArrayList<BaseDeviceInfo> list = ConnectionManager.getInstance().getAllDevices();
        deviceList.addAll(list);
        // Sorts by device type ascending, then by name: types 2 and 5 put 2 first, and within one
        // type "Desk" comes before "Lamp".
        Collections.sort(deviceList, (BaseDeviceInfo o1, BaseDeviceInfo o2) -> {
            if (o1.getDeviceType() != o2.getDeviceType())
                return o1.getDeviceType() - o2.getDeviceType();
            return o1.getName().compareTo(o2.getName());
        });
        deviceAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        ListView deviceListView = (ListView) findViewById(R.id.a_setting_router_listView);
        TextView tvNoDevice = (TextView) findViewById(R.id.a_setting_router_tvNoDevice);
        rootView = findViewById(R.id.rootView);
        deviceListView.setEmptyView(tvNoDevice);

        deviceAdapter = new DeviceInfoAdapter(this, this.deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener((parent, view, position, id) -> showDeviceOptions(deviceList.get(position)));
    }

    /**
     * Value 0 is device info, and 1 is remote settings, offered only when locally connected.
     * Offline or remote-only devices get delete as 2, other locally connected ones get delete as
     * 3; both use the same label, so the listener tells them apart by value.
     */
    public void showDeviceOptions(BaseDeviceInfo deviceInfo) {
        ArrayList<ListValueItem> source = new ArrayList<ListValueItem>(2);
        source.add(new ListValueItem(0, getString(R.string.str_device_info)));
        if (deviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected)
            source.add(new ListValueItem(1, getString(R.string.Setting_RemoteSetting)));
        if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OffLine || deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            source.add(new ListValueItem(2, getString(R.string.TIMER_Item_Delete)));
        } else if (deviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected) {
            source.add(new ListValueItem(3, getString(R.string.TIMER_Item_Delete)));
        }

        ActionSheetPopup popup = new RouterMenuClickListener(this, this, deviceInfo);
        popup.setItems(source);
        popup.showAtLocation(this.rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the binding is checked again, so the prompt reappears if there
        // is still no bound account.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (pendingRemoteDevice != null) {
                openRemoteSettings(this.pendingRemoteDevice);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_router);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Registers this screen for device change notifications. It is removed again in onDestroy.
        if (ConnectionManager.getInstance() != null)
            ConnectionManager.getInstance().addObserver(this);
        setupToolbar(toolbar);
        this.setTitle(getString(R.string.menu_device_manage));
        initViews();
        refreshDeviceList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes on every return to the screen, because devices may have changed while another
     * screen was shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshDeviceList();
    }

    @Override
    protected void onDestroy() {
        if (ConnectionManager.getInstance() != null)
            ConnectionManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * data must be non-null; other notification types are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged) ||
                data.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceListChanged)) {
            this.refreshDeviceList();
        }
    }
}
