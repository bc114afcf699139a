/*
 * Runs the home screen widget. onUpdate attaches each widget's list adapter and click template,
 * and onDeleted drops the stored items of removed widgets. A tapped cell loads that widget's saved
 * SceneItemData by position, shows the progress bar and acts by type code: a device is re-queried
 * and its power toggled, a group is switched, a scene is run. Group and scene replies list
 * affected MACs, whose device items refreshItemAt re-queries one at a time before refreshWidget
 * hides the bar and reloads the list.
 */
package com.welrerio.wifi.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.WidgetConfigDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Keeps only type 1 items whose name matches a MAC ignoring case, in MAC order, so a repeated
     * MAC adds its item twice. A null list gives an empty result, which sends refreshItemAt
     * straight to refreshWidget.
     */
    private ArrayList<SceneItemData> filterItemsByMac(List<String> macs, ArrayList<SceneItemData> datas) {
        ArrayList<SceneItemData> results = new ArrayList<>();
        if (macs == null)
            return results;
        Iterator<String> macsIterator = macs.iterator();
        while (macsIterator.hasNext()) {
            String mac = macsIterator.next();
            Iterator<SceneItemData> itemsIterator = datas.iterator();
            while (itemsIterator.hasNext()) {
                SceneItemData sceneItemData = itemsIterator.next();
                if (sceneItemData.getTypeCode()==1 && mac.equalsIgnoreCase(sceneItemData.getName()))
                    results.add(sceneItemData);
            }
        }
        return results;
    }

    /**
     * Every successful path ends here. The partial update hides only the progress bar and keeps
     * the adapter set in onUpdate, and the data-changed notice asks the collection to reload the
     * saved items.
     */
    final void refreshWidget(AppWidgetManager appWidgetManager, int appWidgetId, Context context) {
        RemoteViews rv=new RemoteViews(context.getPackageName(),R.layout.widget_layout_main);
        rv.setViewVisibility(R.id.pb,View.GONE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.gv);
    }

    // Invoked from the request error callbacks.
    void showError(Context context,RequestErrorException e)
    {
        Toast.makeText(context,e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the current state before toggling, so the power command is based on a fresh reading;
     * toggleDevicePower runs only after that reading is saved.
     */
    private void refreshDeviceState(SceneItemData data,WidgetConfigDao dao,AppWidgetManager appWidgetManager,Context context) {
        CloudApi.sendRequestCommand(data.getName(),CommandBuilder.buildHandshakeCommand(),14).subscribe(reply -> {
            DeviceState deviceState = CommandBuilder.CommandParser.parseDeviceState(ByteEncoder.decode(reply), true);
            BaseDeviceInfo device = DeviceFactory.createDevice(deviceState.getDeviceType(), null);
            device.setDeviceState(deviceState);
            data.setSortOrder(device.getDisplayColor());
            data.setHidden(device.isPowerOn());
            data.setSelected(true);
            dao.save(data);
            toggleDevicePower(data,dao,appWidgetManager,context);
        },new WidgetSaveFailureCallback(this,data,dao,context,appWidgetManager));
    }

    /**
     * Each item is re-queried and saved before index + 1 starts. For example, two items give query
     * 0, save, query 1, save, refreshWidget; a failed request goes to the batch callback with the
     * list and index.
     */
    final void refreshItemAt(ArrayList<SceneItemData> items, int index, int appWidgetId, WidgetConfigDao dao,AppWidgetManager appWidgetManager,Context context) {
        if (index < items.size()) {
            SceneItemData data = items.get(index);
            CloudApi.sendRequestCommand(data.getName(),CommandBuilder.buildHandshakeCommand(),14).subscribe(reply -> {
                DeviceState deviceState = CommandBuilder.CommandParser.parseDeviceState(ByteEncoder.decode(reply), true);
                BaseDeviceInfo device = DeviceFactory.createDevice(deviceState.getDeviceType(), null);
                device.setDeviceState(deviceState);
                data.setSortOrder(device.getDisplayColor());
                data.setHidden(device.isPowerOn());
                data.setSelected(true);
                dao.save(data);
                refreshItemAt(items, index + 1, appWidgetId, dao, appWidgetManager,context);
            },new WidgetBatchUpdateCallback(this,items,index,appWidgetId,dao,appWidgetManager,context));
            return;
        }
        refreshWidget(appWidgetManager, appWidgetId, context);
    }



    private void toggleGroupItem(
            final SceneItemData data, final WidgetConfigDao dao, final AppWidgetManager appWidgetManager, final Context context) {
        // Sends the negation of hidden and flips the flag only on success, so false sends true and
        // then stores true.
        CloudApi.manipulateGroup(data.getName(), !data.isHidden()).subscribe(groupResponse -> {
            data.setHidden(!data.isHidden());
            dao.save(data);
            ArrayList<SceneItemData> items = dao.queryByWidgetId(data.getIndex());
            final ArrayList<SceneItemData> arrViewitem = WidgetProvider.this.filterItemsByMac(groupResponse.allow, items);
            // After 1500 ms on the main handler, an errorInfo toast is shown without stopping the
            // re-query of allowed devices.
            App.getMainHandler().postDelayed(() -> {
                if (!TextUtils.isEmpty(groupResponse.errorInfo)) {
                    Toast.makeText(context, groupResponse.errorInfo, Toast.LENGTH_SHORT).show();
                }
                WidgetProvider.this.refreshItemAt(arrViewitem, 0, data.getIndex(), dao,appWidgetManager,context);
            }, 1500);
        },new WidgetUpdateFailureCallback(this, context, appWidgetManager, data));
    }

    private void refreshSceneItem(final SceneItemData data, final WidgetConfigDao dao, final AppWidgetManager appWidgetManager, final Context context) {
        // Follows the group flow but changes no stored flag, and re-queries only the type 1 items
        // that match the allowed MACs.
        CloudApi.manipulateScene(data.getName()).subscribe(groupResponse -> {
            ArrayList<SceneItemData> items = dao.queryByWidgetId(data.getIndex());
            final ArrayList<SceneItemData> arrViewitem = WidgetProvider.this.filterItemsByMac(groupResponse.allow, items);
            App.getMainHandler().postDelayed(() -> {
                if (!TextUtils.isEmpty(groupResponse.errorInfo)) {
                    Toast.makeText(context, groupResponse.errorInfo, Toast.LENGTH_SHORT).show();
                }
                WidgetProvider.this.refreshItemAt(arrViewitem, 0, data.getIndex(), dao,appWidgetManager,context);
            }, 1500);
        }, new WidgetUpdateCallback(this, context, appWidgetManager, data));
    }

    private void toggleDevicePower(
            final SceneItemData data, final WidgetConfigDao dao, final AppWidgetManager appWidgetManager,final Context context) {
        // Hidden holds the power state from the preceding handshake, so the command asks for the
        // opposite. A device seen on gets buildPowerCommand(false, false) and is then saved with
        // hidden false.
        boolean on = data.isHidden();
        byte[] arrCmd = CommandBuilder.buildPowerCommand(!on,false);
        ArrayList<SODataCommandItem> cmds = new ArrayList<>();
        SODataCommandItem item = new SODataCommandItem();
        item.macAddress = data.getName();
        // The command travels hex-encoded, as a single-item batch for this MAC.
        item.hexData = ByteEncoder.encode(arrCmd);
        cmds.add(item);
        CloudApi.sendCommandBatch(cmds).subscribe(result -> {
            data.setHidden(!data.isHidden());
            dao.save(data);
            refreshWidget(appWidgetManager,data.getIndex(),context);
        }, new WidgetRefreshCallback(this, context, appWidgetManager, data));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgets) {
        // Deletes each removed widget's stored items so they do not outlive it.
        WidgetConfigDao dataStore = WidgetConfigDao.getInstance();
        int length = appWidgets.length;
        for (int i = 0; i < length; i++) {
            dataStore.deleteByWidgetId(appWidgets[i]);
        }
        super.onDeleted(context, appWidgets);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e(WidgetProvider.class.getName(), "GridWidgetProvider onReceive : " + intent.getAction());
        // Broadcasts without an action return before the superclass sees them.
        if (action == null) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        WidgetConfigDao dao = WidgetConfigDao.getInstance();
        if (action.equals("com.welrerio.wifi.Widget.COLLECTION_VIEW_ACTION")) {
            // Both values default to 0. viewIndex selects the tapped cell's entry in the widget's
            // stored list.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            int viewIndex = intent.getIntExtra("com.welrerio.wifi.Widget.COLLECTION_VIEW_EXTRA", 0);
            ArrayList<SceneItemData> dataItems = dao.queryByWidgetId(appWidgetId);
            final SceneItemData data = (SceneItemData) dataItems.get(viewIndex);
            // Only codes 1 to 3 show the bar and act; any other code returns without calling
            // super.onReceive.
            if (data.getTypeCode() == 1 || data.getTypeCode() == 2 || data.getTypeCode() == 3) {
                RemoteViews rv=new RemoteViews(context.getPackageName(),R.layout.widget_layout_main);
                rv.setViewVisibility(R.id.pb,View.VISIBLE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
            } else {
                return;
            }
            if (data.getTypeCode() == 1) {
                refreshDeviceState(data,dao,appWidgetManager,context);
            } else if (data.getTypeCode() == 2) {
                toggleGroupItem(data, dao, appWidgetManager,context);
            } else if (data.getTypeCode() == 3) {
                refreshSceneItem(data, dao, appWidgetManager,context);
            }
        }
        // Standard widget broadcasts reach onUpdate and onDeleted through the superclass.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgets) {
        int num = appWidgets.length;
        for (int i = 0; i < num; i++) {
            int appWidgetId = appWidgets[i];
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout_main);
            Intent intent = new Intent(context, WidgetService.class);
            intent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));
            rv.setRemoteAdapter(R.id.gv, intent);
            Intent templateIntent = new Intent("com.welrerio.wifi.Widget.COLLECTION_VIEW_ACTION");
            templateIntent.setClass(context, WidgetProvider.class);
            templateIntent.putExtra("appWidgetId", appWidgetId);
            // FLAG_CANCEL_CURRENT cancels any existing broadcast PendingIntent for this widget id
            // and creates a new one.
            rv.setPendingIntentTemplate(R.id.gv, PendingIntent.getBroadcast(context, appWidgetId, templateIntent, PendingIntent.FLAG_CANCEL_CURRENT));
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgets);
    }
}
