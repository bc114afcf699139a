/*
 * Runs the scene editing screen. It holds the scene being edited, the list of device actions in
 * it, and the list of actions removed from it, and it turns picker results into mode codes and
 * values on those actions. Picker popups are built with this presenter, the activity and the
 * target actions. Each package-level set method rewrites every given action, refreshes the list or
 * empty view and shows the save item. Saving, renaming and picture changes go through the cloud
 * API when the user is logged in and through local storage otherwise, and most of these paths post
 * a SceneEvent carrying the scene.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import lib.common.util.CipherUtils;
import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.CeilingDeviceInfo;
import com.welrerio.wifi.Device.BaseType.StandardCCTDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.LwlEventBus.EventBus;
import com.welrerio.wifi.LwlEventBus.SceneEvent;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.Models.SOSaveSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.Models.SoCustomMode;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.activity.ActivityPresenter;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.activity.Scene.sceneIcon.SceneIconActivity;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.api.SceneImageService;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SceneItemDao;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.database.BaseDao;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SceneEditPresenter extends ActivityPresenter<SceneEditActivity> {
    /**
     * The scene being edited. A cloud rename or image upload replaces it with the server's copy,
     * so later calls work on that copy.
     */
    SceneItem sceneItem;
    /**
     * Actions currently in the scene, in list order. loadSceneItems hands this same list object to
     * the activity, and removeItem and showDeleteDialog address it by position.
     */
    ArrayList<SceneActionItem> sceneItems = new ArrayList<>();
    /**
     * Actions to drop on save. Their uniIds are sent to the cloud as deleteSceneItems, or deleted
     * from the local detail table when offline.
     */
    ArrayList<SceneActionItem> deletedItems = new ArrayList<>();

    public SceneEditPresenter(SceneEditActivity activity, SceneItem sceneItem) {
        super(activity);
        this.sceneItem = sceneItem;
    }

    /**
     * Asks for a new name, prefilled with the given scene's name. An empty entry only shows a
     * toast and changes nothing. updateName then works on the sceneItem field, not on this
     * parameter.
     */
    void renameScene(final SceneItem sceneItem) {
        activity.showInputDialog("", App.loadString(R.string.LIST_Type_scene_rename), sceneItem.getName(), (BaseActivity.InputCallback) name -> {
            if (!TextUtils.isEmpty(name)) {
                updateName(name);
            } else {
                activity.showToast(activity.getString(R.string.input_scene_name_null));
            }
        });
    }

    /**
     * Copies a device's live state into an action so the scene can reproduce it. A missing device,
     * a missing state or a device that is not connected resets the action to power off (mode 0,
     * all values zero). Ceiling devices store warm, cct and assist levels as mode 9, or off when
     * powered down. Standard CCT devices store raw warm and cct as mode 10. All other devices map
     * their status mode onto the same codes the set methods write.
     */
    private void applyDeviceState(SceneActionItem sceneActionItem, BaseDeviceInfo baseDeviceInfo) {
        if (baseDeviceInfo == null) {
            resetItemState(sceneActionItem, false);
            return;
        }
        DeviceState state = baseDeviceInfo.getDeviceState();
        if (state == null) {
            resetItemState(sceneActionItem, false);
            return;
        }
        // isOnline() is a fixed per-type flag (false for most types), not the connection; the
        // connection decides whether the live state can be recorded.
        if (!baseDeviceInfo.isConnected()) {
            resetItemState(sceneActionItem, false);
            return;
        }
        // A one-item list lets the list-based set methods be reused for this single action. Those
        // methods also refresh the list state and show the save item.
        ArrayList<SceneActionItem> arrayList = new ArrayList<>();
        arrayList.add(sceneActionItem);
        if (baseDeviceInfo instanceof CeilingDeviceInfo) {
            if (baseDeviceInfo.isPowerOn()) {
                sceneActionItem.modeType = 9;
                sceneActionItem.value1 = baseDeviceInfo.getWarmLevel();
                sceneActionItem.value2 = baseDeviceInfo.getCctLevel();
                sceneActionItem.value3 = baseDeviceInfo.getAssistLevel();
                return;
            }
            resetItemState(sceneActionItem, false);
        } else if (baseDeviceInfo instanceof StandardCCTDeviceInfo) {
            sceneActionItem.modeType = 10;
            // The & 0xff mask reads the narrowed byte as unsigned, so a level of 200 stays 200
            // instead of reading as -56.
            sceneActionItem.value1 = baseDeviceInfo.getDeviceState().warmLevel.byteValue() & 0xff;
            sceneActionItem.value2 = baseDeviceInfo.getDeviceState().cctLevel.byteValue() & 0xff;
        } else {
            switch (baseDeviceInfo.getStatusMode()) {
                case StatusModeType_CCT:
                    sceneActionItem.modeType = 4;
                    setCctLevel(arrayList, baseDeviceInfo.getWarmLevel(), baseDeviceInfo.getCctLevel());
                    return;
                case StatusModeType_RGB:
                    sceneActionItem.modeType = 2;
                    setRgbValues(arrayList, (state.red.byteValue() & 0xff), (state.green.byteValue() & 0xff), (state.blue.byteValue() & 0xff));
                    return;
                case StatusModeType_Cool:
                    sceneActionItem.modeType = 7;
                    // The cool level is rescaled from 0-255 to a truncated percent. For example,
                    // 128 gives 128/255*100 = 50.19, stored as 50.
                    setCoolWhite(arrayList, (int) ((baseDeviceInfo.getCctLevel() / 255.0f) * 100.0f));
                    return;
                case StatusModeType_Warm:
                    sceneActionItem.modeType = 3;
                    // Stored as the warm picker stores it (setBrightness, modeType 3), on 0-255.
                    setBrightness(arrayList, baseDeviceInfo.getWarmLevel() / 255.0f);
                    return;
                case StatusModeType_RGB_W_Both:
                    sceneActionItem.modeType = 8;
                    setRgbwValues(arrayList, (state.red.byteValue() & 0xff), (state.green.byteValue() & 0xff), (state.blue.byteValue() & 0xff), baseDeviceInfo.getWarmLevel());
                    return;
                default:
                    // Any other status mode stores plain power on (mode 1) with no values.
                    resetItemState(sceneActionItem, true);
                    return;
            }
        }
    }

    /**
     * Turns one action into a bare power action: mode 1 when z is true, 0 otherwise, with the four
     * numbers and the text payload cleared. Unlike setPowerState, it does not refresh the screen.
     */
    private void resetItemState(SceneActionItem sceneActionItem, boolean z) {
        sceneActionItem.modeType = z ? 1 : 0;
        sceneActionItem.value4 = 0;
        sceneActionItem.value3 = 0;
        sceneActionItem.value2 = 0;
        sceneActionItem.value1 = 0;
        sceneActionItem.value5 = "";
    }

    /**
     * Builds a new action for the chosen device, fills it from the device's live state, and
     * appends it to the scene. The name field is set to the scene's uniId rather than a display
     * name. targetUniId holds the device MAC, which addDevices, showStatusPicker and the save
     * paths use to look the device up.
     */
    void addDevice(BaseDeviceInfo baseDeviceInfo) {
        activity.showLoading();
        SceneActionItem sceneActionItem = new SceneActionItem();
        sceneActionItem.uniId = UUID.randomUUID().toString();
        sceneActionItem.name = SceneEditPresenter.this.sceneItem.getUniId();
        sceneActionItem.targetUniId = baseDeviceInfo.getMacAddress();
        sceneActionItem.deviceType = baseDeviceInfo.getDeviceType();
        sceneActionItem.recDate = new Date();
        sceneActionItem.lastUpdateDate = new Date();
        sceneActionItem.targetType = 0;
        // This call may itself reach a set method, which refreshes the list state before the item
        // is added. The updateListState call below runs again after the add, so the list view
        // appears for a first item.
        applyDeviceState(sceneActionItem, baseDeviceInfo);
        SceneEditPresenter.this.sceneItems.add(sceneActionItem);
        SceneEditPresenter.this.activity.dismissLoading();
        SceneEditPresenter.this.updateListState();
    }

    /**
     * Writes the bitmap under its digest name into the given folder and records that name and the
     * png format on the scene. It then updates the local scene row, reloads the header, deletes
     * the temporary capture files and broadcasts the scene. In the logged-in path the field has
     * already been replaced by the server's copy, so the name is set on that copy.
     */
    private void saveScenePicture(String url, File file, Bitmap bitmap) {
        AppSettings.getInstance().saveBitmap(url, bitmap, file);
        SceneEditPresenter.this.sceneItem.setFileMd5(url);
        SceneEditPresenter.this.sceneItem.setFileFormat("png");
        SceneHelper.updateScene(App.getInstance(), SceneEditPresenter.this.sceneItem);
        SceneEditPresenter.this.refreshSceneView();
        SceneEditPresenter.this.activity.deleteTempFiles();
        EventBus.getInstance().post(new SceneEvent(SceneEditPresenter.this.sceneItem));
    }

    /**
     * Offers Off (id 0) and On (id 1), followed by the device's own value items, for the given
     * actions. An empty list returns at once. If no action targets a known device, the
     * scene-offline toast shows and no popup opens.
     */
    void showStatusPicker(ArrayList<SceneActionItem> actionItems) {
        if (actionItems.size() == 0) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        BaseDeviceInfo baseDeviceInfo = null;
        Iterator<SceneActionItem> it = actionItems.iterator();
        while (it.hasNext()) {
            SceneActionItem next = it.next();
            // Lookup is by stored MAC, and the loop keeps the first hit. Actions of mixed device
            // types therefore get the extra options of whichever device is found first.
            baseDeviceInfo = ConnectionManager.getInstance().getDevice(next.targetUniId);
            if (baseDeviceInfo != null) {
                break;
            }
        }
        if (baseDeviceInfo == null) {
            activity.showToast(App.loadString(R.string.scene_offline));
            return;
        }
        arrayList.add(new ListValueItem(0, activity.getString(R.string.TIMER_Edit_Action_Off)));
        arrayList.add(new ListValueItem(1, activity.getString(R.string.TIMER_Edit_Action_On)));
        ArrayList<ListValueItem> statusItems = baseDeviceInfo.getValueItems();
        if (statusItems != null) {
            arrayList.addAll(statusItems);
        }
        ItemActionListener itemActionListener = new ItemActionListener(this, activity, actionItems);
        itemActionListener.setItems(arrayList);
        activity.showPopup(itemActionListener);
    }

    void showValuePicker(List<SceneActionItem> list) {
        IntValueListener intValueListener = new IntValueListener(this, activity, list);
        activity.showPopup(intValueListener);
    }

    /**
     * Mode 3. value1 is the fraction scaled to 0-255 and truncated, so 0.5 gives 127; the other
     * values and the text are cleared.
     */
    void setBrightness(List<SceneActionItem> list, float f) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 3;
            sceneActionItem.value1 = ((int) (255.0f * f));
            sceneActionItem.value4 = 0;
            sceneActionItem.value3 = 0;
            sceneActionItem.value2 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 9, the same code applyDeviceState uses for ceiling devices. The three fractions are
     * scaled to 0-255 and truncated, so 1.0, 0.5 and 0 give 255, 127 and 0. value4 is set to the
     * fixed 3.
     */
    void setRgbFloat(List<SceneActionItem> list, float f, float f2, float f3) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 9;
            sceneActionItem.value1 = (int) (f * 255.0f);
            sceneActionItem.value2 = (int) (f2 * 255.0f);
            sceneActionItem.value3 = (int) (f3 * 255.0f);
            sceneActionItem.value4 = 3;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 7 with value1 stored as given. applyDeviceState passes a 0-100 percent here.
     */
    void setCoolWhite(List<SceneActionItem> list, int i) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 7;
            sceneActionItem.value1 = i;
            sceneActionItem.value4 = 0;
            sceneActionItem.value3 = 0;
            sceneActionItem.value2 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 5. value1 is the effect number and value2 is f as a truncated percent, so 0.755 gives
     * 75.
     */
    void setDynamicEffect(List<SceneActionItem> list, int i, float f) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 5;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = (int) (f * 100.0f);
            sceneActionItem.value3 = 0;
            sceneActionItem.value4 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Same as setDynamicEffect, but i2 is kept in value3 instead of being cleared.
     */
    void setDynamicEffectWithK(List<SceneActionItem> list, int i, float f, int i2) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 5;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = (int) (100.0f * f);
            sceneActionItem.value3 = i2;
            sceneActionItem.value4 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 4 with both levels stored unchanged; applyDeviceState passes the warm level first.
     */
    void setCctLevel(List<SceneActionItem> list, int i, int i2) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 4;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = i2;
            sceneActionItem.value3 = 0;
            sceneActionItem.value4 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 2 with the channels stored unchanged. value4 is ColorMath's brightness for the colour
     * as a truncated percent, so a brightness of 0.5 stores 50.
     */
    void setRgbValues(List<SceneActionItem> list, int i, int i2, int i3) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 2;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = i2;
            sceneActionItem.value3 = i3;
            sceneActionItem.value4 = (int) (ColorMath.getBrightness(i, i2, i3) * 100.0f);
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 8 with four channels stored unchanged. applyDeviceState passes the warm level as the
     * fourth.
     */
    final void setRgbwValues(List<SceneActionItem> list, int i, int i2, int i3, int i4) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 8;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = i2;
            sceneActionItem.value3 = i3;
            sceneActionItem.value4 = i4;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 6. value1 holds the mode type. Type, name and command hex are serialized to JSON, and
     * every action in the list gets that JSON in value5.
     */
    void setCustomMode(List<SceneActionItem> list, int i, String str, String str2) {
        SoCustomMode soCustomMode = new SoCustomMode();
        soCustomMode.type = i;
        soCustomMode.name = str;
        soCustomMode.cmdHex = str2;
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 6;
            sceneActionItem.value1 = i;
            sceneActionItem.value2 = 0;
            sceneActionItem.value3 = 0;
            sceneActionItem.value4 = 0;
            sceneActionItem.value5 = GsonHelper.getInstance().toJson(soCustomMode);
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Mode 1 for on and 0 for off, with every value cleared. This is the same shape as
     * resetItemState, but applied to a list and followed by the screen refresh.
     */
    void setPowerState(List<SceneActionItem> list, boolean z) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = z ? 1 : 0;
            sceneActionItem.value4 = 0;
            sceneActionItem.value3 = 0;
            sceneActionItem.value2 = 0;
            sceneActionItem.value1 = 0;
            sceneActionItem.value5 = "";
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * Needs a non-empty list, because everything is read from the first action. The slider start
     * values are its three values rescaled from 0-255 to 0-100 with integer division, so 200 gives
     * 78.
     */
    void showColorPicker(ArrayList<SceneActionItem> actionItems) {
        // A device is created from the type alone, only to ask isTypeA. Assist mode is 1 only when
        // that holds and assist 2 is enabled for the first action's MAC; otherwise it is 2.
        int assistMode = DeviceFactory.createDevice(actionItems.get(0).deviceType, null).isTypeA() && AppSettings.getInstance().isAssist2Enabled(actionItems.get(0).targetUniId) ? 1 : 2;
        HsvChangeListener hsvChangeListener = new HsvChangeListener(this, activity, assistMode, actionItems);
        SceneActionItem sceneActionItem = actionItems.get(0);
        hsvChangeListener.setSliderValues((sceneActionItem.value1 * 100) / 255, (sceneActionItem.value2 * 100) / 255, (sceneActionItem.value3 * 100) / 255);
        activity.showPopup(hsvChangeListener);
    }

    void showEffectPicker(List<SceneActionItem> list) {
        ItemMoveListener itemMoveListener = new ItemMoveListener(this, activity, list);
        activity.showPopup(itemMoveListener);
    }

    /**
     * Mode 10. value2 is the sum of the two inputs and value1 is the second input's share of that
     * sum in percent, so 60 and 40 give value2 100 and value1 40. A zero sum stores 0 instead of
     * dividing by zero. value5 is left as it was.
     */
    final void setCctTemperature(List<SceneActionItem> list, int i, int i2) {
        for (SceneActionItem sceneActionItem : list) {
            sceneActionItem.modeType = 10;
            int i3 = i + i2;
            sceneActionItem.value1 = i3 == 0 ? 0 : (i2 * 100) / i3;
            sceneActionItem.value2 = i3;
            sceneActionItem.value3 = 0;
            sceneActionItem.value4 = 0;
        }
        updateListState();
        notifyDataChanged();
    }

    /**
     * When logged in, the rename goes through the cloud. The returned scene replaces the field
     * before it is stored, broadcast and shown. A failure goes to LoadErrorCallback and nothing
     * local changes. When offline, the name is set on the current item, stored and broadcast, and
     * only the name label is updated.
     */
    private void updateName(String name) {
        if (AppSettings.getInstance().isLoggedIn()) {
            activity.bindLifecycle(CloudApi.uploadSceneFileNamed(sceneItem, name)).subscribe(item -> {
                sceneItem = item.toSceneItem();
                SceneHelper.updateScene(App.getInstance(), sceneItem);
                EventBus.getInstance().post(new SceneEvent(sceneItem));
                refreshSceneView();
            }, new LoadErrorCallback(this));
            return;
        }
        sceneItem.setName(name);
        SceneHelper.updateScene(App.getInstance(), sceneItem);
        EventBus.getInstance().post(new SceneEvent(sceneItem));
        activity.setName(name);
    }

    void showCustomList(ArrayList<SceneActionItem> actionItems) {
        ProgressChangeListener progressChangeListener = new ProgressChangeListener(this, activity, actionItems);
        activity.showPopup(progressChangeListener);
    }

    /**
     * The first action's type picks the source: 161 lists symphony modes with getAllModes(false),
     * 162 with getAllModes(true), and any other type lists saved themes. Each entry's id is its
     * position and its data is the mode or theme object. An empty source shows the no-custom toast
     * instead of a popup. The list must not be empty.
     */
    void showPresetPicker(List<SceneActionItem> list) {
        ArrayList<EffectItem> allModes;
        int deviceType = list.get(0).deviceType;
        ArrayList arrayList = new ArrayList();
        if (deviceType == 161) {
            allModes = SymphonyHelper.getAllModes(false);
            for (int i = 0; i < allModes.size(); i++) {
                ListValueItem listValueItem = new ListValueItem(i, allModes.get(i).getName());
                listValueItem.data = allModes.get(i);
                arrayList.add(listValueItem);
            }
        } else {
            if (deviceType == 162) {
                allModes = SymphonyHelper.getAllModes(true);
                for (int i2 = 0; i2 < allModes.size(); i2++) {
                    ListValueItem listValueItem2 = new ListValueItem(i2, allModes.get(i2).getName());
                    listValueItem2.data = allModes.get(i2);
                    arrayList.add(listValueItem2);
                }
            } else {
                ArrayList<CustomMode> allThemes = SceneHelper.getAllThemes(null);
                for (int i3 = 0; i3 < allThemes.size(); i3++) {
                    ListValueItem listValueItem3 = new ListValueItem(i3, allThemes.get(i3).getName());
                    listValueItem3.data = allThemes.get(i3);
                    arrayList.add(listValueItem3);
                }
            }
        }
        if (arrayList.size() == 0) {
            activity.showToast(activity.getString(R.string.str_no_custom));
            return;
        }
        // The sixth argument is true exactly when the entries are themes rather than symphony
        // modes.
        ValueItemCallback valueItemCallback = new ValueItemCallback(this, activity, arrayList, false, false, deviceType != 161 && deviceType != 162, deviceType, list);
        activity.showPopup(valueItemCallback);
    }

    /**
     * Appends the scene's stored details to the action list and hands that list to the activity,
     * then fills the header and the list or empty view.
     */
    void loadSceneItems() {
        this.sceneItems.addAll(SceneHelper.getSceneDetails(activity, sceneItem.getUniId()));
        activity.setScenes(this.sceneItems);
        refreshSceneView();
    }

    /**
     * Offline, the scene is written locally and the screen closes at once. Logged in, every
     * current action is sent as a cloud item along with the uniIds of removed actions. Only on
     * success is the local copy rewritten from the server's reply and the screen closed. Errors go
     * to UpdateErrorCallback and the screen stays open.
     */
    void saveScene() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            saveLocalScene();
            activity.finish();
            return;
        }
        activity.showLoading();
        SOSaveSceneDetailItem sOSaveSceneDetailItem = new SOSaveSceneDetailItem();
        sOSaveSceneDetailItem.sceneUniId = sceneItem.getUniId();
        ArrayList<SOSceneDetailItem> arrayList = new ArrayList<>();
        Iterator<SceneActionItem> it = sceneItems.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().toSOItem());
        }
        ArrayList<String> arrayList2 = new ArrayList<>();
        Iterator<SceneActionItem> it2 = deletedItems.iterator();
        while (it2.hasNext()) {
            arrayList2.add(it2.next().uniId);
        }
        sOSaveSceneDetailItem.sceneItems = arrayList;
        sOSaveSceneDetailItem.deleteSceneItems = arrayList2;
        activity.bindLifecycle(CloudApi.saveScene(sOSaveSceneDetailItem)).subscribe(item -> {
            saveRemoteScene(item);
            activity.dismissLoading();
            activity.finish();
        }, new UpdateErrorCallback(this));
    }

    /**
     * Marks the scene as edited by showing the save action; every set method ends with this call.
     */
    final void notifyDataChanged() {
        activity.showSaveMenuItem();
    }

    /**
     * Lists each known device whose MAC does not already appear, ignoring case, as a target in the
     * scene. The counter i advances for skipped devices too, so item ids are positions in
     * getAllDevices, not in the shown list. If every device is already used, or none is known, a
     * toast replaces the popup.
     */
    void addDevices() {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        int i = 0;
        for (BaseDeviceInfo baseDeviceInfo : ConnectionManager.getInstance().getAllDevices()) {
            Iterator<SceneActionItem> it = sceneItems.iterator();
            boolean z = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().targetUniId.equalsIgnoreCase(baseDeviceInfo.getMacAddress())) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                arrayList.add(new ListValueItem(i, baseDeviceInfo.getName(), baseDeviceInfo));
            }
            i++;
        }
        if (arrayList.size() <= 0) {
            activity.showToast(R.string.scene_not_Device);
            return;
        }
        ActionSheetPopup actionSheetPopup = new DeviceSelectListener(this, activity);
        actionSheetPopup.setItems(arrayList);
        activity.showPopup(actionSheetPopup);
    }

    /**
     * Opens the status picker for just the action at position i; an index outside the list throws.
     */
    void removeItem(int i) {
        ArrayList<SceneActionItem> arrayList = new ArrayList<>();
        arrayList.add(sceneItems.get(i));
        showStatusPicker(arrayList);
    }

    /**
     * Groups the actions by device type in a SparseArray, reading each type's list and putting it
     * back after adding. Menu ids are the device types themselves. Type 0 is left out of the menu
     * but stays in the map given to GroupSelectListener. If only type 0 actions exist, the
     * no-device toast shows.
     */
    void showDeviceGroups() {
        SparseArray sparseArray = new SparseArray();
        Iterator<SceneActionItem> it = sceneItems.iterator();
        while (it.hasNext()) {
            SceneActionItem next = it.next();
            ArrayList arrayList = (ArrayList) sparseArray.get(next.deviceType);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            arrayList.add(next);
            sparseArray.put(next.deviceType, arrayList);
        }
        if (sparseArray.size() <= 0) {
            activity.showToast(activity.getString(R.string.scene_not_Device));
            return;
        }
        ArrayList<ListValueItem> arrayList2 = new ArrayList<>();
        for (int i = 0; i < sparseArray.size(); i++) {
            int keyAt = sparseArray.keyAt(i);
            if (keyAt != 0) {
                arrayList2.add(new ListValueItem(keyAt, DeviceFactory.createDevice(keyAt, null).getTypeName()));
            }
        }
        if (arrayList2.size() <= 0) {
            activity.showToast(activity.getString(R.string.scene_not_Device));
            return;
        }
        ActionSheetPopup actionSheetPopup = new GroupSelectListener(this, activity, sparseArray);
        actionSheetPopup.setItems(arrayList2);
        activity.showPopup(actionSheetPopup);
    }

    /**
     * Offers a single Delete entry with id 0; the list position travels with
     * ItemRemoveClickListener.
     */
    void showDeleteDialog(final int position) {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        arrayList.add(new ListValueItem(0, App.loadString(R.string.txt_delete)));
        ActionSheetPopup actionSheetPopup = new ItemRemoveClickListener(this, activity, position);
        actionSheetPopup.setItems(arrayList);
        this.activity.showPopup(actionSheetPopup);
    }

    /**
     * When logged in, the scene is uploaded and the returned item is stored locally, then the
     * field is broadcast and the header reloaded; errors go to DeleteErrorCallback. When offline,
     * the field is stored, broadcast and shown directly.
     */
    private void persistScene() {
        if (AppSettings.getInstance().isLoggedIn()) {
            activity.showLoading();
            activity.bindLifecycle(CloudApi.uploadSceneFile(sceneItem)).subscribe(item -> {
                SceneHelper.updateScene(App.getInstance(), item.toSceneItem());
                EventBus.getInstance().post(new SceneEvent(sceneItem));
                activity.dismissLoading();
                refreshSceneView();
            }, new DeleteErrorCallback(this));
            return;
        }
        SceneHelper.updateScene(App.getInstance(), sceneItem);
        EventBus.getInstance().post(new SceneEvent(sceneItem));
        refreshSceneView();
    }

    /**
     * Shows the name, then the scene picture when a picture name is set, otherwise the
     * abbreviation text. The picture is read from the external pictures folder first. A missing
     * file raises an error, which hands over to loadFallbackPicture. The method ends by updating
     * the list or empty view.
     */
    private void refreshSceneView() {
        activity.setName(sceneItem.getName());
        if (!TextUtils.isEmpty(sceneItem.getFileMd5())) {
            File file = activity.getExternalPicturesDir();
            // Try the locally cached picture first, download it if that fails
            activity.bindLifecycle(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                Bitmap bitmap = AppSettings.getInstance().loadBitmap(sceneItem.getFileMd5(), file);
                if (bitmap == null) {
                    emitter.onError(new Exception("Can't find picture!"));
                } else {
                    emitter.onNext(bitmap);
                }
            })).subscribe((Consumer<Object>) result -> {
                Bitmap bitmap = (Bitmap) result;
                activity.setCustomIcon(bitmap);
            }, (Consumer<Throwable>) e -> loadFallbackPicture());
        } else {
            activity.setDefaultText(sceneItem.getAbbreviation(false));
        }
        updateListState();
    }

    /**
     * Downloads the image by scene id and picture name. A non-null bitmap is shown and cached
     * under that name, so the next refresh finds it locally. A download error shows the
     * abbreviation text instead.
     */
    private void loadFallbackPicture() {
        activity.bindLifecycle(SceneImageService.downloadSceneImageCached(sceneItem.getUniId(), sceneItem.getFileMd5())).subscribe((Consumer<Bitmap>) bitmap -> {
            if (bitmap != null) {
                activity.setCustomIcon(bitmap);
                AppSettings.getInstance().saveBitmap(sceneItem.getFileMd5(), bitmap, activity.getExternalPicturesDir());
            }
        }, (Consumer<Throwable>) th -> activity.setDefaultText(sceneItem.getAbbreviation(false)));
    }

    /**
     * Stores the chosen value as the picture name with png format and persists the scene. An empty
     * value is ignored.
     */
    void updatePicture(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SceneEditPresenter.this.sceneItem.setFileMd5(url);
        SceneEditPresenter.this.sceneItem.setFileFormat("png");
        persistScene();
    }

    void updateListState() {
        if (sceneItems.size() > 0) {
            activity.showSceneList();
        } else {
            activity.showNoItem();
        }
    }

    /**
     * Saves each action's detail row and re-saves its device when that device is currently known.
     * It then deletes the removed actions by uniId and saves the scene row last.
     */
    private void saveLocalScene() {
        BaseDao sceneItemDao = SceneItemDao.getInstance();
        BaseDao sceneDetailDao = SceneDetailDao.getInstance();
        Iterator<SceneActionItem> it = sceneItems.iterator();
        while (it.hasNext()) {
            SceneActionItem next = it.next();
            sceneDetailDao.save(next);
            BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(next.targetUniId);
            if (device != null) {
                DeviceManager.saveDevice(device, App.getInstance(), true);
            }
        }
        Iterator<SceneActionItem> it2 = deletedItems.iterator();
        while (it2.hasNext()) {
            sceneDetailDao.deleteByKey(it2.next().uniId);
        }
        sceneItemDao.save(this.sceneItem);
    }

    /**
     * Replaces the local copy with the server's. All detail rows for the scene id and the scene
     * row are deleted first, then the returned scene and each returned detail are saved, so local
     * rows the server omitted are gone. Devices named in the details are re-saved when currently
     * known.
     */
    private void saveRemoteScene(SOSceneItem sOSceneItem) {
        BaseDao sceneItemDao = SceneItemDao.getInstance();
        SceneDetailDao sceneDetailDao = SceneDetailDao.getInstance();
        sceneDetailDao.deleteByMasterId(sOSceneItem.sceneUniId);
        sceneItemDao.deleteByKey(sOSceneItem.sceneUniId);
        sceneItemDao.save(sOSceneItem.toSceneItem());
        for (SOSceneDetailItem detailItem : sOSceneItem.sceneItems) {
            sceneDetailDao.save(detailItem.toSceneDetailItem(sOSceneItem.sceneUniId));
            BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(detailItem.targetUniId);
            if (device != null) {
                DeviceManager.saveDevice(device, App.getInstance(), true);
            }
        }
    }

    /**
     * Id 0 is Rename and id 1 is Change photo; these ids are carried by the items given to
     * ActionMenuListener.
     */
    void showEditOptions() {
        ArrayList<ListValueItem> arrayList = new ArrayList<>(2);
        arrayList.add(new ListValueItem(0, App.loadString(R.string.txt_Rename)));
        arrayList.add(new ListValueItem(1, App.loadString(R.string.str_change_photo)));
        ActionSheetPopup actionSheetPopup = new ActionMenuListener(this, activity);
        actionSheetPopup.setItems(arrayList);
        activity.showPopup(actionSheetPopup);
    }

    void openIconPicker() {
        // Request code 12345 identifies the icon picker's result when it returns to the activity.
        activity.startActivityForResult(new Intent(activity, SceneIconActivity.class), 12345);
    }

    /**
     * Decodes the cropped image file. If the file cannot be opened or decoded, nothing happens.
     * The file's digest becomes the stored picture name. When logged in, the image is uploaded
     * first, and the server's scene replaces the field before the picture is saved locally; errors
     * go to SaveErrorCallback. When offline, the picture is saved straight away.
     */
    void handleCapturedImage() {
        File file = activity.getCropFile();
        Bitmap bitmap = null;
        Uri parse = Uri.fromFile(file);
        try {
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(parse));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        final String fileName = CipherUtils.getFileDigest(file);
        final File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (AppSettings.getInstance().isLoggedIn()) {
            activity.showLoading();
            // bitmap was reassigned above, so the lambda needs this effectively final copy.
            final Bitmap bitmap2 = bitmap;
            activity.bindLifecycle(SceneImageService.uploadSceneImage(sceneItem.getUniId(), file, fileName, "png")).subscribe(sOSceneItem -> {
                sceneItem = sOSceneItem.toSceneItem();
                saveScenePicture(fileName, externalFilesDir, bitmap2);
                activity.dismissLoading();
            }, new SaveErrorCallback(this));
            return;
        }
        saveScenePicture(fileName, externalFilesDir, bitmap);
    }

    final void showAdjustPicker(List<SceneActionItem> list) {
        ItemSwapListener itemSwapListener = new ItemSwapListener(this, activity, list);
        activity.showPopup(itemSwapListener);
    }

    final void showBrightnessPicker(List<SceneActionItem> list) {
        PickerChangeListener pickerChangeListener = new PickerChangeListener(this, activity, list);
        activity.showPopup(pickerChangeListener);
    }

    final void showSpeedPicker(List<SceneActionItem> list) {
        RangeChangeListener rangeChangeListener = new RangeChangeListener(this, activity, list);
        activity.showPopup(rangeChangeListener);
    }

    /**
     * The option list is built from a device created from the first action's type alone. Type 162
     * symphony devices get modes 1 to 100, each labelled with the mode string plus its number.
     * Other symphony devices get SymphonyHelper's build items, and all remaining types get
     * SceneHelper's mode items. The boolean passed on marks type 162.
     */
    void showDeviceOptions(List<SceneActionItem> list) {
        ArrayList buildItems;
        BaseDeviceInfo info = DeviceFactory.createDevice(list.get(0).deviceType, null);
        if (info.isSymphony()) {
            if (info.getDeviceType() == 162) {
                ArrayList arrayList = new ArrayList();
                for (int i = 1; i <= 100; i++) {
                    arrayList.add(new ListValueItem(i, activity.getString(R.string.str_mode) + i));
                }
                buildItems = arrayList;
            } else {
                buildItems = SymphonyHelper.getBuildItems(App.getInstance());
            }
        } else {
            buildItems = SceneHelper.getModeItems(App.getInstance());
        }
        DeviceValueListener deviceValueListener = new DeviceValueListener(this, activity, buildItems, info.getDeviceType() == 162, info, list);
        activity.showPopup(deviceValueListener);
    }
}
