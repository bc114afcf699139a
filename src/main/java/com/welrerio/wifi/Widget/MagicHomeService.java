/*
 * Background service that turns LED devices on or off in response to widget button intents.
 * Actions from the small widget switch every device recently seen on the current Wi-Fi network,
 * each first directly over TCP on port 5577 and then through the cloud command call; the Discover
 * action starts a device discovery. Actions from the configurable widget switch only the device
 * ids saved for that widget, through the cloud only, and show a progress overlay on that widget
 * while waiting. It offers no binding and is not restarted if killed.
 */
package com.welrerio.wifi.Widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.wifi.network.WifiNetworkInfo;
import util.bytes.codec.ByteEncoder;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Data.RecentDeviceInfo;
import com.welrerio.wifi.Data.RecentDeviceStore;
import com.welrerio.wifi.Data.WidgetDeviceStore;
import com.welrerio.wifi.WebService.AccountService;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

import welrerio.wifi.library.net.TcpClient;

public class MagicHomeService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    private void discoverDevices() {
        DeviceDiscoverer.getInstance().startDiscovery();
    }

    /**
     * Sends to the ids stored for this widget; widgetId is -1 when the intent lacked the extra.
     */
    private void sendPowerToWidget(final int widgetId, boolean isOn) {

        sendPowerForWidget(WidgetDeviceStore.getDeviceIds(widgetId, this), isOn, widgetId);
    }

    /**
     * Requires a connected Wi-Fi network; without one it shows a toast and sends nothing, neither
     * locally nor to the cloud.
     */
    private void sendPowerToAll(boolean isOn) {

        WifiNetworkInfo wifiHelper = new WifiNetworkInfo(this);
        if (!wifiHelper.isConnected()) {
            Toast.makeText(this,
                    getString(R.string.Power_on_failed_WiFi_on), Toast.LENGTH_SHORT)
                    .show();
            // 开启失败，没有连接上WIFI或者WIFI信号不强
            return;
        }
        // Devices are looked up by the access point's BSSID, so only devices recorded on this same
        // network are addressed locally.
        String wifiBSSID = wifiHelper.getBssid();
        ArrayList<RecentDeviceInfo> recentDeviceInfos = (new RecentDeviceStore(
                this)).getDevicesByBssid(wifiBSSID);
        final ArrayList<String> usedRemoteDeviceIds = new ArrayList<>();
        for (RecentDeviceInfo item : recentDeviceInfos) {
            // 组织命令
            usedRemoteDeviceIds.add(item.getDeviceId());
            // Declared final so the anonymous listener can capture it; the listener sends once and
            // closes, and a failed connection is silently ignored.
            final byte[] command = CommandBuilder.buildPowerCommand(isOn, false);
            TcpClient ledDevice = new TcpClient(item.getIpAddress());
            ledDevice.connect(5577, new TcpClient.ConnectListener() {
                @Override
                public void onConnected(TcpClient device) {
                    device.send(command);
                    device.close();
                }

                @Override
                public void onFailed(TcpClient device) {

                }
            });
        }

        // Runs right after the connects are started, without waiting for them, so each device can
        // get the command both over the LAN and through the cloud.
        sendPower(usedRemoteDeviceIds, isOn);
    }

    /**
     * A partial update changes only the progress layout's visibility and keeps the click intents
     * the provider already bound; a full update here would drop them.
     */
    private void setProgressVisible(int widgetId, boolean isVisible) {

        RemoteViews views;
        views = new RemoteViews(this.getPackageName(),
                R.layout.widget_layout_example);
        views.setViewVisibility(R.id.widget_layout_main_ProgressLayout, isVisible ? View.VISIBLE : View.GONE);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        manager.partiallyUpdateAppWidget(widgetId, views);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent is ignored; action names are matched case-insensitively.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.OPEN")) {
                sendPowerToAll(true);
            } else if (action
                    .equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.CLOSE")) {
                sendPowerToAll(false);
            } else if (action
                    .equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.Discover")) {
                discoverDevices();
            } else if (action.equalsIgnoreCase("AppWidget.OPEN")) {
                int widgetId = intent.getIntExtra("WidgetId", -1);
                sendPowerToWidget(widgetId, true);
            } else if (action.equalsIgnoreCase("AppWidget.CLOSE")) {
                int widgetId = intent.getIntExtra("WidgetId", -1);
                sendPowerToWidget(widgetId, false);
            }
        }
        // START_NOT_STICKY: if the process is killed the service is not recreated with an empty
        // intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * 开启或关闭设备
     *
     * @param deviceList mac地址集合
     * @param power      true = 启动, false = 关闭
     */
    public void sendPower(List<String> deviceList, boolean power) {

        // 组织命令
        ArrayList<SODataCommandItem> items = new ArrayList<SODataCommandItem>();
        // Every device gets the same power command, encoded as hex text for the cloud item.
        byte[] command = CommandBuilder.buildPowerCommand(power, false);
        for (String mac : deviceList) {
            String commandHexString = ByteEncoder.toHexString(command);
            SODataCommandItem item = new SODataCommandItem();
            item.macAddress = mac;
            item.hexData = commandHexString;
            items.add(item);
        }

        // Fire and forget: the response code is read but nothing is done with it.
        AccountService.sendCommands(this, items, new AccountService.AccountCallback<String>() {
            @Override
            public void onComplete(ServiceResponse<String> response) {
                // 后台发送数据，结果不处理
                response.getCode();
            }
        });

    }

    /**
     * 开启或关闭设备
     *
     * @param deviceList mac地址集合
     * @param power      true = 启动, false = 关闭
     */
    public void sendPowerForWidget(List<String> deviceList, boolean power,
                                   final int widgetId) {
        // 组织命令
        ArrayList<SODataCommandItem> items = new ArrayList<SODataCommandItem>();
        byte[] command = CommandBuilder.buildPowerCommand(power, false);
        for (String mac : deviceList) {
            String commandHexString = ByteEncoder.toHexString(command);
            SODataCommandItem item = new SODataCommandItem();
            item.macAddress = mac;
            item.hexData = commandHexString;
            items.add(item);
        }
        // The overlay is shown before the asynchronous call and hidden in its callback whether or
        // not the call succeeded.
        setProgressVisible(widgetId, true);
        AccountService.sendCommands(this, items, new AccountService.AccountCallback<String>() {
            @Override
            public void onComplete(ServiceResponse<String> response) {
                // 后台发送数据
                if (response.getCode() != 0) {
                    Toast.makeText(MagicHomeService.this,
                            "2131559247,"+response.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                setProgressVisible(widgetId, false);
            }
        });
    }

}
