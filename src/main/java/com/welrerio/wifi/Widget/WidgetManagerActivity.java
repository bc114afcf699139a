/*
 * Lets the user pick up to four devices, groups and scenes for one home screen widget, then saves
 * them and installs the widget. onCreate starts a strictly sequential load of devices, then
 * groups, then scenes, each stage started from the success callback of the one before. Only the
 * scene stage builds the list from the shared sections list. Confirm walks selectedItems by index
 * through processSelection, saving one SceneItemData per choice, and after the last one
 * finishWithWidget attaches the remote list and returns an OK result.
 */
package com.welrerio.wifi.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.ryan.wifi.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Model.MySection;
import com.welrerio.wifi.UserControl.ucPopupSymphonySetting.ListItemValue;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.WidgetConfigDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.bytes.codec.ByteEncoder;

public class WidgetManagerActivity extends RxAppCompatActivity {
    RecyclerView recyclerView;
    TextView _tvNoDev;
    View _loadingView;
    Button btn_confirm;
    Button btn_cancel;

    /**
     * Read from the "appWidgetId" extra: -1 when the extras lack it, and 0 when there are no
     * extras at all. It keys every saved item, the widget update and the click PendingIntent.
     */
    private int appWidgetId;
    WidgetConfigDao dataStore;
    /**
     * Choices in tap order, capped at four by the row click handler; a choice's position here
     * becomes the saved item's version.
     */
    private ArrayList<ListItemValue> selectedItems = new ArrayList<>();
    /**
     * Flat adapter data: each non-empty category adds a header entry followed by its rows, in
     * device, group, scene order.
     */
    private ArrayList<MySection> sections = new ArrayList<>();
    /**
     * Searched by isDeviceOnline for a chosen device's online flag; scenes is searched the same
     * way for a scene's fileMd5.
     */
    private ArrayList<SOModuleItem> modules = new ArrayList<>();
    private ArrayList<SOGroupInfo> groups = new ArrayList<>();
    private ArrayList<SOSceneItem> scenes = new ArrayList<>();

    private ErrorConsumer errorCallback = new ManagerErrorCallback(this);


    // Invoked from the request error callback.
    void showRequestError(RequestErrorException e) {
        // Produces text such as "code = 5:timeout" and leaves only the cancel button.
        showEmptyMessage("code = " + e.getCode() + ":" + e.getMessage());
    }

    /**
     * Always continues to loadGroups, even when the list is empty. Value code 1 marks a device row
     * and its extra holds the MAC.
     */
    private void addDeviceSections(List<SOModuleItem> moduleItems) {
        modules.addAll(moduleItems);
        if (moduleItems.size() > 0) {
            sections.add(new MySection(true, getString(R.string.text_Devices)));
            for (SOModuleItem mi : moduleItems) {
                // The row label comes from the device object's getName() after these setters, not
                // directly from mi.deviceName.
                BaseDeviceInfo deviceInfo = DeviceFactory.createDevice(mi.deviceType, null);
                deviceInfo.setCustomName(mi.deviceName);
                deviceInfo.setMacAddress(mi.macAddress);
                deviceInfo.setLedVersion(mi.ledVersionNum);
                deviceInfo.setModuleType(mi.moduleID);
                ListItemValue value = new ListItemValue(1, deviceInfo.getName(), mi.macAddress);
                sections.add(new MySection(value));
            }
        }
        loadGroups();
    }

    /**
     * A MAC that is not among the loaded modules counts as online, so processSelection still tries
     * the handshake for it.
     */
    private boolean isDeviceOnline(String str) {
        for (SOModuleItem mi : modules) {
            if (mi.macAddress.equalsIgnoreCase(str)) {
                return mi.isOnline;
            }
        }
        return true;
    }

    /**
     * Shared dead end for login and load failures: the user can leave but cannot save.
     */
    private void showEmptyMessage(String str) {
        _loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        _tvNoDev.setVisibility(View.VISIBLE);
        _tvNoDev.setText(str);
        btn_confirm.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
    }

    private void addGroupSections(List<SOGroupInfo> groupItems) {
        groups.addAll(groupItems);
        if (groupItems.size() > 0) {
            sections.add(new MySection(true, getString(R.string.text_Groups)));
            for (SOGroupInfo mi : groupItems) {
                // Group rows use value code 2 with the group uniID as extra.
                ListItemValue value = new ListItemValue(2, mi.groupName, mi.uniID);
                sections.add(new MySection(value));
            }
        }
        loadScenes();
    }

