/*
 * Runs the main screen's expandable list of devices, groups and scenes, and turns taps in that
 * list into device commands, dialogs, and cloud or local storage updates. Data comes from
 * ConnectionManager: the fragment observes it for device-list, device-state and loading changes,
 * and listens on the event bus for network and login events. From these it refills deviceList,
 * groupList and sceneItems, which the adapter reads through the GroupLayoutItem sections. Groups
 * and scenes load from CloudApi in remote mode, where the responses also replace the local DAO
 * rows, and from local helpers otherwise; both loads are skipped while isLoggedIn is true. Scene
 * runs, group power and brightness split devices into locally connected and remote-only sets and
 * hand both command lists to ActivityMain.sendCommandLists.
 */
package com.welrerio.wifi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.BrightnessBatch;
import com.welrerio.wifi.COMM.command.BrightnessCommand;
import com.welrerio.wifi.COMM.command.ColorBatch;
import com.welrerio.wifi.COMM.command.ColorCommand;
import com.welrerio.wifi.COMM.command.ColorWhiteCommand;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.WarmLevelBatch;
import com.welrerio.wifi.COMM.command.DeviceStateCommand;
import com.welrerio.wifi.COMM.command.DualColorCommand;
import com.welrerio.wifi.COMM.command.ModeSpeedCommand;
import com.welrerio.wifi.COMM.command.PixelBatch;
import com.welrerio.wifi.COMM.command.SwitchBatch;
import com.welrerio.wifi.COMM.command.SwitchLevelCommand;
import com.welrerio.wifi.COMM.command.ZoneDataCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.GroupDevice;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.Device.Type.Ctrl_RGBW_UFO_0x04;
import com.welrerio.wifi.LwlEventBus.EventBus;
import com.welrerio.wifi.LwlEventBus.Subscribe;
import com.welrerio.wifi.Model.GroupLayoutItem;
import com.welrerio.wifi.Model.GroupLayoutItem.GroupLayoutType;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.GroupDeviceAssignPopup;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.WebService.Models.SOGroupAddDelete;
import com.welrerio.wifi.WebService.Models.SOGroupDevices;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.WebService.Models.SOSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.Models.SoCustomMode;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.activity.NewSymphony.NewSymphonyActivity;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SolidColorEffect;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;
import com.welrerio.wifi.adapter.GroupListAdapter;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceInfoDao;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.GroupDeviceDao;
import com.welrerio.wifi.dao.GroupInfoDao;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SceneItemDao;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.database.BaseDao;

