/*
 * Screen that shows one device's name, MAC, IP, module details and local and remote connection
 * state, with actions for rename, update, accessibility, sharing and help pages. initView() swaps
 * the intent's device for the one held by ConnectionManager and then builds the Dagger component
 * that injects the presenter. initData() fills the views, or finishes the screen when there is no
 * device or no manager. Between onStart() and onStop() the activity observes ConnectionManager:
 * each device-list change fetches the device again by MAC, closes the screen if it is gone, and
 * redraws the connection rows.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivitySettingRemote;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.ColorCapable;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.activity.ShareDevice.ShareDeviceActivity;
import com.welrerio.wifi.di.component.DaggerDeviceInfoComponent;
import com.welrerio.wifi.di.component.DeviceInfoComponent;
import com.welrerio.wifi.di.module.DeviceInfoModule;

import java.util.Observable;
import java.util.Observer;

public class DeviceInfoActivity extends BaseActivity<DeviceInfoPresenter> implements DeviceInfoView , Observer {

    TextView tv_name;
    TextView tv_ver;
    TextView tv_mac;
    TextView tv_ip;
    LinearLayout ll_ip;
    LinearLayout ll_remote;
    TextView tv_new;
    ImageView iv_update;
    RelativeLayout rl_access;
    TextView tv_remote;
    TextView tv_local;
    ImageView iv_remote;
    ImageView iv_local;
    ImageView arrow_local;
    ImageView arrow_remote;

    private BaseDeviceInfo deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initView() {
        // The device from the intent is used only for its MAC: the presenter and initData() work
        // on the live instance held by ConnectionManager.
        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");
        // If the lookup returns null, initData() later finishes the activity.
        if (deviceInfo != null && ConnectionManager.getInstance() != null) {
            deviceInfo = ConnectionManager.getInstance().getDevice(deviceInfo.getMacAddress());
        }

        DaggerDeviceInfoComponent.DeviceInfoComponentBuilder builder = DaggerDeviceInfoComponent.builder();
        // The module is given the resolved device and this activity as its view; inject() then
        // fills the presenter that initData() and the click actions use.
        builder.setDeviceInfoModule(new DeviceInfoModule(deviceInfo, this));
        DeviceInfoComponent component = builder.build();
        component.inject(this);
    }

    @Override
    protected void initData() {
        ConnectionManager manager = ConnectionManager.getInstance();
        if (deviceInfo != null && manager != null) {
            BaseDeviceInfo device = deviceInfo;
            if (device != null) {

                tv_name.setText(device.getName());
                tv_mac.setText(deviceInfo.getMacAddress());
                tv_ip.setText(deviceInfo.getIpAddress());

                // The version line starts out as the module detail text; setVersionText() can
                // replace it later.
                tv_ver.setText(deviceInfo.buildModuleDetail("").toString());

                boolean isUserLogin = AppSettings.getInstance().isUserLogin();

                // Without a logged-in user the remote row is hidden. When logged in, an offline
                // device shows the help icon and arrow, and an online device hides both.
                if (isUserLogin) {
                    boolean isRemoteOnline = deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine;
                    tv_remote.setText(getString(isRemoteOnline ? R.string.str_online : R.string.str_offline));

                    iv_remote.setVisibility(isRemoteOnline ? View.GONE : View.VISIBLE);
                    arrow_remote.setVisibility(isRemoteOnline ? View.GONE : View.VISIBLE);

                } else {
                    ll_remote.setVisibility(View.GONE);
                }

                boolean isLocalOnline = deviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected;
                tv_local.setText(getString(isLocalOnline ? R.string.str_online : R.string.str_offline));

                iv_local.setVisibility(isLocalOnline ? View.GONE : View.VISIBLE);
                arrow_local.setVisibility(isLocalOnline ? View.GONE : View.VISIBLE);

                // ColorCapable devices answer through isAccessibilityAvailable() and all others
                // through isAccessibilitySupported(); the access row shows only when that check is
                // true.
                boolean hasAccess = false;
                if (deviceInfo instanceof ColorCapable) {
                    hasAccess = ((ColorCapable) deviceInfo).isAccessibilityAvailable();
                } else {
                    hasAccess = deviceInfo.isAccessibilitySupported();
                }

                rl_access.setVisibility(hasAccess?View.VISIBLE:View.GONE);

                // Module info is requested only after every view above has been filled.
                presenter.loadModuleInfo();
            } else {
                finish();
            }
        } else {
            // Reached when the intent carried no device, the lookup found none, or
            // ConnectionManager is unavailable.
            finish();
        }
    }

    /**
     * Hides the IP row; showIpLayout() shows it again.
     */
    public void setupToolbar() {
        ll_ip.setVisibility(View.GONE);
    }

    public void setDeviceName(String name) {
        tv_name.setText(name);
    }

    public void showIpLayout() {
        ll_ip.setVisibility(View.VISIBLE);
    }

    public void setVersionText(String version) {
        tv_ver.setText(version);
    }

    /**
     * The "new" label and the update icon are always shown or hidden together.
     */
    public void setUpdateAvailable(boolean isAvailable) {
        tv_new.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        iv_update.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * If no app can open the VIEW intent, the failure is only logged and the screen stays open.
     */
    public void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered modules get the remote-offline FAQ page and unregistered ones get the general
     * offline page.
     */
    void remoteFaq() {
        openUrl(deviceInfo.isModuleRegistered() ?
                "http://faq.example:8089/wifi/faqRemoteOffline?webType=Android&appFrom=YOUR_APP_ID" :
                "http://faq.example:8089/wifi/faqOffline?webType=Android&appFrom=YOUR_APP_ID");
    }

    /**
     * Same choice as remoteFaq(), but registered modules get the local-offline page.
     */
    void localFaq() {
        openUrl(deviceInfo.isModuleRegistered() ?
                "http://faq.example:8089/wifi/faqLocalOffline?webType=Android&appFrom=YOUR_APP_ID" :
                "http://faq.example:8089/wifi/faqOffline?webType=Android&appFrom=YOUR_APP_ID");
    }

    /**
     * Remote setup opens only when the device is remote-offline, the module is registered and a
     * user is logged in; any other tap does nothing.
     */
    void remote() {
        if (deviceInfo.getRemoteStatus() != BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine
                && deviceInfo.isModuleRegistered() && AppSettings.getInstance().isUserLogin()) {
            Intent intent = new Intent(this, ActivitySettingRemote.class);
            intent.putExtra("BaseDeviceInfo", deviceInfo);
            startActivity(intent);
        }
    }

    /**
     * Does nothing while connected locally. Otherwise it asks for confirmation and, if confirmed,
     * opens the same page localFaq() would.
     */
    void local() {
        if (deviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected) {
            return;
        }
        showConfirmDialog("", getString(R.string.local_offline),
                getString(R.string.actionBar_title_help),
                getString(R.string.str_confirm), confirmed -> {
                    if (confirmed) {
                        openUrl(deviceInfo.isModuleRegistered() ?
                                "http://faq.example:8089/wifi/faqLocalOffline?webType=Android&appFrom=YOUR_APP_ID" :
                                "http://faq.example:8089/wifi/faqOffline?webType=Android&appFrom=YOUR_APP_ID");
                    }
                });
    }

    void rename() {
        presenter.showRenameDialog();
    }

    void update() {
        presenter.startOta();
    }

    void goToAccess() {
        presenter.openAccessibility();
    }

    /**
     * Sharing requires the device to be remote-online; otherwise an OK-only message appears and
     * nothing starts.
     */
    public void goToShareDeviceactivity() {
        if (deviceInfo.getRemoteStatus() != BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
            showMessageDialog("", getString(R.string.unallowed_share),
                    getString(R.string.str_OK),confirmed -> {});
            return;
        }
        Intent intent = new Intent(this, ShareDeviceActivity.class);
        intent.putExtra("BaseDeviceInfo", deviceInfo);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 returning RESULT_OK reloads the module info; other results are
        // ignored.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                presenter.loadModuleInfo();
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other notification types are ignored.
        if (arg.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceListChanged)) {
            ConnectionManager manager = ConnectionManager.getInstance();
            // The stored device is replaced by whatever the manager now holds for this MAC; null
            // means the device has left the list, so the screen closes.
            BaseDeviceInfo device = manager.getDevice(deviceInfo.getMacAddress());
            if (device == null) {
                finish();
                return;
            }
            deviceInfo = device;
            refreshConnectionStatus();
        }
    }

    // Updates the remote and local connection rows from the current device state.
    private void refreshConnectionStatus() {
        boolean isUserLogin = AppSettings.getInstance().isUserLogin();

        if (isUserLogin) {
            ll_remote.setVisibility(View.VISIBLE);
            boolean isRemoteOnline = deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine;
            // Unlike initData(), the arrow here shows only when remote() would actually open
            // remote setup: offline, registered and logged in.
            boolean canSetRemote = !isRemoteOnline && deviceInfo.isModuleRegistered() && AppSettings.getInstance().isUserLogin();
            tv_remote.setText(getString(isRemoteOnline ? R.string.str_online : R.string.str_offline));
            arrow_remote.setVisibility(canSetRemote ? View.VISIBLE : View.GONE);
            iv_remote.setVisibility(isRemoteOnline ? View.GONE : View.VISIBLE);
        } else {
            ll_remote.setVisibility(View.GONE);
        }

        boolean isLocalOnline = deviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected;
        tv_local.setText(getString(isLocalOnline ? R.string.str_online : R.string.str_offline));
        iv_local.setVisibility(isLocalOnline ? View.GONE : View.VISIBLE);
        arrow_local.setVisibility(isLocalOnline ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionManager manager = ConnectionManager.getInstance();
        // Observing starts here and stops in onStop(), so list changes are applied only while the
        // screen is started; the immediate refresh picks up any change made while it was stopped.
        manager.addObserver(this);
        refreshConnectionStatus();
    }

    @Override
    protected void onStop() {
        ConnectionManager manager = ConnectionManager.getInstance();
        // This pairs with addObserver in onStart(), so the manager stops holding this activity
        // once it is stopped.
        manager.deleteObserver(this);
        super.onStop();
    }
}