    private void addSceneSections(List<SOSceneItem> sceneItems) {
        scenes.addAll(sceneItems);
        if (sceneItems.size() > 0) {
            sections.add(new MySection(true, getString(R.string.text_Scenes)));
            for (SOSceneItem mi : sceneItems) {
                // Scene rows use value code 3 with the scene unique id as extra.
                ListItemValue value = new ListItemValue(3, mi.sceneName, mi.sceneUniId);
                sections.add(new MySection(value));
            }
        }
        // The list appears only here, after all three loads succeed. If no category had entries,
        // the not-selected message shows and confirm stays hidden.
        if (sections.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The literal 1 is DividerItemDecoration.VERTICAL, matching the vertical
            // LinearLayoutManager.
            recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
            SectionAdapter sectionAdapter = new SectionAdapter(sections);
            recyclerView.setAdapter(sectionAdapter);
            _loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);
            return;
        }
        _loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        _tvNoDev.setVisibility(View.VISIBLE);
        _tvNoDev.setText(getString(R.string.widget_not_select));
        btn_confirm.setVisibility(View.GONE);
    }

    void confirm() {
        if (selectedItems.size() <= 0) {
            Toast.makeText(this, getString(R.string.widget_no_select), Toast.LENGTH_SHORT).show();
            return;
        }
        // Hides both buttons so that no second confirm or cancel can start while the items are
        // saved.
        showLoading();
        processSelection(0);
    }

    void cancel() {
        finish();
    }

    /**
     * Saves selectedItems[index], then recurses with index + 1, so items are stored in selection
     * order and no more than one device request is in flight; index == size ends in
     * finishWithWidget.
     */
    final void processSelection(int index) {
        if (index < selectedItems.size()) {
            ListItemValue item = selectedItems.get(index);
            SceneItemData sData = new SceneItemData();
            // Index holds the widget id and version holds the selection position. For example, the
            // third choice for widget 42 is saved with index 42 and version 2.
            sData.setIndex(appWidgetId);
            sData.setTypeCode(item.getValue());
            sData.setName(item.getExtra());
            sData.setVersion(index);
            sData.setTitle(item.getName());
            if (item.getValue() == 1) {
                if (isDeviceOnline(item.getExtra())) {
                    CloudApi.sendRequestCommand(item.getExtra(), CommandBuilder.buildHandshakeCommand(), 14).subscribe(reply -> {
                        DeviceState deviceState = CommandBuilder.CommandParser.parseDeviceState(ByteEncoder.decode(reply), true);
                        BaseDeviceInfo device = DeviceFactory.createDevice(deviceState.getDeviceType(), null);
                        device.setDeviceState(deviceState);
                        // The display color goes into sortOrder and the power state into the
                        // hidden flag, which WidgetProvider later reads to pick the power command.
                        sData.setSortOrder(device.getDisplayColor());
                        sData.setHidden(device.isPowerOn());
                        sData.setSelected(true);
                        dataStore.save(sData);
                        // Advances only from the reply, so the next item waits for this device's
                        // answer; the error consumer receives the item and its index.
                        processSelection(index + 1);
                    }, new ItemResetCallback(this, sData, index));
                    return;
                }
                // An offline device is saved unselected, with no request sent.
                sData.setHidden(true);
                sData.setSelected(false);
                sData.setSortOrder(-1);
            } else if (item.getValue() == 2) {
                // WidgetProvider sends the negation of this flag when the group is tapped.
                sData.setHidden(false);
                sData.setSelected(true);
                sData.setSortOrder(-1);
            } else if (item.getValue() == 3) {
                sData.setHidden(true);
                sData.setSelected(true);
                sData.setSortOrder(-1);
                Iterator<SOSceneItem> it=scenes.iterator();
                while (true)
                {
                    if(!it.hasNext())
                        break;
                    SOSceneItem si=it.next();
                    // The first scene id that matches ignoring case supplies the remark. With no
                    // match the remark stays unset.
                    if(si.sceneUniId.equalsIgnoreCase(sData.getName())) {
                        sData.setRemark(si.fileMd5);
                        break;
                    }
                }

            } else {
                // Any code other than 1 to 3 stops the walk. Items saved so far stay stored, and
                // the widget is not installed.
                showEmptyMessage("Unknown error!");
                return;
            }
            this.dataStore.save(sData);
            processSelection(index + 1);
            return;
        }
        finishWithWidget();
    }

    private void loadModules() {
        if (AppSettings.getInstance().isLoggedIn()) {
            // Each stage is bound to the activity lifecycle, so its stream ends with the activity,
            // and failures go to errorCallback.
            CloudApi.loadBindDevices().compose(bindToLifecycle()).subscribe((List<SOModuleItem> moduleItems) -> addDeviceSections(moduleItems), this.errorCallback);
            return;
        }
        showEmptyMessage(getString(R.string.widget_first_login));
    }

    private void loadGroups() {
        if (AppSettings.getInstance().isLoggedIn()) {
            CloudApi.loadUserGroups().compose(bindToLifecycle()).subscribe((List<SOGroupInfo> groupItems) -> addGroupSections(groupItems), this.errorCallback);
            return;
        }
        showEmptyMessage(getString(R.string.widget_first_login));
    }

    private void loadScenes() {
        if (AppSettings.getInstance().isLoggedIn()) {
            CloudApi.loadScenes().compose(bindToLifecycle()).subscribe((List<SOSceneItem> sceneItems) -> addSceneSections(sceneItems), this.errorCallback);
            return;
        }
        showEmptyMessage(getString(R.string.widget_first_login));
    }

    private void finishWithWidget() {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_layout_main);
        Intent intent = new Intent(this, WidgetService.class);
        // Putting the id in the data, for example content:42, makes the service intent differ per
        // widget, because Intent equality ignores extras.
        intent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));
        rv.setRemoteAdapter(R.id.gv, intent);
        Intent templateIntent = new Intent("com.welrerio.wifi.Widget.COLLECTION_VIEW_ACTION");
        templateIntent.setClass(this, WidgetProvider.class);
        templateIntent.putExtra("appWidgetId", appWidgetId);
        // Request code appWidgetId keeps one PendingIntent per widget, and FLAG_UPDATE_CURRENT
        // refreshes its extras.
        rv.setPendingIntentTemplate(R.id.gv, PendingIntent.getBroadcast(this, appWidgetId, templateIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, rv);
        Intent result = new Intent();
        result.putExtra("appWidgetId", appWidgetId);
        // -1 is RESULT_OK, which tells the widget host that configuration succeeded for this id.
        setResult(-1, result);
        finish();
    }

    private void showLoading() {
        _loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        _tvNoDev.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manager);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt("appWidgetId", -1);
        }
        // 0 is RESULT_CANCELED, so leaving by cancel or back before finishWithWidget abandons
        // placing the widget.
        setResult(0);
        ButterKnife.bind(this);
        dataStore = WidgetConfigDao.getInstance();
        loadModules();
    }

    private class SectionAdapter extends BaseSectionQuickAdapter {
        public SectionAdapter(List<MySection> sections) {
            super(R.layout.list_item_widget, R.layout.list_item_section_header, sections);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionEntity item) {
            convertHeader(helper, (MySection) item);
        }

        protected void convertItem(BaseViewHolder helper, final MySection item) {
            ListItemValue value = item.t;
            helper.setText(R.id.tv, value.getName());
            CheckBox cb = (CheckBox) helper.getView(R.id.cb);
            // The checked state is read from selectedItems, so recycled rows show the correct
            // state; contains and remove depend on ListItemValue equality.
            cb.setChecked(WidgetManagerActivity.this.selectedItems.contains(value));
            helper.getView(R.id.ll).setOnClickListener(view -> {
                boolean checked = !cb.isChecked();
                cb.setChecked(checked);
                if (checked) {
                    // The cap is checked before adding. With four already chosen, a fifth tap
                    // reverts the box and toasts, so the list never exceeds four.
                    if (WidgetManagerActivity.this.selectedItems.size() >= 4) {
                        cb.setChecked(false);
                        Toast.makeText(SectionAdapter.this.mContext, WidgetManagerActivity.this.getString(R.string.widget_max_4), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    WidgetManagerActivity.this.selectedItems.add(value);
                    return;
                }
                WidgetManagerActivity.this.selectedItems.remove(value);
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (MySection) item);
        }

        protected void convertHeader(BaseViewHolder helper, MySection item) {
            helper.setText(R.id.tv_main_header, item.header);
            // MEASURED_STATE_MASK equals 0xFF000000, which is used here as opaque black text.
            helper.setTextColor(R.id.tv_main_header, ViewCompat.MEASURED_STATE_MASK);
            helper.setGone(R.id.header_indicator, false);
        }
    }
}