import util.bytes.codec.ByteEncoder;
import lib.net.wifi.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class MainFragment extends Fragment implements Observer {
    /**
     * Host activity, cast from getActivity() in onCreate, so the fragment only works inside
     * ActivityMain. Almost every method uses it for dialogs, toasts, login checks and command
     * sending, so it must be set before any view work.
     */
    ActivityMain activity;
    View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ExpandableListView expandableListView;
    /**
     * Sections of the expandable list in display order: Devices first, then Groups and Scenes only
     * when the flag passed to setupGroupItems is false. Positions 0, 1 and 2 are used directly
     * when expanding or collapsing, so they must match the add order in setupGroupItems.
     */
    ArrayList<GroupLayoutItem> groupItems = new ArrayList();
    GroupListAdapter listAdapter;
    /**
     * sceneItems, groupList and deviceList are the same list objects stored inside the
     * GroupLayoutItem sections. They are cleared and refilled in place rather than reassigned,
     * which is how changes reach the adapter after notifyDataSetChanged.
     */
    private ArrayList<SceneItem> sceneItems = new ArrayList();
    /**
     * After a reload the first entry is a built-in All devices group with recDate 0 that is not
     * editable; groups from the cloud or the local store are appended after it by onGroupsLoaded.
     */
    private ArrayList<GroupInfo> groupList = new ArrayList();
    /**
     * Sorted copy of ConnectionManager's online devices, rebuilt by refreshDeviceList. Group
     * membership is matched against these live objects in convertGroups, loadLocalGroups and
     * refreshDeviceGroups, so members share state with the device rows.
     */
    ArrayList<BaseDeviceInfo> deviceList = new ArrayList();
    private View statusView;
    private TextView statusText;
    /**
     * Keeps only one network-tip dialog open at a time. It is set when the dialog opens and
     * cleared by either of its buttons; the dialog cannot be cancelled any other way.
     */
    private boolean dialogShowing = false;
    private GroupListAdapter.GroupItemListener groupItemListener = new DeviceSceneListener(this);
    /**
     * Set under groupLoadingLock when a group reload starts and cleared in onGroupsLoaded. While
     * it is true, further reloadGroups calls return at once without touching groupList.
     */
    private boolean isGroupLoading = false;
    private final Object groupLoadingLock = new Object();
    /**
     * Same pattern as the group flag: set under sceneLoadingLock in reloadScenes and cleared once
     * the scene list has been refilled from the cloud or the local store.
     */
    private boolean isSceneLoading = false;
    private final Object sceneLoadingLock = new Object();

    @Override
    public void onDestroyView() {
        // Undoes the addObserver call in registerObserver, so ConnectionManager stops calling
        // update on a fragment whose views and adapter are gone.
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Event-bus registration lasts only while the fragment is started and is paired with
        // unregister in onStop. The list and the status header are redrawn from current
        // ConnectionManager state each time the fragment becomes visible.
        super.onStart();
        EventBus.getInstance().register(this);
        GroupListAdapter groupListAdapter = this.listAdapter;
        if (groupListAdapter != null) {
            groupListAdapter.notifyDataSetChanged();
        }
        updateStatusHeader();
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the root of fragment_main gets no layout params from a
        // container.
        return layoutInflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initViews must come before registerObserver, because update callbacks use listAdapter
        // and the list view that initViews creates.
        initViews(view);
        registerObserver();
    }

    @Subscribe
    public void apChange(ConnectionManager.NetworkCheckEvent networkCheckEvent) {
        boolean z = networkCheckEvent.connected;
        String str = "Fragment";
        StringBuilder sb = new StringBuilder();
        sb.append("apChange = ");
        sb.append(z);
        Log.e(str, sb.toString());
        // Sections are rebuilt only when their count no longer matches the connection flag.
        // Connected with more than one section drops to Devices only; disconnected with one
        // section restores all three. For example connected=true with 3 sections passes the test,
        // and setupGroupItems(true) leaves only Devices.
        if ((z && this.groupItems.size() > 1) || (!z && this.groupItems.size() <= 1)) {
            setupGroupItems(z);
            refreshAll();
            updateStatusHeader();
        }
    }

    private void onStatusHeaderClick() {
        // Status 1 offers a login action handled by AccountActionCallback, with a third button
        // text for no more tips. Status 2 and 3 offer a reload that calls refreshAll only when
        // confirmed. Any other status just hides the header.
        int loginStatus = ConnectionManager.getInstance().getLoginStatus();
        if (loginStatus == 1) {
            this.activity.showConfirmDialog("", this.statusText.getText().toString(), this.activity.getString(R.string.oginAccount_btnLogin), this.activity.getString(R.string.str_cancel), this.activity.getString(R.string.no_more_tips), new AccountActionCallback(this));
        } else if (loginStatus == 2 || loginStatus == 3) {
            this.activity.showConfirmDialog("", this.statusText.getText().toString(), this.activity.getString(R.string.txt_reload), this.activity.getString(R.string.str_cancel), z -> {
                if (z) {
                    refreshAll();
                }
            });
        } else {
            this.statusView.setVisibility(View.GONE);
        }
    }

    private void updateStatusHeader() {
        // On a device's own access point (isLoggedIn) the cloud status header is never shown.
        if (!this.activity.isLoggedIn()) {
            // Status 1 and 2 show fixed strings. Status 3 shows the message of the request error
            // stored through handleRequestError, so that error must be set whenever the status is
            // 3. Any other status falls through to hide the header.
            int loginStatus = ConnectionManager.getInstance().getLoginStatus();
            RuntimeException exception = ConnectionManager.getInstance().getRequestError();
            if (loginStatus == 1) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusText.setText(this.activity.getString(R.string.header_overdue));
                return;
            } else if (loginStatus == 2) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusText.setText(this.activity.getString(R.string.header_not_network));
                return;
            } else if (loginStatus == 3) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusText.setText(exception.getMessage());
                return;
            }
        }
        this.statusView.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        // If listAdapter has not been created yet, setupGroupItems only fills groupItems and skips
        // its expand and collapse block; the loop further down applies the saved states once the
        // adapter is attached.
        setupGroupItems(this.activity.isLoggedIn());
        this.swipeRefreshLayout = view.findViewById(R.id.f_main_SwipeRefreshLayout);
        this.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.colorAccent});
        this.rootView = view.findViewById(R.id.f_main_rootView);
        this.expandableListView = view.findViewById(R.id.f_main_expandableListView);
        // The adapter gets groupItems itself, so setupGroupItems and apChange change what it shows
        // by editing that list and notifying.
        this.listAdapter = new GroupListAdapter(this.activity, this.groupItems, this.groupItemListener);
        this.expandableListView.setAdapter(this.listAdapter);
        // Initial loads start here. Both return at once when isLoggedIn is true, leaving the
        // Groups and Scenes lists empty.
        reloadGroups();
        reloadScenes();
        this.swipeRefreshLayout.setOnRefreshListener(this::refreshAll);
        // Expansion state is saved per section type, not per position, under the same key prefix
        // that setupGroupItems reads. A section therefore keeps its state when other sections are
        // added or removed.
        this.expandableListView.setOnGroupCollapseListener(i -> {
            GroupLayoutItem groupLayoutItem = this.groupItems.get(i);
            if (groupLayoutItem != null) {
                AppSettings.getInstance().putBoolean("MainExpandableListViewIsExpandableOfIndex" + groupLayoutItem.type, false);
            }
        });
        this.expandableListView.setOnGroupExpandListener(i -> {
            GroupLayoutItem groupLayoutItem = this.groupItems.get(i);
            if (groupLayoutItem != null) {
                AppSettings.getInstance().putBoolean("MainExpandableListViewIsExpandableOfIndex" + groupLayoutItem.type, true);
            }
        });
        // Applies each section's stored expanded flag to the list view after setAdapter, so
        // positions line up with groupItems.
        for (int i = 0; i < this.groupItems.size(); i++) {
            if (this.groupItems.get(i).expanded) {
                this.expandableListView.expandGroup(i);
            } else {
                this.expandableListView.collapseGroup(i);
            }
        }
        // The header views are looked up last. updateStatusHeader, which needs them, is first
        // called from onStart, and that runs after onViewCreated has finished.
        this.statusView = view.findViewById(R.id.rl_status);
        this.statusText = view.findViewById(R.id.tv_header_sate);
        this.statusView.setOnClickListener(v -> onStatusHeaderClick());
    }

    @Subscribe
    public void checkState(ConnectionManager.LoginChangedEvent loginChangedEvent) {
        // Re-reads the login status whenever ConnectionManager posts a login change while the
        // fragment is started.
        updateStatusHeader();
    }

    /**
     * A true flag yields the Devices section only; false yields Devices, Groups and Scenes. Each
     * section's saved expanded state defaults to true, so a section never toggled starts open.
     * When the adapter already exists it is notified first, and the same states are then applied
     * to position 0, and to positions 1 and 2 when they exist.
     */
    public void setupGroupItems(boolean z) {
        this.groupItems.clear();
        AppSettings settings = AppSettings.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("MainExpandableListViewIsExpandableOfIndex");
        sb.append(GroupLayoutType.GroupLayoutType_Devices);
        boolean a2 = settings.getBoolean(sb.toString(), true);
        this.groupItems.add(newGroupItem(getString(R.string.text_Devices), this.deviceList, a2, GroupLayoutType.GroupLayoutType_Devices, true));
        AppSettings settings2 = AppSettings.getInstance();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("MainExpandableListViewIsExpandableOfIndex");
        sb2.append(GroupLayoutType.GroupLayoutType_Group);
        boolean a3 = settings2.getBoolean(sb2.toString(), true);
        AppSettings settings3 = AppSettings.getInstance();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("MainExpandableListViewIsExpandableOfIndex");
        sb3.append(GroupLayoutType.GroupLayoutType_Scenes);
        boolean a4 = settings3.getBoolean(sb3.toString(), true);
        if (!z) {
            this.groupItems.add(newGroupItem(getString(R.string.text_Groups), this.groupList, a3, GroupLayoutType.GroupLayoutType_Group, true));
            this.groupItems.add(newGroupItem(getString(R.string.text_Scenes), this.sceneItems, a4, GroupLayoutType.GroupLayoutType_Scenes, true));
        }
        GroupListAdapter groupListAdapter = this.listAdapter;
        if (groupListAdapter != null) {
            groupListAdapter.notifyDataSetChanged();
            if (a2) {
                this.expandableListView.expandGroup(0);
            } else {
                this.expandableListView.collapseGroup(0);
            }
            if (!z) {
                if (a3) {
                    this.expandableListView.expandGroup(1);
                } else {
                    this.expandableListView.collapseGroup(1);
                }
                if (a4) {
                    this.expandableListView.expandGroup(2);
                } else {
                    this.expandableListView.collapseGroup(2);
                }
            }
        }
    }

    private GroupLayoutItem newGroupItem(String str, ArrayList<?> arrayList, boolean z, GroupLayoutType groupLayoutType, boolean z2) {
        // The list is stored by reference, so later clear and addAll calls on deviceList,
        // groupList or sceneItems show in this section after the adapter is notified.
        GroupLayoutItem groupLayoutItem = new GroupLayoutItem<>();
        groupLayoutItem.title = str;
        groupLayoutItem.items = arrayList;
        groupLayoutItem.expanded = z;
        groupLayoutItem.type = groupLayoutType;
        groupLayoutItem.showHeader = z2;
        return groupLayoutItem;
    }

    public void refreshAll() {
        this.activity.isLoggedIn();
        NetworkInfo networkInfo = new NetworkInfo(this.activity);
        // Stops the swipe spinner at once and instead marks the adapter as loading at the end.
        // update clears that flag when ConnectionManager reports that local loading has finished.
        this.swipeRefreshLayout.setRefreshing(false);
        ConnectionManager.getInstance().startLoadDevices(networkInfo.getUserId());
        // deviceList is rebuilt from the current online devices right after the load is started.
        // Groups and scenes reload only if no earlier load of that kind is still in progress.
        refreshDeviceList();
        reloadGroups();
        reloadScenes();
        this.listAdapter.setLoading(true);
    }

    private void showNetworkTip() {
        // Waits 3000 ms and then checks again. The dialog shows only if isLoggedIn is still true,
        // the network is not ready, there is no first device or it is Connecting or OffLine, and
        // no tip dialog is open. Only deviceList.get(0) is examined, matching the caller's
        // condition of at most one device.
        new Handler().postDelayed(() -> {
            if (this.activity.isLoggedIn() && !NetworkInfo.isNetworkReady(this.activity) && (this.deviceList.size() == 0 || this.deviceList.get(0).getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.Connecting || this.deviceList.get(0).getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OffLine) && !this.dialogShowing) {
                this.dialogShowing = true;
                new AlertDialog.Builder(this.activity).setTitle("").setMessage(R.string.turnoff_mobilenet).setCancelable(false)
                        .setPositiveButton("OK", (dialogInterface, i) -> this.dialogShowing = false)
                        .setNeutralButton(getString(R.string.setup_how_to_solve), (dialogInterface, i) -> {
                            // The neutral button opens the help screen and also clears
                            // dialogShowing, like the OK button.
                            startActivity(new Intent(this.activity, ActivityHowToSolveAdd.class));
                            this.dialogShowing = false;
                        }).show();
            }
        }, 3000L);
    }

    public void refreshDeviceList() {
        this.deviceList.clear();
        this.deviceList.addAll(ConnectionManager.getInstance().getOnlineDevices());
        // Orders by device type ascending, then by getName. The type difference is used directly
        // as the result: types 3 and 7 give -4, so type 3 comes first, and two devices of one type
        // sort alphabetically.
        Collections.sort(this.deviceList, (baseDeviceInfo, baseDeviceInfo2) -> {
            if (baseDeviceInfo.getDeviceType() != baseDeviceInfo2.getDeviceType()) {
                return baseDeviceInfo.getDeviceType() - baseDeviceInfo2.getDeviceType();
            }
            return baseDeviceInfo.getName().compareTo(baseDeviceInfo2.getName());
        });
        // The tip check is scheduled when there is at most one device while on a device's access
        // point. The delayed check itself decides whether the dialog shows.
        if (this.deviceList.size() <= 1 && this.activity.isLoggedIn()) {
            showNetworkTip();
        }
        // Widgets are updated from the freshly sorted list before the adapter redraws.
        ConnectionManager.getInstance().updateWidgetsForDevices(this.deviceList);
        this.listAdapter.notifyDataSetChanged();
    }

    public void reloadGroups() {
        if (this.activity.isLoggedIn()) {
            return;
        }
        // The lock covers only the test-and-set of isGroupLoading, so two callers cannot both
        // start a load. The flag is cleared later in onGroupsLoaded without the lock.
        synchronized (this.groupLoadingLock) {
            if (this.isGroupLoading) {
                return;
            }
            this.isGroupLoading = true;
        }
        this.groupList.clear();
        // The built-in All devices group gets a new random id on every reload, recDate 0 and
        // editable false. refreshDeviceGroups uses recDate 0 to point it at the whole deviceList,
        // and showGroupChooser leaves it out because it is not editable.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setUniId(UUID.randomUUID().toString());
        groupInfo.setName(getString(R.string.All_devices));
        groupInfo.setDescription("");
        groupInfo.setRecDate(0L);
        groupInfo.setEditable(false);
        groupInfo.setDevices(ConnectionManager.getInstance().getAllDevices());
        this.groupList.add(groupInfo);
        // In remote mode the cloud response is passed through convertGroups, which also rewrites
        // the local group tables, before being appended; HttpErrorHandler receives failures.
        // Otherwise groups come from the local store.
        if (AppSettings.getInstance().isRemoteMode()) {
            CloudApi.loadUserGroups().map(this::convertGroups).subscribe(list -> onGroupsLoaded(list), new HttpErrorHandler(this));
        } else {
            loadLocalGroups();
        }
    }

    private void onGroupsLoaded(List<GroupInfo> list) {
        // Appends after the All devices entry that reloadGroups placed first, then clears
        // isGroupLoading so the next reload can run.
        this.groupList.addAll(list);
        this.listAdapter.notifyDataSetChanged();
        this.isGroupLoading = false;
        ConnectionManager.getInstance().updateWidgetsForItems(list);
    }

    final void loadLocalGroups() {
        // Each stored group of the current user gets its members from
        // DeviceManager.findGroupDevices against the current deviceList before the groups are
        // handed to onGroupsLoaded.
        ArrayList<GroupInfo> groups = DeviceManager.getGroups(this.activity, ConnectionManager.getInstance().getUserId());
        Iterator<GroupInfo> it = groups.iterator();
        while (it.hasNext()) {
            GroupInfo groupInfo = it.next();
            groupInfo.setDevices(DeviceManager.findGroupDevices(this.activity, groupInfo.getUniId(), this.deviceList));
        }
        onGroupsLoaded(groups);
    }

    public List<GroupInfo> convertGroups(List<SOGroupInfo> list) {
        // Replaces the user's cached groups with the cloud copy. Every stored group of this user
        // is deleted together with its group-device rows, then each SOGroupInfo is saved as a
        // GroupInfo along with a GroupDevice row per reported device. A group whose
        // userGroupDevices is null gets no setDevices call. Each SOGroupInfo needs a non-null
        // recDate. When done, login status is set to 0.
        String userId = ConnectionManager.getInstance().getUserId();
        ArrayList<GroupInfo> arrayList = new ArrayList<>();
        GroupInfoDao groupInfoDao = GroupInfoDao.getInstance();
        GroupDeviceDao groupDeviceDao = GroupDeviceDao.getInstance();
        DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance();
        for (GroupInfo groupInfo : groupInfoDao.findByUserUniId(userId)) {
            groupDeviceDao.deleteByGroupUuid(groupInfo.getUniId());
            groupInfoDao.deleteByKey(groupInfo.getUniId());
        }
        for (SOGroupInfo sOGroupInfo : list) {
            GroupInfo groupInfo2 = new GroupInfo();
            groupInfo2.setUniId(sOGroupInfo.uniID);
            groupInfo2.setExpanded(sOGroupInfo.expanded);
            groupInfo2.setName(sOGroupInfo.groupName);
            groupInfo2.setRecDate(sOGroupInfo.recDate.getTime());
            groupInfo2.setDescription("");
            groupInfo2.setUserId(userId);
            groupInfoDao.save(groupInfo2);
            if (sOGroupInfo.userGroupDevices != null) {
                ArrayList<BaseDeviceInfo> arrayList2 = new ArrayList<>();
                for (SOGroupDevices sOGroupDevices : sOGroupInfo.userGroupDevices) {
                    GroupDevice groupDevice = new GroupDevice();
                    groupDevice.setMacAddress(sOGroupDevices.macAddress);
                    groupDevice.setUniId(sOGroupDevices.uniID);
                    groupDevice.setName(sOGroupDevices.groupUniID);
                    groupDeviceDao.save(groupDevice);
                    // The DeviceInfo found by the reported MAC only decides whether to look
                    // further. Members are the live BaseDeviceInfo objects in deviceList with the
                    // same MAC, so a device missing from deviceList is stored but not attached to
                    // the group.
                    DeviceInfo deviceInfo = deviceInfoDao.findByUniId(sOGroupDevices.macAddress);
                    if (deviceInfo != null) {
                        for (BaseDeviceInfo baseDeviceInfo : deviceList) {
                            if (deviceInfo.getMacAddress().equals(baseDeviceInfo.getMacAddress())) {
                                arrayList2.add(baseDeviceInfo);
                            }
                        }
                    }
                }
                groupInfo2.setDevices(arrayList2);
            }
            arrayList.add(groupInfo2);
        }
        ConnectionManager.getInstance().setLoginStatus(0);
        return arrayList;
    }

    public void reloadScenes() {
        if (this.activity.isLoggedIn()) {
            return;
        }
        // Same single-load guard as reloadGroups: only the caller that finds isSceneLoading false
        // goes on, and the flag stays set until the scene list has been refilled.
        synchronized (this.sceneLoadingLock) {
            if (this.isSceneLoading) {
                return;
            }
            this.isSceneLoading = true;
        }
        if (AppSettings.getInstance().isRemoteMode()) {
            // The success lambda refills sceneItems in place, the object the Scenes section holds,
            // clears isSceneLoading and updates the scene widgets. DeviceErrorHandler receives
            // failures.
            CloudApi.loadScenes().map(this::convertScenes).subscribe(list -> {
                sceneItems.clear();
                sceneItems.addAll(list);
                listAdapter.notifyDataSetChanged();
                isSceneLoading = false;
                ConnectionManager.getInstance().updateWidgetsForScenes(sceneItems);
            }, new DeviceErrorHandler(this));
        } else {
            loadLocalScenes();
        }
    }

    final void loadLocalScenes() {
        // Refills sceneItems in place from SceneHelper for the current user, then clears the flag
        // that reloadScenes set.
        this.sceneItems.clear();
        this.sceneItems.addAll(SceneHelper.getScenes(this.activity, ConnectionManager.getInstance().getUserId()));
        this.listAdapter.notifyDataSetChanged();
        this.isSceneLoading = false;
        ConnectionManager.getInstance().updateWidgetsForScenes(this.sceneItems);
    }

    private List<SceneItem> convertScenes(List<SOSceneItem> list) {
        // Deletes every stored scene of this user together with its detail rows, then saves each
        // cloud scene and its details keyed by sceneUniId. Only the scene items are returned to
        // the caller, and login status is reset to 0.
        SceneItemDao sceneItemDao = SceneItemDao.getInstance();
        SceneDetailDao sceneDetailDao = SceneDetailDao.getInstance();
        for (SceneItem sceneItem : sceneItemDao.queryByUserId(ConnectionManager.getInstance().getUserId())) {
            sceneDetailDao.deleteByMasterId(sceneItem.getUniId());
            sceneItemDao.deleteByKey(sceneItem.getUniId());
        }
        List<SceneItem> arrayList = new ArrayList<>();
        for (SOSceneItem sOSceneItem : list) {
            SceneItem sceneItem2 = sOSceneItem.toSceneItem();
            sceneItemDao.save(sceneItem2);
            arrayList.add(sceneItem2);
            for (SOSceneDetailItem sOSceneDetailItem : sOSceneItem.sceneItems) {
                sceneDetailDao.save(sOSceneDetailItem.toSceneDetailItem(sOSceneItem.sceneUniId));
            }
        }
        ConnectionManager.getInstance().setLoginStatus(0);
        return arrayList;
    }

    void runScene(SceneItem sceneItem) {
        // Turns each scene action into a command batch for its target device and updates the
        // cached device state to match. Batches are split into local and remote lists by
        // connection status. For state-locked devices, non-power actions are queued for a second
        // send 600 ms after the first one completes. A scene with no actions does nothing, not
        // even the loading toast.
        ArrayList<SceneActionItem> sceneDetails = SceneHelper.getSceneDetails(this.activity, sceneItem.getUniId());
        if (sceneDetails.size() > 0) {
            this.activity.showToast(getString(R.string.txt_Loading));
            ArrayList<CommandBatch> localCommands = new ArrayList<CommandBatch>();
            ArrayList<CommandBatch> localDelayedCommands = new ArrayList<CommandBatch>();
            ArrayList<CommandBatch> remoteCommands = new ArrayList<CommandBatch>();
            ArrayList<CommandBatch> remoteDelayedCommands = new ArrayList<CommandBatch>();
            ArrayList<BaseDeviceInfo> targetDevices = new ArrayList<BaseDeviceInfo>();
            Iterator<SceneActionItem> it = sceneDetails.iterator();
            while (it.hasNext()) {
                SceneActionItem sceneActionItem = it.next();
                CommandBatch commandBatch = null;
                BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(sceneActionItem.targetUniId);
                // An action is skipped if its device is unknown, has no device state, or is
                // neither OnLineLocal nor OnLineRemoteOnly.
                if (device != null && device.getDeviceState() != null && (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal || device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
                    targetDevices.clear();
                    targetDevices.add(device);
                    // modeType chooses the batch: 0 and 1 turn power off and on, 2 sets a solid
                    // colour, 3 a warm level, 4 two values through ColorBatch, 5 mode and speed, 6
                    // custom data, 7 a brightness level, 8 colour with white, 9 SwitchBatch, and
                    // 10 splits value2 by the percentage in value1. Any other type leaves
                    // commandBatch null and the action is dropped.
                    switch (sceneActionItem.modeType) {
                        case 0:
                            commandBatch = new DeviceStateCommand(targetDevices, false);
                            device.setPowerOn(false);
                            break;
                        case 1:
                            commandBatch = new DeviceStateCommand(targetDevices, true);
                            device.setPowerOn(true);
                            break;
                        case 2: {
                            int color = sceneActionItem.getColor();
                            // Device type 0xa2 gets a DualColorCommand with the SolidColorEffect
                            // type and zeros for the other two values instead of a plain
                            // ColorCommand. The cached colour is updated either way.
                            if (device.getDeviceType() == 0xa2) {
                                commandBatch = new DualColorCommand(targetDevices, new SolidColorEffect().getType(), color, 0, 0, true);
                            } else {
                                commandBatch = new ColorCommand(targetDevices, color);
                            }
                            device.setPowerOn(true);
                            device.setRgbColor(color);
                            break;
                        }
                        case 3:
                            commandBatch = new WarmLevelBatch(targetDevices, sceneActionItem.value1);
                            device.setPowerOn(true);
                            device.setWarmLevel(sceneActionItem.value1);
                            break;
                        case 4:
                            commandBatch = new ColorBatch(targetDevices, sceneActionItem.value1, sceneActionItem.value2);
                            device.setPowerOn(true);
                            device.setCctValues(sceneActionItem.value1, sceneActionItem.value2);
                            break;
                        case 5:
                            // This branch checks the action's deviceType, not the device's, and
                            // casts the device to the 0xa2 class to store the dynamic mode; it
                            // does not call setPowerOn. Otherwise value2 is divided by 100, so 80
                            // becomes 0.8f, and value1 is stored as the mode byte.
                            if (sceneActionItem.deviceType == 0xa2) {
                                commandBatch = new ModeSpeedCommand(targetDevices, sceneActionItem.value1, sceneActionItem.value3, sceneActionItem.value2);
                                ((Ctrl_Mini_RGB_Symphony_new_0xa2) device).setDynamicMode(sceneActionItem.value1, sceneActionItem.value3, sceneActionItem.value2);
                                break;
                            }
                            commandBatch = new BrightnessCommand(targetDevices, sceneActionItem.value1, sceneActionItem.value2 / 100.0f);
                            device.setPowerOn(true);
                            device.setModeByte((byte) sceneActionItem.value1);
                            break;
                        case 6:
                            // value5 holds either JSON, recognised by a brace, whose cmdHex is
                            // sent as raw bytes in a one-entry batch built by hand, or an id. With
                            // value1 equal to 1 the id names a theme; otherwise it names a saved
                            // effect for ZoneDataCommand. A missing theme or effect leaves no
                            // batch. Mode byte 96 is stored in all three cases.
                            if (sceneActionItem.value5.contains("{")) {
                                SoCustomMode soCustomMode = GsonHelper.getInstance().fromJson(sceneActionItem.value5, SoCustomMode.class);
                                commandBatch = new CommandBatch();
                                CommandBatch.Entry entry = new CommandBatch.Entry();
                                entry.device = device;
                                entry.data = ByteEncoder.hexToBytes(soCustomMode.cmdHex);
                                commandBatch.entries.add(entry);
                            } else if (sceneActionItem.value1 == 1) {
                                CustomMode themeById = SceneHelper.getThemeById(sceneActionItem.value5);
                                if (themeById != null) {
                                    // Slot i takes the type of theme step i+1, so slot 0 holds
                                    // step 1 and slot 15 holds step 16; steps the theme lacks
                                    // leave their slot at 0.
                                    int[] iArr = new int[16];
                                    for (int i = 0; i < iArr.length; i++) {
                                        ModeColorStep step = themeById.findItem(i + 1);
                                        if (step != null) {
                                            iArr[i] = step.getType();
                                        }
                                    }
                                    commandBatch = new PixelBatch(targetDevices, iArr, themeById.getMode(), themeById.getType());
                                }
                            } else {
                                EffectItem loadMode = SymphonyHelper.loadMode(sceneActionItem.value5);
                                if (loadMode != null) {
                                    commandBatch = new ZoneDataCommand(targetDevices, loadMode);
                                }
                            }
                            device.setModeByte((byte) 96);
                            break;
                        case 7:
                            commandBatch = new BrightnessBatch(targetDevices, sceneActionItem.value1);
                            device.setPowerOn(true);
                            device.setCctLevel(sceneActionItem.value1);
                            break;
                        case 8: {
                            int color2 = sceneActionItem.getColor();
                            commandBatch = new ColorWhiteCommand(targetDevices, color2, sceneActionItem.value4);
                            device.setPowerOn(true);
                            // The 0x04 class stores colour and white in one call; other devices
                            // get the white value as their warm level and the colour as their RGB
                            // colour.
                            if (device instanceof Ctrl_RGBW_UFO_0x04) {
                                ((Ctrl_RGBW_UFO_0x04) device).setColorAndWhite(color2, sceneActionItem.value4);
                            } else {
                                device.setWarmLevel(sceneActionItem.value4);
                                device.setRgbColor(color2);
                            }
                            break;
                        }
                        case 9:
                            // Mode byte 3 with three values. value3 is also passed to
                            // setAssistLevel.
                            commandBatch = new SwitchBatch(targetDevices, (byte) 3, sceneActionItem.value1, sceneActionItem.value2, sceneActionItem.value3, true);
                            device.setWarmLevel(sceneActionItem.value1);
                            device.setCctLevel(sceneActionItem.value2);
                            device.setAssistLevel(sceneActionItem.value3);
                            break;
                        case 10: {
                            // value1 is the percentage of value2 given to the second channel; the
                            // first gets the rest, and both are truncated to int. For value1 25
                            // and value2 200: i2 = 0.75 * 200 = 150 and i3 = 0.25 * 200 = 50,
                            // giving ColorBatch(150, 50).
                            float f = (float) (100 - sceneActionItem.value1);
                            float f2 = (float) sceneActionItem.value1;
                            float f3 = (float) sceneActionItem.value2;
                            int i2 = (int) ((f / 100.0f) * f3);
                            int i3 = (int) ((f2 / 100.0f) * f3);
                            commandBatch = new ColorBatch(targetDevices, i2, i3);
                            device.setPowerOn(true);
                            device.setCctValues(i2, i3);
                            break;
                        }
                        default:
                            break;
                    }
                    if (commandBatch != null) {
                        // Devices with a locked state are switched on first; their scene command follows later.
                        if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                            if (sceneActionItem.modeType == 1 || sceneActionItem.modeType == 0 || !device.isStateLocked()) {
                                localCommands.add(commandBatch);
                            } else {
                                localCommands.add(new DeviceStateCommand(targetDevices, true));
                                localDelayedCommands.add(commandBatch);
                            }
                        } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                            if (sceneActionItem.modeType == 1 || sceneActionItem.modeType == 0 || !device.isStateLocked()) {
                                remoteCommands.add(commandBatch);
                            } else {
                                remoteCommands.add(new DeviceStateCommand(targetDevices, true));
                                remoteDelayedCommands.add(commandBatch);
                            }
                        }
                    }
                }
            }
            // hasDelayed is fixed before sending so the completion lambda knows whether a second
            // round follows. The 600 ms wait starts when sendCommandLists calls the first
            // callback. dismissLoading and the list redraw run only after the last round.
            final boolean hasDelayed = localDelayedCommands.size() > 0 || remoteDelayedCommands.size() > 0;
            this.activity.sendCommandLists(localCommands, remoteCommands, () -> {
                if (hasDelayed) {
                    App.getMainHandler().postDelayed(() -> activity.sendCommandLists(localDelayedCommands, remoteDelayedCommands, () -> {
                        activity.dismissLoading();
                        listAdapter.notifyDataSetChanged();
                    }), 600L);
                    return;
                }
                activity.dismissLoading();
                listAdapter.notifyDataSetChanged();
            });
        }
    }

    void showAddDeviceToGroup(GroupInfo groupInfo) {
        // Only devices with isOnOffSupported can be assigned. With none, a no_device toast shows
        // instead of the popup.
        ArrayList<BaseDeviceInfo> arrayList = new ArrayList<>();
        Iterator<BaseDeviceInfo> it = this.deviceList.iterator();
        while (it.hasNext()) {
            BaseDeviceInfo baseDeviceInfo = it.next();
            if (baseDeviceInfo.isOnOffSupported()) {
                arrayList.add(baseDeviceInfo);
            }
        }
        if (arrayList.size() > 0) {
            GroupDeviceAssignPopup groupDeviceAssignPopup = new DeviceListCallback(this, this.activity, groupInfo);
            groupDeviceAssignPopup.setupDevices(arrayList, groupInfo);
            groupDeviceAssignPopup.showAtLocation(this.rootView);
            return;
        }
        this.activity.showToast(R.string.no_device);
    }

    void showGroupMenu(GroupInfo groupInfo) {
        // With a single member, that device's type opens directly, even if it is not connected.
        // Otherwise the distinct types of connected members are collected. Several types try
        // computeDeviceType, and if no flag is shared an action sheet lets the user pick a type.
        // Exactly one type opens it. A null or empty list, or no connected member, does nothing.
        ArrayList p = groupInfo.getDevices();
        if (p != null && p.size() > 0) {
            if (p.size() == 1) {
                startDeviceActivity(groupInfo.getName(), ((BaseDeviceInfo) p.get(0)).getDeviceType(), p);
                return;
            }
            ArrayList<ListValueItem> arrayList = new ArrayList<>();
            Iterator it = p.iterator();
            while (it.hasNext()) {
                BaseDeviceInfo baseDeviceInfo = (BaseDeviceInfo) it.next();
                if (baseDeviceInfo.isConnected() && !containsValue(arrayList, baseDeviceInfo.getDeviceType())) {
                    arrayList.add(new ListValueItem(baseDeviceInfo.getDeviceType(), baseDeviceInfo.getTypeName()));
                }
            }
            if (arrayList.size() > 1) {
                int c = computeDeviceType(p);
                if (c == 0x2000000 || c == 0x4000000 || c == 0x1000000 || c == 0x8000000 || c == 0x10000000 || c == 0x20000000) {
                    startDeviceActivity(groupInfo.getName(), c, p);
                    return;
                }
                ActionSheetPopup b = new SceneSelectListener(this, this.activity, groupInfo, p);
                b.setItems(arrayList);
                b.showAtLocation(this.rootView);
            } else if (arrayList.size() == 1) {
                startDeviceActivity(groupInfo.getName(), arrayList.get(0).value, p);
            }
        }
    }

    // Returns the first capability flag shared by every device in the list, or 0 if none.
    private int computeDeviceType(List<BaseDeviceInfo> list) {
        // Masks are ANDed across the list, so a bit survives only if every device has it. Bits are
        // then tested in a fixed order, so with masks 0x6000000 and 0x6000000 both 0x2000000 and
        // 0x4000000 survive and 0x2000000 wins. Masks 0x6000000 and 0x2000000 AND to 0x2000000. An
        // empty list gives 0.
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (i2 == 0) {
                i = getDeviceType(list.get(i2));
            } else {
                i &= getDeviceType(list.get(i2));
            }
        }
        if (!((i & 0x2000000) == 0x2000000)) {
            if (!((i & 0x4000000) == 0x4000000)) {
                if (!((i & 0x1000000) == 0x1000000)) {
                    if (!((i & 0x8000000) == 0x8000000)) {
                        if (!((i & 0x10000000) == 0x10000000)) {
                            if (!((i & 0x20000000) == 0x20000000)) {
                                return 0;
                            }
                            return 0x20000000;
                        }
                        return 0x10000000;
                    }
                    return 0x8000000;
                }
                return 0x1000000;
            }
            return 0x4000000;
        }
        return 0x2000000;
    }

    private int getDeviceType(BaseDeviceInfo baseDeviceInfo) {
        // Returns the capability mask that computeDeviceType combines bitwise.
        return baseDeviceInfo.getCapabilityMask();
    }

    void showGroupOptions(final GroupInfo groupInfo) {
        // Values 0, 1 and 2 tag the delete, rename and assign-device entries handed to
        // FgMenuListener.
        ArrayList<ListValueItem> arrayList = new ArrayList<>(2);
        arrayList.add(new ListValueItem(0, getString(R.string.txt_delete)));
        arrayList.add(new ListValueItem(1, getString(R.string.txt_Rename)));
        arrayList.add(new ListValueItem(2, getString(R.string.LIST_assign_device)));
        ActionSheetPopup b = new FgMenuListener(this, this.activity, groupInfo);
        b.setItems(arrayList);
        b.showAtLocation(this.rootView);
    }

    void deleteGroup(final GroupInfo groupInfo) {
        // In remote mode the server delete comes first and the local removal runs only on success,
        // with HttpErrorCallback receiving failures. In local mode the group is removed at once.
        if (AppSettings.getInstance().isRemoteMode()) {
            this.activity.showProgress();
            CloudApi.deleteUserGroup(groupInfo.getUniId()).subscribe(result -> {
                activity.dismissLoading();
                removeGroup(groupInfo);
            }, new HttpErrorCallback(this));
        } else {
            removeGroup(groupInfo);
        }
    }

    private void removeGroup(GroupInfo groupInfo) {
        // The group id is passed to DeviceManager.deleteDevice and groups are then reloaded,
        // rebuilding groupList with a fresh All devices entry.
        DeviceManager.deleteDevice(this.activity, groupInfo.getUniId());
        reloadGroups();
    }

    void showRenameGroupDialog(final GroupInfo groupInfo) {
        this.activity.showInputDialog("", getString(R.string.LIST_Rename_group_Note), groupInfo.getName(), str -> {
            // A blank or all-space name shows a toast and reopens the dialog with the group's
            // current name; otherwise the trimmed name goes to renameGroup.
            if (str.trim().equals("")) {
                Toast.makeText(this.activity, getString(R.string.LIST_Rename_group_Note), Toast.LENGTH_SHORT).show();
                showRenameGroupDialog(groupInfo);
                return;
            }
            renameGroup(groupInfo, str.trim());
        });
    }

    private void renameGroup(final GroupInfo groupInfo, final String str) {
        if (AppSettings.getInstance().isRemoteMode()) {
            this.activity.showProgress();
            // The rename goes through updateGroupDevices with only groupUniID and groupName set.
            // The local copy is saved only after the server call succeeds.
            SOGroupAddDelete sOGroupAddDelete = new SOGroupAddDelete();
            sOGroupAddDelete.groupUniID = groupInfo.getUniId();
            sOGroupAddDelete.groupName = str;
            CloudApi.updateGroupDevices(sOGroupAddDelete).subscribe(result -> {
                saveGroupName(groupInfo, str);
                activity.dismissLoading();
            }, new RequestErrorCallback(this));
            return;
        }
        saveGroupName(groupInfo, str);
    }

    private void saveGroupName(GroupInfo groupInfo, String str) {
        BaseDao instance = GroupInfoDao.getInstance();
        // The name is set on the same GroupInfo object the list holds before saving, so the row
        // changes even if the following reload returns early because another load is running.
        groupInfo.setName(str);
        instance.save(groupInfo);
        reloadGroups();
    }

    void setGroupPower(GroupInfo groupInfo, boolean z) {
        // Builds one DeviceStateCommand per connection kind, adding both even when a filtered list
        // is empty. Cached power states, device widgets and the group widget change only in the
        // completion callback.
        ArrayList filterLocalOnline = BaseDeviceInfo.filterLocalOnline(groupInfo.getDevices());
        ArrayList filterRemoteOnly = BaseDeviceInfo.filterRemoteOnly(groupInfo.getDevices());
        DeviceStateCommand deviceStateCommand = new DeviceStateCommand(filterLocalOnline, z);
        DeviceStateCommand deviceStateCommand2 = new DeviceStateCommand(filterRemoteOnly, z);
        ArrayList localCommands = new ArrayList();
        localCommands.add(deviceStateCommand);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(deviceStateCommand2);
        this.activity.showToast(getString(R.string.txt_Loading));
        this.activity.sendCommandLists(localCommands, arrayList2, () -> {
            activity.dismissLoading();
            for (BaseDeviceInfo baseDeviceInfo : (ArrayList<BaseDeviceInfo>) filterLocalOnline) {
                baseDeviceInfo.setPowerOn(z);
            }
            for (BaseDeviceInfo baseDeviceInfo : (ArrayList<BaseDeviceInfo>) filterRemoteOnly) {
                baseDeviceInfo.setPowerOn(z);
            }
            ConnectionManager.getInstance().updateWidgetsForDevices(groupInfo.getDevices());
            ConnectionManager.getInstance().updateWidgetsForItem(groupInfo);
            listAdapter.notifyDataSetChanged();
        });
    }

    void showRenameDeviceDialog(final BaseDeviceInfo baseDeviceInfo) {
        String name = baseDeviceInfo.getName();
        // Passes the device's MAC and the trimmed input to saveDeviceName.
        this.activity.showInputDialog("", getString(R.string.LIST_Type_Device_rename), name, str -> saveDeviceName(baseDeviceInfo.getMacAddress(), str.trim(), baseDeviceInfo));
    }

    private void saveDeviceName(String str, final String str2, final BaseDeviceInfo baseDeviceInfo) {
        // Progress shows in both modes and renameDevice dismisses it. Remote mode sends the new
        // name to the cloud and renames locally only on success. Local mode calls
        // SceneHelper.uploadDeviceName and then renames.
        this.activity.showProgress();
        if (AppSettings.getInstance().isRemoteMode()) {
            SODeviceNameInfo sODeviceNameInfo = new SODeviceNameInfo();
            sODeviceNameInfo.deviceName = str2;
            sODeviceNameInfo.macAddress = str;
            CloudApi.updateDeviceName(sODeviceNameInfo).subscribe(result -> {
                renameDevice(str2, baseDeviceInfo);
                ConnectionManager.getInstance().updateWidgetsForDevice(baseDeviceInfo);
            }, new FetchErrorHandler(this));
            return;
        }
        SceneHelper.uploadDeviceName(this.activity, str, str2);
        renameDevice(str2, baseDeviceInfo);
        ConnectionManager.getInstance().updateWidgetsForDevice(baseDeviceInfo);
    }

    private void renameDevice(String str, BaseDeviceInfo baseDeviceInfo) {
        this.activity.dismissLoading();
        // Stores the name through DeviceManager and also sets the custom name on the live object,
        // so the list shows it without a reload.
        DeviceManager.saveDeviceName(baseDeviceInfo, str, this.activity, null);
        baseDeviceInfo.setCustomName(str);
        this.listAdapter.notifyDataSetChanged();
    }

    void showDeviceOptions(final BaseDeviceInfo baseDeviceInfo) {
        // Codes sent to DeviceMenuListener: rename (0) always; move to group (1) when on/off is
        // supported; delete (2) only when the device is OffLine or OnLineRemoteOnly; wiring type
        // (6) and symphony settings (5) when the device supports them.
        ArrayList<ListValueItem> arrayList = new ArrayList<>(3);
        arrayList.add(new ListValueItem(0, getString(R.string.txt_Rename)));
        if (baseDeviceInfo.isOnOffSupported()) {
            arrayList.add(new ListValueItem(1, getString(R.string.txt_move_to_group)));
        }
        if (baseDeviceInfo.getConnectionStatus() != BaseDeviceInfo.ConnectionStatus.OffLine && baseDeviceInfo.getConnectionStatus() != BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            baseDeviceInfo.getLocalStatus();
            BaseDeviceInfo.ConnectionStatusLocal localConnected = BaseDeviceInfo.ConnectionStatusLocal.LocalConnected;
        } else {
            arrayList.add(new ListValueItem(2, getString(R.string.txt_delete)));
        }
        if (baseDeviceInfo.hasExtraFunction()) {
            arrayList.add(new ListValueItem(6, getString(R.string.select_wiring_type)));
        }
        if (baseDeviceInfo.isSymphony()) {
            arrayList.add(new ListValueItem(5, getString(R.string.select_Symphony_setting)));
        }
        ActionSheetPopup b = new DeviceMenuListener(this, this.activity, baseDeviceInfo);
        b.setItems(arrayList);
        b.showAtLocation(this.rootView);
    }

    void onDeviceItemClick(BaseDeviceInfo baseDeviceInfo) {
        // Connected devices open a controller. A busy device with wiring type 0 first gets the
        // device-type dialog. A symphony device that has state but an LED count of 0 opens
        // NewSymphonyActivity for type 0xa2, after also starting the normal controller, or the
        // editor popup otherwise. An offline device whose local connection failed is reconnected;
        // other disconnected devices do nothing.
        if (baseDeviceInfo.isConnected()) {
            ArrayList<BaseDeviceInfo> arrayList = new ArrayList<>();
            arrayList.add(baseDeviceInfo);
            String name = baseDeviceInfo.getName();
            if (baseDeviceInfo.isBusy() && baseDeviceInfo.getWiringType() == 0) {
                showDeviceTypeDialog(name, baseDeviceInfo.getDeviceType(), true, arrayList);
            } else if (baseDeviceInfo.isSymphony()) {
                // The cast requires every device whose isSymphony is true to implement
                // ConfigurableDevice.
                ConfigurableDevice configurableDevice = (ConfigurableDevice) baseDeviceInfo;
                if (baseDeviceInfo.hasDeviceState() && configurableDevice.getLedCount() == 0) {
                    if (baseDeviceInfo.getDeviceType() == 0xa2) {
                        Intent intent = new Intent(getContext(), NewSymphonyActivity.class);
                        intent.putExtra("mac", baseDeviceInfo.getMacAddress());
                        startDeviceActivity(name, baseDeviceInfo.getDeviceType(), arrayList);
                        startActivity(intent);
                        return;
                    }
                    // The editor popup opens with type 50, sorting type 0 and display type 2, with
                    // power on.
                    openDeviceEditor(name, true, arrayList, 50, 0, 2);
                    return;
                }
                startDeviceActivity(name, baseDeviceInfo.getDeviceType(), arrayList);
            } else {
                startDeviceActivity(name, baseDeviceInfo.getDeviceType(), arrayList);
            }
        } else if (baseDeviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OffLine && baseDeviceInfo.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalFailed) {
            ConnectionManager.getInstance().connectLocalDevice(baseDeviceInfo.getMacAddress());
        }
    }

    void toggleDevice(final BaseDeviceInfo baseDeviceInfo) {
        // When remote mode is on and the device is online remotely, CloudApi.removeDevice runs
        // first and applyDevicePower follows with false, since the loading toast is already shown.
        // DeleteFailedRetryCallback receives failures. Otherwise applyDevicePower runs with true
        // and shows the toast itself.
        if (AppSettings.getInstance().isRemoteMode() && baseDeviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
            this.activity.showToast(getString(R.string.txt_Loading));
            CloudApi.removeDevice(baseDeviceInfo.getMacAddress()).subscribe(result -> applyDevicePower(baseDeviceInfo, false), new DeleteFailedRetryCallback(this));
            return;
        }
        applyDevicePower(baseDeviceInfo, true);
    }

    void showDeviceTypeDialog(String str, int i, boolean z, ArrayList<BaseDeviceInfo> arrayList) {
        // The wiring type comes from the first device, so the list must hold at least one device.
        new DeviceSelectDialogHandler(this, this.activity, arrayList.get(0).getWiringType(), arrayList, z, str, i).showAtLocation(this.rootView);
    }

    void applyDevicePower(BaseDeviceInfo baseDeviceInfo, boolean z) {
        // The flag only controls the loading toast. DeleteDeviceTask is started with the device's
        // IP address as its one argument.
        if (z) {
            this.activity.showToast(getString(R.string.txt_Loading));
        }
        new DeleteDeviceTask(this, baseDeviceInfo)
                .execute(new String[]{baseDeviceInfo.getIpAddress()});
    }

    void startDeviceActivity(String str, int i, ArrayList<BaseDeviceInfo> arrayList) {
        // Collects the MACs of devices that have capability i and remembers the last such device.
        // Flags 0x8000000, 0x10000000 and 0x20000000 open ActivityTabForRGB. Any other value uses
        // the last matching device's controller class, and if none matched nothing starts.
        // WIRING_TYPE comes from the first device even if it does not match.
        AppLog.logDebugTagged("aaa", "device type: " + Integer.toHexString(i));
        Intent intent = new Intent();
        intent.putExtra("DEVICE_TITLE", str);
        intent.putExtra("DEVICE_TYPE", i);
        intent.putExtra("WIRING_TYPE", arrayList.get(0).getWiringType());
        ArrayList useDevices = new ArrayList();
        BaseDeviceInfo baseDeviceInfo = null;
        for (BaseDeviceInfo baseDeviceInfo2 : arrayList) {
            if (baseDeviceInfo2.hasCapability(i)) {
                useDevices.add(baseDeviceInfo2.getMacAddress());
                baseDeviceInfo = baseDeviceInfo2;
            }
        }
        intent.putExtra("GROUP_DEVICE_MAC", useDevices);
        ActivityMain activityMain;
        Class cls;
        if (i == 0x8000000 || i == 0x10000000 || i == 0x20000000) {
            activityMain = this.activity;
            cls = ActivityTabForRGB.class;
        } else if (baseDeviceInfo != null) {
            activityMain = this.activity;
            cls = baseDeviceInfo.getControllerClass();
        } else {
            return;
        }
        intent.setClass(activityMain, cls);
        this.activity.startActivityForResult(intent, 8);
    }

    void showDeviceSelector(ArrayList<BaseDeviceInfo> arrayList) {
        // Opens the type dialog with an empty title, type 0 and the flag false.
        showDeviceTypeDialog("", 0, false, arrayList);
    }

    void showPowerDurationDialog(final ArrayList<BaseDeviceInfo> p, final boolean isPowerOn) {
        String a = getString(R.string.PowerOverDuration_TurnOn);
        if (!isPowerOn) {
            a = getString(R.string.PowerOverDuration_TurnOff);
        }
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        // Six entries from 10 to 1800; each number is the item value and also the input to
        // DeviceUtils.formatDuration for its label. The title text depends on isPowerOn.
        arrayList.add(new ListValueItem(10, DeviceUtils.formatDuration(getContext(), 10)));
        arrayList.add(new ListValueItem(30, DeviceUtils.formatDuration(getContext(), 30)));
        arrayList.add(new ListValueItem(120, DeviceUtils.formatDuration(getContext(), 120)));
        arrayList.add(new ListValueItem(300, DeviceUtils.formatDuration(getContext(), 300)));
        arrayList.add(new ListValueItem(600, DeviceUtils.formatDuration(getContext(), 600)));
        arrayList.add(new ListValueItem(1800, DeviceUtils.formatDuration(getContext(), 1800)));
        ActionSheetPopup b = new ListSelectListener(this, this.activity, p, isPowerOn);
        b.setItems(arrayList);
        b.showWithTitle(this.rootView, a);
    }

    void setDeviceBrightness(ArrayList<BaseDeviceInfo> arrayList, boolean z, float f) {
        // One SwitchLevelCommand is built for locally connected devices and one for remote-only
        // devices from the same list. PowerStateCallback receives the level and the flag for the
        // completion step.
        ArrayList<BaseDeviceInfo> filterLocalOnline = BaseDeviceInfo.filterLocalOnline(arrayList);
        ArrayList<BaseDeviceInfo> filterRemoteOnly = BaseDeviceInfo.filterRemoteOnly(arrayList);
        SwitchLevelCommand switchLevelCommand = new SwitchLevelCommand(filterLocalOnline, z, f);
        SwitchLevelCommand switchLevelCommand2 = new SwitchLevelCommand(filterRemoteOnly, z, f);
        ArrayList<CommandBatch> localCommands = new ArrayList<>();
        localCommands.add(switchLevelCommand);
        ArrayList<CommandBatch> remoteCommands = new ArrayList<>();
        remoteCommands.add(switchLevelCommand2);
        this.activity.showToast(getString(R.string.txt_Loading));
        this.activity.sendCommandLists(localCommands, remoteCommands, new PowerStateCallback(this, f, z));
    }

    final void openDeviceEditor(final String title, boolean isPowerOn, ArrayList<BaseDeviceInfo> p, final int type, final int sortingType, final int displayType) {
        // Finds the smallest getSortingType among the devices, starting from 999, so an empty list
        // passes 999. The popup gets both the sortingType argument and this minimum.
        int i = 999;
        for (BaseDeviceInfo baseDeviceInfo : p) {
            if (i > baseDeviceInfo.getSortingType()) {
                i = baseDeviceInfo.getSortingType();
            }
        }
        new SymphonyGroupSettingPopup(this, this.activity, type, sortingType, displayType, i, p, isPowerOn, title).showAtLocation(this.rootView);
    }

    private boolean containsValue(ArrayList<ListValueItem> arrayList, int i) {
        // Linear scan for an item whose value equals i; a null or empty list gives false.
        // showGroupMenu uses it to keep one action-sheet entry per device type.
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<ListValueItem> it = arrayList.iterator();
            while (it.hasNext()) {
                if (i == it.next().value) {
                    return true;
                }
            }
        }
        return false;
    }

    void showSceneMenu(final SceneItem sceneItem) {
        // Values 0, 1 and 2 tag the delete, rename and edit entries handed to SceneActionPicker.
        ArrayList<ListValueItem> arrayList = new ArrayList<>(2);
        arrayList.add(new ListValueItem(0, getString(R.string.txt_delete)));
        arrayList.add(new ListValueItem(1, getString(R.string.txt_Rename)));
        arrayList.add(new ListValueItem(2, getString(R.string.txt_Edit)));
        ActionSheetPopup b = new SceneActionPicker(this, this.activity, sceneItem);
        b.setItems(arrayList);
        b.showAtLocation(this.rootView);
    }

    void editScene(SceneItem sceneItem) {
        SceneHelper.getSceneNames(this.activity, sceneItem.getUniId());
        // The scene travels to SceneEditActivity as the extra "SceneItem" with request code 9.
        Intent intent = new Intent(this.activity, SceneEditActivity.class);
        intent.putExtra("SceneItem", sceneItem);
        this.activity.startActivityForResult(intent, 9);
    }

    void deleteScene(SceneItem sceneItem) {
        // In remote mode the server delete must succeed before the local copy is removed and
        // scenes reload. Local mode deletes and reloads at once. In both cases reloadScenes
        // returns early if a load is still running.
        if (AppSettings.getInstance().isRemoteMode()) {
            this.activity.showProgress();
            CloudApi.deleteScene(sceneItem.getUniId()).subscribe(result -> {
                SceneHelper.deleteScene(activity, sceneItem);
                reloadScenes();
                activity.dismissLoading();
            }, new FgErrorCallback(this));
            return;
        }
        SceneHelper.deleteScene(this.activity, sceneItem);
        reloadScenes();
    }

    void renameScene(final SceneItem sceneItem) {
        this.activity.showInputDialog("", getString(R.string.input_scene_name), sceneItem.getName(), str -> {
            // Empty trimmed input shows a toast and reopens the dialog. In remote mode the stored
            // name is the sceneName the server returns, not the typed text. In local mode the
            // typed text is stored as entered, without trimming.
            if (str.trim().equals("")) {
                Toast.makeText(this.activity, getString(R.string.input_group_name_null), Toast.LENGTH_SHORT).show();
                renameScene(sceneItem);
            } else if (AppSettings.getInstance().isRemoteMode()) {
                this.activity.showProgress();
                CloudApi.uploadSceneFileNamed(sceneItem, str).subscribe(sOSceneItem -> {
                    sceneItem.setName(sOSceneItem.sceneName);
                    SceneHelper.updateScene(activity, sceneItem);
                    listAdapter.notifyDataSetChanged();
                    activity.dismissLoading();
                    ConnectionManager.getInstance().updateWidgetsForScene(sceneItem);
                }, new FgLoadErrorCallback(this));
            } else {
                sceneItem.setName(str);
                SceneHelper.updateScene(activity, sceneItem);
                listAdapter.notifyDataSetChanged();
                ConnectionManager.getInstance().updateWidgetsForScene(sceneItem);
            }
        });
    }

    void showGroupChooser(BaseDeviceInfo baseDeviceInfo) {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        // After a reload groupList starts with the All devices entry, so a size above 1 means at
        // least one real group exists. Only editable groups are listed, numbered from 0 in list
        // order. With no real groups the activity's add-group flow runs instead.
        if (this.groupList.size() > 1) {
            int i = 0;
            Iterator<GroupInfo> it = this.groupList.iterator();
            while (it.hasNext()) {
                GroupInfo groupInfo = it.next();
                if (groupInfo.isEditable()) {
                    arrayList.add(new ListValueItem(i, groupInfo.getName(), groupInfo));
                    i++;
                }
            }
            ActionSheetPopup b = new ModelSelectListener(this, this.activity, baseDeviceInfo);
            b.setItems(arrayList);
            b.showAtLocation(this.rootView);
            return;
        }
        this.activity.addGroupForDevice(baseDeviceInfo);
    }

    void removeDeviceFromGroup(final BaseDeviceInfo baseDeviceInfo, final GroupInfo groupInfo) {
        // In remote mode the device's MAC is sent in addGroupDevices with an empty
        // deleteGroupDevices list, and DeviceManager.addDeviceToGroup plus the membership refresh
        // run only after the call succeeds. Local mode does both at once.
        if (AppSettings.getInstance().isRemoteMode()) {
            this.activity.showProgress();
            SOGroupAddDelete sOGroupAddDelete = new SOGroupAddDelete();
            sOGroupAddDelete.groupUniID = groupInfo.getUniId();
            sOGroupAddDelete.groupName = groupInfo.getName();
            sOGroupAddDelete.deleteGroupDevices = new ArrayList<>();
            sOGroupAddDelete.addGroupDevices = new ArrayList<>();
            sOGroupAddDelete.addGroupDevices.add(baseDeviceInfo.getMacAddress());
            CloudApi.updateGroupDevices(sOGroupAddDelete).subscribe(result -> {
                DeviceManager.addDeviceToGroup(activity, baseDeviceInfo, groupInfo);
                refreshDeviceGroups();
                activity.dismissLoading();
            }, new FetchErrorHandler(this));
            return;
        }
        DeviceManager.addDeviceToGroup(this.activity, baseDeviceInfo, groupInfo);
        refreshDeviceGroups();
    }

    private void refreshDeviceGroups() {
        // Groups with recDate 0, which is how the built-in All devices entry is made, get the
        // whole deviceList object. Every other group has its members matched from storage against
        // deviceList again.
        Iterator<GroupInfo> it = this.groupList.iterator();
        while (it.hasNext()) {
            GroupInfo groupInfo = it.next();
            ArrayList<BaseDeviceInfo> arrayList = this.deviceList;
            if (groupInfo.getRecDate() != 0L) {
                arrayList = DeviceManager.findGroupDevices(this.activity, groupInfo.getUniId(), this.deviceList);
            }
            groupInfo.setDevices(arrayList);
        }
        this.listAdapter.notifyDataSetChanged();
    }

    private void updateGroupDevices(GroupInfo groupInfo, ArrayList<BaseDeviceInfo> arrayList) {
        // The new members are set on the group object first, so DeviceManager.refreshGroupDevices
        // sees them.
        groupInfo.setDevices(arrayList);
        DeviceManager.refreshGroupDevices(this.activity, groupInfo);
        this.listAdapter.notifyDataSetChanged();
    }

    void changeGroupDevices(final GroupInfo groupInfo, final ArrayList<BaseDeviceInfo> arrayList) {
        // Membership is compared with contains, which uses equals. MACs that are new in the
        // selection go to addGroupDevices, and current members missing from it go to
        // deleteGroupDevices. For current [A, B] and selected [B, C] the request adds [C] and
        // deletes [A]. The local list is replaced only after the server call succeeds.
        if (AppSettings.getInstance().isRemoteMode()) {
            this.activity.showProgress();
            ArrayList<String> arrayList2 = new ArrayList<>();
            ArrayList<String> arrayList3 = new ArrayList<>();
            for (BaseDeviceInfo baseDeviceInfo : arrayList) {
                if (!groupInfo.getDevices().contains(baseDeviceInfo)) {
                    arrayList2.add(baseDeviceInfo.getMacAddress());
                }
            }
            for (BaseDeviceInfo baseDeviceInfo2 : groupInfo.getDevices()) {
                if (!arrayList.contains(baseDeviceInfo2)) {
                    arrayList3.add(baseDeviceInfo2.getMacAddress());
                }
            }
            SOGroupAddDelete sOGroupAddDelete = new SOGroupAddDelete();
            sOGroupAddDelete.groupName = groupInfo.getName();
            sOGroupAddDelete.groupUniID = groupInfo.getUniId();
            sOGroupAddDelete.addGroupDevices = arrayList2;
            sOGroupAddDelete.deleteGroupDevices = arrayList3;
            CloudApi.updateGroupDevices(sOGroupAddDelete).subscribe(result -> {
                updateGroupDevices(groupInfo, arrayList);
                activity.dismissLoading();
            }, new FragmentRequestErrorHandler(this));
            return;
        }
        updateGroupDevices(groupInfo, arrayList);
    }

    void deleteDevice(final BaseDeviceInfo baseDeviceInfo) {
        // Without an account the device is removed from the local store and this list only.
        if (!AppSettings.getInstance().isRemoteMode()) {
            DeviceManager.removeDeviceInfo(baseDeviceInfo.getMacAddress(), activity);
            deviceList.remove(baseDeviceInfo);
            ConnectionManager.getInstance().removeDevice(baseDeviceInfo);
            listAdapter.notifyDataSetChanged();
            return;
        }
        // In remote mode the cloud removal comes first. The local store, deviceList and
        // ConnectionManager are updated only on success, in the same order as the local path, and
        // DeleteFailedCallback handles failures.
        this.activity.showToast(getString(R.string.txt_Loading));
        CloudApi.removeDevice(baseDeviceInfo.getMacAddress()).subscribe(result -> {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.delete_successful, Toast.LENGTH_SHORT).show();
            DeviceManager.removeDeviceInfo(baseDeviceInfo.getMacAddress(), activity);
            deviceList.remove(baseDeviceInfo);
            ConnectionManager.getInstance().removeDevice(baseDeviceInfo);
            listAdapter.notifyDataSetChanged();
        }, new DeleteFailedCallback(this));
    }

    void handleRequestError(RequestErrorException requestErrorException) {
        // Stores the error in ConnectionManager; updateStatusHeader shows its message when the
        // login status is 3.
        ConnectionManager.getInstance().setRequestError(requestErrorException);
    }

    void sendDevicePowerCommand(final BaseDeviceInfo p, final boolean isOn) {
        // Locally connected devices get the raw power bytes, and their cached power state and
        // widgets change at once without waiting for a reply. Remote-only devices get the same
        // bytes hex-encoded in one SODataCommandItem, and the cached state changes only if the
        // cloud returns true and the device has state. Any other status sends nothing.
        byte[] command = CommandBuilder.buildPowerCommand(isOn, false);
        if (p.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineLocal)) {
            ConnectionManager.getInstance().sendRawToDevice(p, command);
            p.setPowerOn(isOn);
            ConnectionManager.getInstance().updateWidgetsForDevice(p);
            listAdapter.notifyDataSetChanged();
        } else if (p.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            this.activity.showToast(this.activity.getString(R.string.txt_Loading));
            ArrayList<SODataCommandItem> commandItems = new ArrayList<>();
            SODataCommandItem commandItem = new SODataCommandItem();
            commandItem.macAddress = p.getMacAddress();
            commandItem.hexData = ByteEncoder.bytesToHex(command);
            commandItems.add(commandItem);
            CloudApi.sendCommandBatch(commandItems).subscribe(bool -> {
                activity.dismissLoading();
                if (bool && p.getDeviceState() != null) {
                    p.setPowerOn(isOn);
                }
                ConnectionManager.getInstance().updateWidgetsForDevice(p);
                listAdapter.notifyDataSetChanged();
            }, new DevicePowerErrorHandler(this));
        }
    }

    public void registerObserver() {
        NetworkInfo networkInfo = new NetworkInfo(getContext());
        // The observer is added before the device load starts, so update receives that load's
        // notifications.
        ConnectionManager.getInstance().addObserver(this);
        ConnectionManager.getInstance().startLoadDevices(networkInfo.getUserId());
        this.activity.isLoggedIn();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before onCreateView and onViewCreated, which both rely on activity already being
        // set.
        this.activity = (ActivityMain) getActivity();
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Device-state and device-list changes both fall through to refreshDeviceGroups at the
        // end, the list change after rebuilding deviceList. A loading change clears the adapter's
        // loading flag only once local loading is Finished and then returns, as do all other
        // notifications. obj must be non-null.
        if (obj.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged)) {
            this.listAdapter.notifyDataSetChanged();
        } else if (obj.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceListChanged)) {
            refreshDeviceList();
        } else if (obj.equals(ConnectionManager.NotifyChangedType.NotifyChangedType_IsLoadingChanged) && ConnectionManager.getInstance().getLocalLoadingStatus() == ConnectionManager.LocalLoadingStatus.LocalLoadingStatus_Finished) {
            this.listAdapter.setLoading(false);
            if (this.deviceList.size() < 1) {
                NetworkInfo networkInfo = new NetworkInfo(getContext());
                // The message is shown only when no device was found, the phone is on a device's
                // access point, and the phone's address equals this exact literal.
                if (this.activity.isLoggedIn() && "10.10.123.2".equals(networkInfo.getIpAddress())) {
                    this.activity.showSnackbar(this.rootView, R.string.unknown_device_370);
                }
                return;
            } else {
                return;
            }
        } else {
            return;
        }
        refreshDeviceGroups();
    }

    public void clearAdapter() {
        // Delegates to the adapter's refreshTheme, so listAdapter must already exist.
        this.listAdapter.refreshTheme();
    }
}
