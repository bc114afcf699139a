/*
 * Configuration screen for one instance of ExampleAppWidgetProvider, opened with the widget id in
 * its extras. It logs in with the saved account credentials, fetches the cloud device list, and
 * shows every device with a check on those already saved for this widget. Confirm replaces the
 * widget's saved device ids and name, rebuilds its views with fresh intents, and returns
 * RESULT_OK; cancel, or leaving any other way, returns the RESULT_CANCELED set at start.
 */
package com.welrerio.wifi.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.Preferences;
import com.welrerio.wifi.Data.WidgetDeviceStore;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.WebService.AccountService;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.ServiceResponse;
import com.welrerio.wifi.dao.DeviceInfoDao;

import java.util.ArrayList;
import java.util.List;

public class WidgetManagerActivity2 extends AppCompatActivity
        implements View.OnClickListener {
    private ListView deviceListView;
    private EditText nameEditText;
    private WidgetDeviceAdapter deviceAdapter;
    private TextView emptyText;
    private View loadingLayout;

    /**
     * Comes from the launching extras; it stays 0 when there are no extras at all and becomes -1
     * when the extras lack the id.
     */
    private int appWidgetId;
    /**
     * The same list instance backs the adapter, so items added here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<LedDeviceInfo> devices = new ArrayList<>();

    /**
     * Each remote item is converted and added once, with duplicates detected through
     * LedDeviceInfo.equals. An item is checked when its device id is in the saved list: saved
     * ["A"] with remote items A and B lists both and checks only A.
     */
    private void updateDeviceList(List<SOModuleItem> remoteAllDeviceList) {
        ArrayList<String> checkedDevices = WidgetDeviceStore.getDeviceIds(appWidgetId,
                this);
        ArrayList<LedDeviceInfo> editDeviceList = new ArrayList<>();
        for (SOModuleItem rawItem : remoteAllDeviceList) {
            LedDeviceInfo item = toLedDeviceInfo(rawItem);
            if (!devices.contains(item))
                devices.add(item);
            if (checkedDevices.contains(item.getDeviceId())) {
                editDeviceList.add(item);
            }
        }
        loadingLayout.setVisibility(View.GONE);
        deviceAdapter.setCheckedDevices(editDeviceList);
        deviceAdapter.notifyDataSetChanged();
        // Decides on the accumulated list rather than this response, so an empty response after an
        // earlier load still shows the list.
        if (devices.size() > 0) {
            deviceListView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            deviceListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Pre-fills the name field with the saved name, or leaves it empty when none was saved.
     */
    private void initViews() {
        deviceAdapter = new WidgetDeviceAdapter(this,
                devices);

        nameEditText = (EditText) findViewById(R.id.activity_widget_update_tv_Rename);
        emptyText = (TextView) findViewById(R.id.activity_widget_update_tvNoDev);
        deviceListView = (ListView) findViewById(R.id.activity_widget_update_listView1);
        loadingLayout = findViewById(R.id.activity_widget_update_Layoutloadding);
        deviceListView.setAdapter(deviceAdapter);
        findViewById(R.id.activity_widget_update_btnCancel).setOnClickListener(
                this);
        findViewById(R.id.activity_widget_update_btnConfirm).setOnClickListener(
                this);
        String Name = Preferences.getInstance().getString("WidgetName_" + appWidgetId, "");
        nameEditText.setText(Name);
    }

    /**
     * Credentials default to empty strings when none were saved; only a zero code with a true
     * result goes on to load devices, any other outcome shows the login prompt text.
     */
    private void checkLogin() {
        String accountUserid = Preferences.getInstance().getString("AccountUserID", "");
        String accountPwd = Preferences.getInstance().getString("AccountUserPwd", "");
        // 尝试登录 获取已同步到服务器的设备列表

        AccountService.login(App.getInstance(), accountUserid, accountPwd,
                new AccountService.AccountCallback<Boolean>() {

                    @Override
                    public void onComplete(ServiceResponse<Boolean> response) {
                        if (response.getCode() == 0
                                && response.getData()) {
                            loadDevices();
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                            deviceListView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(getString(R.string.widget_first_login));
                        }
                    }
                });
    }

    /**
     * On a nonzero code the empty-list text is shown with whatever text it currently holds.
     */
    private void loadDevices() {// 获取云端设备列表
        AccountService.getModuleList(this,
                new AccountService.AccountCallback<List<SOModuleItem>>() {
                    @Override
                    public void onComplete(
                            ServiceResponse<List<SOModuleItem>> response) {
                        if (response.getCode() == 0) {
                            updateDeviceList(response.getData());
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                            deviceListView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * The MAC address becomes the device id, while setMac receives the display name: the cloud
     * name first, then the locally stored device name found by that id, and otherwise nothing is
     * set. Only online items get a remote status; others keep the LedDeviceInfo default.
     */
    public LedDeviceInfo toLedDeviceInfo(SOModuleItem item) {
        String deviceId = item.macAddress;
        LedDeviceInfo deviceInfo = new LedDeviceInfo();
        deviceInfo.setDeviceId(deviceId); // 设置DeviceId
        String mac;
        // 优先处理云端命名
        if (item.deviceName != null && !item.deviceName.isEmpty()) {
            // 使用云端命名
            mac = item.deviceName;
            deviceInfo.setMac(mac);
        } else {
            // 如果云端没有设置名称，使用本地命名，如果本地也没有则不设名称
            DeviceInfo storeInfo = DeviceInfoDao.getInstance().findByUniId(deviceId);
            if (storeInfo != null) {
                mac = storeInfo.getDeviceName();
                deviceInfo.setMac(mac);
            }
        }
        deviceInfo.setDeviceInfo(item.deviceType, item.ledVersionNum,
                item.moduleID);
        deviceInfo.setDeviceName("");
        if (item.isOnline)
            deviceInfo.remoteStatus = LedDeviceInfo.Connection_Remote_status.Connection_Remote_status_OnLine;
        return deviceInfo; // 返回LedDeviceInfo对象
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_widget_update_btnConfirm:
                ArrayList<LedDeviceInfo> checkedDevices = deviceAdapter.getCheckedDevices();

                // Clearing first means devices that were unchecked are dropped instead of kept
                // from the previous selection.
                WidgetDeviceStore.clear(appWidgetId, this);

                ArrayList<String> checkedDeviceId = new ArrayList<>();
                for (LedDeviceInfo key : checkedDevices) {
                    checkedDeviceId.add(key.getDeviceId());
                }
                WidgetDeviceStore.saveDeviceIds(appWidgetId,
                        checkedDeviceId, this);

                // updateAppWidget replaces the whole layout, so all three click intents must be
                // bound again or the buttons stop working.
                RemoteViews views = new RemoteViews(this.getPackageName(),
                        R.layout.widget_layout_example);
                views.setOnClickPendingIntent(R.id.widget_layout_main_btnClose,
                        ExampleAppWidgetProvider.buildCloseIntent(this, appWidgetId));
                views.setOnClickPendingIntent(R.id.widget_layout_main_btnOpen,
                        ExampleAppWidgetProvider.buildOpenIntent(this, appWidgetId));
                views.setOnClickPendingIntent(R.id.widget_layout_main_btnSet,
                        ExampleAppWidgetProvider.buildSettingsIntent(this, appWidgetId));

                String widgetName = nameEditText.getText().toString();

                // An empty field changes neither the label nor the saved name, so a name cannot be
                // cleared from here.
                if (!widgetName.equals("")) {
                    views.setTextViewText(R.id.widget_layout_main_tvMagicColor,
                            widgetName);
                    Preferences.getInstance().putString("WidgetName_" + appWidgetId, widgetName);
                }
                AppWidgetManager manager = AppWidgetManager.getInstance(this);
                manager.updateAppWidget(appWidgetId, views);


                // The widget host expects the widget id in the result to treat the configuration
                // as accepted.
                Intent resultValue = new Intent();
                resultValue
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setResult(RESULT_OK, resultValue);

            // Confirm has no break and falls through here, so both buttons end with finish.
            case R.id.activity_widget_update_btnCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1);
        }
        // Set before anything else so leaving by back or any path other than confirm cancels the
        // widget placement.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_update);
        initViews();
        // Login must succeed before loadDevices runs, which is why the list is only fetched from
        // the login callback.
        checkLogin();
    }
}
