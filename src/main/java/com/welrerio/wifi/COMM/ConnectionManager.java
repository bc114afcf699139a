/*
 * A process-wide singleton, created by init and fetched by getInstance, that builds a table of
 * devices keyed by MAC address from two sources. One source is a local DeviceDiscover scan, whose
 * results arrive through the listener callbacks and addModule; the other is the cloud device list,
 * merged by updateRemoteDevices. startLoadDevices is the entry point: it resets all state,
 * registers a connectivity receiver, picks a login or cloud-load path from saved settings, then
 * starts the local scan. Per-MAC local connections live in clientMap and are opened by
 * connectLocalDevice, and the static deviceLock guards that map and devicesByMac. Changes reach
 * the UI as java.util.Observable notifications carrying a NotifyChangedType and as EventBus
 * events, while home-screen widget records are refreshed on an RxJava io thread.
 */
package com.welrerio.wifi.COMM;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.PrefixedConnection;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.LwlEventBus.EventBus;
import com.welrerio.wifi.LwlEventBus.SceneEvent;
import com.welrerio.wifi.LwlEventBus.Subscribe;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.WidgetConfigDao;

import app.wifi.network.WifiNetworkInfo;

import welrerio.wifi.library.model.Module;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;

/**
 * Observers receive a NotifyChangedType as the argument of update, and DeviceDiscover calls back
 * into the three listener methods.
 */
public class ConnectionManager extends Observable implements DeviceDiscover.DiscoverListener {
    /**
     * Replaced on every init call and null until the first one, so getInstance returns null before
     * init.
     */
    private static ConnectionManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Builds a fresh instance under instanceLock and takes the user ID from the login response,
     * where a null response gives an empty ID. The constructor runs before initUser, so field
     * initializers such as clientListener are done before the instance registers on EventBus.
     */
    public static void init(LoginResponse loginResponse) {
        synchronized (instanceLock) {
            instance = new ConnectionManager();
            String userID = "";
            if (loginResponse != null) {
                userID = loginResponse.userUniID;
            }

            instance.initUser(userID);
        }
    }

    /**
     * Registering on EventBus is what routes SceneEvent posts to onSceneChange.
     */
    private void initUser(String userId) {
        this.userId = userId;
        CrashReport.setUserId(this.userId);
        EventBus.getInstance().register(this);
    }

    /**
     * Reads the field without instanceLock.
     */
    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Registered in startLoadDevices and unregistered in reset; null while none is registered.
     */
    private WifiChangeBroadcastReceiver wifiChangeReceiver;

    /**
     * Last cloud error handed to setRequestError. It stays null until then, and getRequestError
     * builds a code -99 error in that case.
     */
    private RequestErrorException requestError;

    /**
     * The running local scan. onCompleted clears it only when the finishing scan is this same
     * object.
     */
    private DeviceDiscover localDiscoverer;
    private String userId;

    /**
     * Alias for this, used by several methods and lambdas; it refers to the same object
     * throughout.
     */
    ConnectionManager manager = this;

    /**
     * One DeviceConnection per MAC, in insertion order. The connection methods hold deviceLock
     * when reading or writing it, and reset swaps in a new map instead of clearing the old one.
     */
    private LinkedHashMap<String, DeviceConnection> clientMap = new LinkedHashMap<>();
    /**
     * The device table keyed by MAC. addModule adds entries from the local scan or from a cloud
     * record carrying a local IP, updateRemoteDevices adds entries from the cloud list, and reset
     * replaces the table with an empty map.
     */
    HashMap<String, BaseDeviceInfo> devicesByMac = new HashMap<String, BaseDeviceInfo>();

    /**
     * SSID captured when loading started. The Wi-Fi receiver compares against it ignoring case,
     * and updateRemoteDevices uses it to decide whether a cloud device sits on the same router.
     */
    private String currentSsid = "";

    /**
     * Set by the Wi-Fi receiver on loss or change of network and cleared only by startLoadDevices.
     */
    private boolean wifiChanged = false;

    /**
     * Values this class writes: 0 after a successful cloud load or when no login is available; 1
     * for a saved login without a saved SSID or for error code 401; 2 for error code -1; 3 for any
     * other error code.
     */
    private int loginStatus = 0;

    private LocalLoadingStatus localLoadingStatus = LocalLoadingStatus.LocalLoadingStatus_Finished;
    private RemoteLoginStatus remoteLoginStatus = RemoteLoginStatus.RemoteLoginStatus_Logining;

    private RemoteLoadDevicesStatus remoteLoadDevicesStatus = RemoteLoadDevicesStatus.RemoteLoadDevicesStatus_LoadedSuccess;

    /**
     * Static, so it is shared by every instance init creates; it guards devicesByMac and
     * clientMap.
     */
    static final Object deviceLock = new Object();

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the manager, and
     * delayed tasks run there.
     */
    private Handler handler = new Handler();
    /**
     * Holds at most one pending DeliverIpTask per MAC; postDelayedRemoval replaces an older one
     * and reset cancels them all.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    private void addModule(Module module) {
        boolean changed = false;
        BaseDeviceInfo deviceInfo;
        synchronized (deviceLock) {
            deviceInfo = devicesByMac.get(module.getMacAddress());
            if (deviceInfo == null) {
                deviceInfo = createDeviceInfo(module);
                devicesByMac.put(deviceInfo.getMacAddress(), deviceInfo);
                changed = true;
            } else if (deviceInfo.getLocalStatus() != BaseDeviceInfo.ConnectionStatusLocal.LocalConnected &&
                    deviceInfo.getLocalStatus() != BaseDeviceInfo.ConnectionStatusLocal.LocalConnecting &&
                    !deviceInfo.getIpAddress().equalsIgnoreCase(module.getIpAddress())) {
                changed = true;
            }
            // Marks the device online in its stored record whether or not anything changed.
            DeviceManager.setDeviceOnline(deviceInfo, true);
        }

        // Runs outside deviceLock. Devices that report a fixed module keep their address and get
        // no task. For a new record createDeviceInfo already set this IP, so the assignment
        // repeats it.
        if (changed && !deviceInfo.hasFixedModule()) {
            deviceInfo.setIpAddress(module.getIpAddress());
            postDelayedRemoval(deviceInfo.getMacAddress(), 0);
        }

        // Sent on every call, even when nothing changed.
        notifyChanged(NotifyChangedType.NotifyChangedType_DeviceListChanged);
    }

    /**
     * Builds a record for a scanned module. When the MAC was saved before, the type, custom name
     * and LED version come from the stored DeviceInfo. Otherwise it passes 0 as the type with no
     * stored record and sets LED version 0.
     */
    public BaseDeviceInfo createDeviceInfo(Module module) {
        BaseDeviceInfo deviceInfo;
        String ip = module.getIpAddress();
        String mac = module.getMacAddress();
        DeviceInfo savedDi = DeviceManager.getDeviceInfo(mac, App.getInstance());
        int version;
        if (savedDi != null) {
            deviceInfo = DeviceFactory.createDevice(savedDi.getDeviceType(), savedDi);
            deviceInfo.setCustomName(savedDi.getDeviceName());
            version = savedDi.getLedVersionNum();
            deviceInfo.setLedVersion(version);
        } else {
            version = 0;
            deviceInfo = DeviceFactory.createDevice(version, null);
            deviceInfo.setLedVersion(version);
        }
        deviceInfo.setIpAddress(ip);
        deviceInfo.setMacAddress(mac);
        deviceInfo.setModuleType(module.getModuleId());
        return deviceInfo;
    }

    /**
     * Builds a record for a cloud module, always taking the type from the cloud item. The stored
     * record may be null; when present it supplies the custom name and is flagged as a cloud
     * device. The IP is left empty, because the cloud item's local address is used only through
     * handleRemoteFoundDevice.
     */
    public BaseDeviceInfo createDeviceInfo(SOModuleItem moduleItem) {
        String mac = moduleItem.macAddress;
        DeviceInfo savedDi = DeviceManager.getDeviceInfo(mac, App.getInstance());
        BaseDeviceInfo deviceInfo = DeviceFactory.createDevice(moduleItem.deviceType, savedDi);
        deviceInfo.setMacAddress(mac);
        if (savedDi != null) {
            deviceInfo.setCustomName(savedDi.getDeviceName());
            savedDi.setCloud(true);
        }
        deviceInfo.setLedVersion(moduleItem.ledVersionNum);
        deviceInfo.setModuleType(moduleItem.moduleID);
        deviceInfo.setIpAddress("");
        return deviceInfo;
    }

    /**
     * Tears down everything a load started, in an order that keeps callbacks from re-entering.
     * Pending tasks are cancelled, the scanner loses its listener before it is aborted, and each
     * connection loses its listener before it is closed. The receiver is unregistered last, and
     * failures there are only printed.
     */
    public synchronized void reset() {
        synchronized (ConnectionManager.class) {
            for (Runnable runnable : pendingRunnables.values()) {
                handler.removeCallbacks(runnable);
            }
            pendingRunnables = new HashMap<>();
        }

        if (localDiscoverer != null) {
            localDiscoverer.setListener(null);
            localDiscoverer.abort2();
            localDiscoverer = null;
        }

        LinkedHashMap<String, DeviceConnection> tempClientMap;
        synchronized (deviceLock) {
            tempClientMap = this.clientMap;
            if (tempClientMap == null) {
                return;
            }

            for (DeviceConnection deviceConnection : clientMap.values()) {
                deviceConnection.setStateListener(null);
                deviceConnection.closeClient();
            }

            // Fresh maps rather than clear(), so a view taken earlier still reflects the old
            // contents. One example is the collection loadRemoteDevices hands to its failure
            // callback.
            this.clientMap = new LinkedHashMap<>();
            devicesByMac = new HashMap<>();
        }
        if (wifiChangeReceiver != null) {
            try {
                App.getInstance().unregisterReceiver(wifiChangeReceiver);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            wifiChangeReceiver = null;
        }
    }

    /**
     * Posted on EventBus whenever setLoginStatus receives a value different from the stored one;
     * it carries no data.
     */
    public static class LoginChangedEvent {
        public LoginChangedEvent() {
        }
    }

    /**
     * Example: with stored status 0, setRequestError for code 401 calls this with 1. That posts
     * LoginChangedEvent, sets the remote status to UnLogin (sending IsLoadingChanged, then
     * RemoteLoginStatusChanged) and finally stores 1.
     */
    public void setLoginStatus(int loginStatus) {
        if (this.loginStatus != loginStatus) {
            EventBus.getInstance().post(new LoginChangedEvent());
        }
        // This tests the new value. Entering state 1 sets remote status to UnLogin before the new
        // value is stored.
        if (loginStatus == 1) {
            getInstance().setRemoteLoginStatus(RemoteLoginStatus.RemoteLoginStatus_UnLogin);
        }
        this.loginStatus = loginStatus;
    }

    public void setLocalLoadingStatus(LocalLoadingStatus status) {
        this.localLoadingStatus = status;
        notifyChanged(NotifyChangedType.NotifyChangedType_IsLoadingChanged);
    }

    /**
     * setChanged must come first, otherwise java.util.Observable.notifyObservers delivers nothing.
     */
    public void notifyChanged(ConnectionManager.NotifyChangedType notifyChangedType) {
        setChanged();
        notifyObservers(notifyChangedType);
    }

    /**
     * Saves the current SSID and local IP, then posts a sticky NetworkCheckEvent, so subscribers
     * that register later still get the latest DeviceUtils.isDeviceNetwork result.
     */
    public void postWifiState() {
        WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
        saveWifiInfo(network);
        boolean isWifiDevice = DeviceUtils.isDeviceNetwork(network);
        EventBus.getInstance().postSticky(new NetworkCheckEvent(isWifiDevice));
    }

    public void setRemoteLoadDevicesStatus(RemoteLoadDevicesStatus status) {
        this.remoteLoadDevicesStatus = status;
        notifyChanged(NotifyChangedType.NotifyChangedType_IsLoadingChanged);
    }

    /**
     * Sends two notifications in a fixed order: IsLoadingChanged first, then
     * RemoteLoginStatusChanged.
     */
    public void setRemoteLoginStatus(RemoteLoginStatus remoteLoginStatus) {
        this.remoteLoginStatus = remoteLoginStatus;

        notifyChanged(NotifyChangedType.NotifyChangedType_IsLoadingChanged);
        notifyChanged(NotifyChangedType.NotifyChangedType_RemoteLoginStatusChanged);
    }

    /**
     * Fetches the account's bound devices from the cloud. When isNetworkReady reports true for the
     * current Wi-Fi, nothing is requested and the load status is left unchanged. On success the
     * login status becomes 0, the list is merged and the status becomes LoadedSuccess. On failure
     * LoadDevicesFailedCallback gets this manager and the live values view of the table as it was
     * when the request started.
     */
    void loadRemoteDevices() {
        if (isNetworkReady()) return;
        final Collection<BaseDeviceInfo> tempDevices = devicesByMac.values();
        setRemoteLoadDevicesStatus(RemoteLoadDevicesStatus.RemoteLoadDevicesStatus_LoadingDevices);
        CloudApi.loadBindDevices().subscribe(modules -> {
            setLoginStatus(0);
            updateRemoteDevices(modules);
            setRemoteLoadDevicesStatus(RemoteLoadDevicesStatus.RemoteLoadDevicesStatus_LoadedSuccess);
        }, new LoadDevicesFailedCallback(this, tempDevices));
    }

    /**
     * Merges the cloud list. An unknown MAC gets a new record, every listed device is saved with
     * DeviceManager.saveDevice, and the cloud's remote status and non-empty name overwrite the
     * local ones. Devices absent from the list are left as they are.
     */
    private void updateRemoteDevices(List<SOModuleItem> removeModules) {
        synchronized (deviceLock) {
            for (SOModuleItem moduleItem : removeModules) {
                BaseDeviceInfo info = devicesByMac.get(moduleItem.macAddress);
                if (info == null) {
                    info = createDeviceInfo(moduleItem);

                    manager.devicesByMac.put(info.getMacAddress(), info);
                }

                DeviceManager.saveDevice(info, App.getInstance(), true);

                info.setRemoteStatus(moduleItem.isOnline ?
                        BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine :
                        BaseDeviceInfo.ConnectionStatusRemote.RemoteOffLine);
                if (!TextUtils.isEmpty(moduleItem.deviceName)) {
                    info.setCustomName(moduleItem.deviceName);
                }

                AppLog.logDebug("远程设备:" + info.getMacAddress() + "     " + ((info.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) ? "在线" : "离线"));


                // An online cloud device not yet found locally, whose router SSID matches the
                // current one ignoring case, is treated as reachable on this network. After 200 ms
                // its cloud-reported local IP is fed into addModule as if the scan had found it.
                if (moduleItem.isOnline && info.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound && moduleItem.routerSSID != null && moduleItem.routerSSID.equalsIgnoreCase(currentSsid)) {
                    if (moduleItem.localIP != null) {
                        App.getMainHandler().postDelayed(() -> handleRemoteFoundDevice(moduleItem), 200);
                    }
                }
            }
        }

        // Widgets get a snapshot of all devices in the table, not only those in the cloud list.
        updateWidgetsForDevices(new ArrayList<>(devicesByMac.values()));

        AppLog.logDebug("onLoadRemoteDevicesSuccessful.....");

        notifyChanged(NotifyChangedType.NotifyChangedType_DeviceListChanged);
        // State queries start one second after the list notification.
        App.getMainHandler().postDelayed(() -> refreshRemoteDeviceStates(), 1000);
    }

    /**
     * Asks the cloud for the state of every device that is online remotely but not connected
     * locally. The list is copied under deviceLock so the network calls run without holding it.
     * One handshake command is built and reused for all devices.
     */
    private void refreshRemoteDeviceStates() {
        ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
        synchronized (deviceLock) {
            for (BaseDeviceInfo info : manager.devicesByMac.values()) {
                if ((info.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) &&
                        (info.getLocalStatus() != BaseDeviceInfo.ConnectionStatusLocal.LocalConnected)) {
                    devices.add(info);
                }
            }
        }
        byte[] handshakeCommand = CommandBuilder.buildHandshakeCommand();
        for (BaseDeviceInfo deviceInfo : devices) {
            // A device whose state comes from a local request is skipped, so cloud answers do not
            // overwrite it.
            if (deviceInfo.getDeviceState() != null && deviceInfo.getDeviceState().isLocalRequest()) {
                continue;
            }
            CloudApi.sendRequestCommand(deviceInfo.getMacAddress(), handshakeCommand, 14).subscribe(response -> {
                byte[] r = ByteEncoder.encode(response);
                DeviceState deviceState = CommandBuilder.CommandParser.parseDeviceState(r, true);
                // Checked again on reply, because a local request may have set the state while the
                // cloud call was in flight. Replies that parse to a null state are dropped.
                if (deviceState != null && (deviceInfo.getDeviceState() == null || !deviceInfo.getDeviceState().isLocalRequest())) {
                    AppLog.logDebug("loadSendCommandAnsyByMacAddress OK:" + deviceInfo.getMacAddress());
                    deviceInfo.setDeviceState(deviceState);
                    manager.notifyChanged(NotifyChangedType.NotifyChangedType_DeviceStateChanged);
                }
            }, new DeviceStateFailedCallback(this, deviceInfo));
        }
    }

    /**
     * Uses the account ID and password stored in AppSettings, or empty strings when absent. It
     * reports Logining before the request, and ConnectionLoginCallback receives the outcome.
     */
    private void loginWithSavedAccount() {
        Log.e("Connection" ,"从manager登录");
        String account = AppSettings.getInstance().getString("AccountUserID", "");
        String password = AppSettings.getInstance().getString("AccountUserPwd", "");
        setRemoteLoginStatus(RemoteLoginStatus.RemoteLoginStatus_Logining);
        App.getInstance().login(account, password, new ConnectionLoginCallback(this));
    }

    /**
     * Scans the LAN only when Wi-Fi is connected; otherwise no scanner exists and the loading
     * status is left as it was. A SocketException from the start is only printed, and the status
     * still becomes Discoverying because that assignment follows the try block.
     */
    private void startLocalDiscovery() {
        WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
        saveWifiInfo(network);
        if (network.isConnected()) {
            localDiscoverer = new DeviceDiscover(network.getLocalIp());
            localDiscoverer.setListener(this);
            try {
                localDiscoverer.startDeepDiscover();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            manager.setLocalLoadingStatus(LocalLoadingStatus.LocalLoadingStatus_Discoverying);
        }
    }

    /**
     * reset runs first, so the previous receiver, scanner, connections and table are gone before
     * the new receiver is registered and the new SSID stored. Then one of four paths is chosen
     * from saved settings. Saved SSID and login: LoginSuccess plus a cloud load. Saved login
     * without SSID: login status 1. No saved login but auto-login with a saved account: a fresh
     * login. Otherwise: status 0. Local discovery starts last on every path.
     */
    public void startLoadDevices(String currentSsid) {
        AppLog.logDebug("ConnectionManager startLoadDevices:curSSID" + currentSsid);
        reset();
        this.currentSsid = currentSsid;
        wifiChanged = false;

        AppLog.logDebug("ConnectionManager 开始监听网络是否发生改变");

        wifiChangeReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            App.getInstance().registerReceiver(wifiChangeReceiver, receiverFilter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String savedSsid = AppSettings.getInstance().getSavedSsid();
        LoginResponse savedLogin = AppSettings.getInstance().getLoginResponse();
        if (!TextUtils.isEmpty(savedSsid) && savedLogin != null) {
            setRemoteLoginStatus(RemoteLoginStatus.RemoteLoginStatus_LoginSuccess);
            loadRemoteDevices();
        } else if (savedLogin != null && TextUtils.isEmpty(savedSsid)) {
            setLoginStatus(1);
        } else if (AppSettings.autoLogin && AppSettings.getInstance().hasSavedAccount()) {
            loginWithSavedAccount();
        } else {
            setLoginStatus(0);
        }

        startLocalDiscovery();

        AppLog.logDebug("ConnectionManager startLoadDevices End");
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(DeviceDiscover deviceDiscover, int i) {

    }

    /**
     * Detaches and stops the finished scanner. The field is cleared only when it still points at
     * this scanner, so a scan ending after reset or a restart does not drop the newer one.
     */
    @Override
    public void onCompleted(DeviceDiscover deviceDiscover, HashMap<String, Module> hashMap) {
        deviceDiscover.setListener(null);
        deviceDiscover.abort2();
        if (localDiscoverer == deviceDiscover) {
            localDiscoverer = null;
        }
        manager.setLocalLoadingStatus(LocalLoadingStatus.LocalLoadingStatus_Finished);
    }

    /**
     * Each module the scan finds goes straight into addModule.
     */
    @Override
    public void onDeviceFound(DeviceDiscover deviceDiscover, Module module) {
        AppLog.logDebug("ConnectionManager onFoundModule by DeviceDiscover:" + module.getMacAddress() + "," + module.getIpAddress());
        addModule(module);
    }

    /**
     * Wraps a cloud record's MAC, local IP and module ID in a Module, so it takes the same path as
     * a scanned device.
     */
    private void handleRemoteFoundDevice(SOModuleItem moduleItem) {
        Module mod = new Module();
        mod.setMacAddress(moduleItem.macAddress);
        mod.setIpAddress(moduleItem.localIP);
        mod.setModuleId(moduleItem.moduleID);
        AppLog.logDebug("ConnectionManager onFoundLocalDeviceFromRemote:" + mod.getMacAddress() + "," + mod.getIpAddress());
        addModule(mod);
    }


    public void saveWifiInfo(WifiNetworkInfo network) {
        String ssid = network.getSsid();
        // Networks whose SSID starts with "LEDnet" are not saved as the home network. WifiNetworkInfo
        // must return a non-null SSID, because this line calls startsWith on it.
        if (!ssid.startsWith("LEDnet")) {
            AppSettings.getInstance().saveSsid(ssid);
            AppSettings.getInstance().saveLocalIp(network.getLocalIp() + "");
        }
    }

    /**
     * Opens a fresh local connection to a known device and ignores an unknown MAC. Any earlier
     * connection for the same MAC is closed first, so clientMap keeps one connection per MAC. The
     * device is marked LocalConnecting right after connect is called, and the outcome arrives
     * through clientListener.
     */
    public void connectLocalDevice(String macAddress) {
        synchronized (deviceLock) {
            BaseDeviceInfo device = devicesByMac.get(macAddress);
            if (device == null) {
                return;
            }
            DeviceConnection deviceConnection = clientMap.get(device.getMacAddress());
            if (deviceConnection != null) {
                deviceConnection.closeClient();
            }
            DeviceConnection newConnection = new PrefixedConnection(device.getIpAddress(), device);
            newConnection.setStateListener(clientListener);
            newConnection.connect();
            device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnecting);
            clientMap.put(device.getMacAddress(), newConnection);
            AppLog.logDebug("连接LEDControllerClient ip:" + device.getIpAddress() + "   mac:" + device.getMacAddress() + ",tryCount:" + device.getExtraFlags());
            notifyChanged(NotifyChangedType.NotifyChangedType_DeviceStateChanged);
        }
    }

    /**
     * Schedules a DeliverIpTask for the MAC on the manager's handler, cancelling any task still
     * pending for it, so repeated calls within the delay leave only the latest. With delayMillis 0
     * the task runs on a later turn of the handler's Looper, not inline.
     */
    public void postDelayedRemoval(String macAddress, long delayMillis) {
        synchronized (ConnectionManager.this) {
            final Runnable oldRunnable = pendingRunnables.get(macAddress);
            if (oldRunnable != null) {
                handler.removeCallbacks(oldRunnable);
                pendingRunnables.remove(macAddress);
            }

            final DeliverIpTask runnable = new DeliverIpTask(ConnectionManager.this, macAddress);

            handler.postDelayed(runnable, delayMillis);

            pendingRunnables.put(macAddress, runnable);
        }
    }

    /**
     * One listener instance is set on every connection connectLocalDevice opens.
     */
    private DeviceConnection.StateListener clientListener = new LocalConnectListener(this);

    /**
     * Copies the flag into each open connection's sendStopped field; connections opened later do
     * not get it.
     */
    public void setClientsLoading(boolean clientsLoading) {
        synchronized (deviceLock) {
            if (clientMap == null) {
                return;
            }
            for (DeviceConnection deviceConnection : clientMap.values()) {
                deviceConnection.sendStopped = clientsLoading;
            }
        }
    }

    /**
     * Sends only over an existing local connection; with no connection for the MAC the command is
     * dropped without error.
     */
    public void sendRawToDevice(BaseDeviceInfo device, byte[] rawCommand) {
        synchronized (deviceLock) {
            DeviceConnection client = clientMap.get(device.getMacAddress());
            if (client != null) {
                client.sendData(rawCommand);
            }
        }
    }

    /**
     * Removes only the table entry; any connection for that MAC stays in clientMap.
     */
    public void removeDevice(BaseDeviceInfo deviceInfo) {
        devicesByMac.remove(deviceInfo.getMacAddress());
    }

    public DeviceConnection getClient(BaseDeviceInfo deviceInfo) {
        return clientMap.get(deviceInfo.getMacAddress());
    }

    public BaseDeviceInfo getDevice(String macAddress) {
        return devicesByMac.get(macAddress);
    }

    // 更新微件
    public void updateWidgetsForDevices(List<BaseDeviceInfo> times) {
        if (times == null) {
            return;
        }
        if (times.size() <= 0) {
            return;
        }
        // The input is copied before the background job, so later changes to the caller's list do
        // not reach it. On an io thread, each device's widget records, found by MAC, are
        // rewritten. When the device has a state, its title, display colour (via setSortOrder) and
        // power flag (via setHidden) are copied and the record is marked selected. Otherwise it is
        // marked unselected and its other fields are kept.
        ArrayList<BaseDeviceInfo> times2Update = new ArrayList<>(times);
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) ob -> {
            ArrayList<Integer> list4 = new ArrayList<>();
            WidgetConfigDao widgetConfigDao = WidgetConfigDao.getInstance();
            for (BaseDeviceInfo item : times2Update) {
                Iterable<SceneItemData> configs = widgetConfigDao.queryByChildId(item.getMacAddress());
                for (SceneItemData config : configs) {
                    boolean status4Widget = false;
                    if (item.getDeviceState() != null) {
                        status4Widget = true;
                        config.setTitle(item.getName());
                        config.setSortOrder(item.getDisplayColor());
                        config.setHidden(item.isPowerOn());
                    }
                    config.setSelected(status4Widget);
                    widgetConfigDao.save(config);
                    // Each index is collected once; for example, two devices both shown in widget
                    // 7 trigger a single refresh of 7.
                    if (!list4.contains(config.getIndex())) {
                        list4.add(config.getIndex());
                    }
                }
            }

            // After all records are saved, AppWidgetManager is told on the main thread to reload
            // the gv collection view of each collected widget.
            App.getMainHandler().post(() -> {
                for (Integer appWidgetId : list4) {
                    AppWidgetManager.getInstance(App.getInstance()).notifyAppWidgetViewDataChanged(appWidgetId, R.id.gv);
                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();

    }

    public void updateWidgetsForItems(List<GroupInfo> times) {
        if (times == null) {
            return;
        }
        if (times.size() <= 0) {
            return;
        }
        // Group widget records, found by the group's unique ID, take the group name as title and
        // are hidden when the group is not visible. Indexes are deduplicated and refreshed as for
        // devices.
        ArrayList<GroupInfo> times2Update = new ArrayList<>(times);

        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) ob -> {
            ArrayList<Integer> list4 = new ArrayList<>();
            WidgetConfigDao widgetConfigDao = WidgetConfigDao.getInstance();
            for (GroupInfo item : times2Update) {
                Iterable<SceneItemData> configs = widgetConfigDao.queryByChildId(item.getUniId());
                for (SceneItemData config : configs) {
                    config.setHidden(!item.isVisible());
                    config.setTitle(item.getName());
                    widgetConfigDao.save(config);

                    if (!list4.contains(config.getIndex())) {
                        list4.add(config.getIndex());
                    }
                }
            }

            App.getMainHandler().post(() -> {
                for (Integer appWidgetId : list4) {
                    AppWidgetManager.getInstance(App.getInstance()).notifyAppWidgetViewDataChanged(appWidgetId, R.id.gv);
                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Single-item wrapper around the list version, so the same null and empty checks apply.
     */
    public void updateWidgetsForDevice(BaseDeviceInfo deviceInfo) {
        ArrayList<BaseDeviceInfo> list = new ArrayList<>();
        list.add(deviceInfo);
        updateWidgetsForDevices(list);
    }

    public void updateWidgetsForItem(GroupInfo groupInfo) {
        ArrayList<GroupInfo> list = new ArrayList<>();
        list.add(groupInfo);
        updateWidgetsForItems(list);
    }

    public void updateWidgetsForScene(SceneItem sceneItem) {
        ArrayList<SceneItem> list = new ArrayList<>();
        list.add(sceneItem);
        updateWidgetsForScenes(list);
    }

    public void updateWidgetsForScenes(List<SceneItem> list) {
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        // Scene widget records, found by the scene's unique ID, take the scene name as title and
        // the scene file's MD5 as remark.
        ArrayList<SceneItem> list2 = new ArrayList<>(list);

        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) ob -> {
            ArrayList<Integer> list4 = new ArrayList<>();
            WidgetConfigDao widgetConfigDao = WidgetConfigDao.getInstance();
            for (SceneItem sceneItem : list2) {
                Iterable<SceneItemData> configs = widgetConfigDao.queryByChildId(sceneItem.getSceneUniId());
                for (SceneItemData config : configs) {
                    config.setTitle(sceneItem.getSceneName());
                    config.setRemark(sceneItem.getFileMd5());
                    widgetConfigDao.save(config);

                    if (!list4.contains(config.getIndex())) {
                        list4.add(config.getIndex());
                    }
                }
            }

            App.getMainHandler().post(() -> {
                for (Integer appWidgetId : list4) {
                    AppWidgetManager.getInstance(App.getInstance()).notifyAppWidgetViewDataChanged(appWidgetId, R.id.gv);
                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Receives SceneEvent through the EventBus registration made in initUser; an event without a
     * scene is ignored.
     */
    @Subscribe
    public void onSceneChange(SceneEvent sceneEvent) {
        SceneItem sceneItem = sceneEvent.scene;
        if (sceneItem == null) {
            return;
        }
        updateWidgetsForScene(sceneItem);
    }

    /**
     * Registered by startLoadDevices for CONNECTIVITY_ACTION; it decides whether the Wi-Fi has
     * changed since loading began.
     */
    public class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Loading began with a known SSID. Losing the network or Wi-Fi sets wifiChanged and
            // returns without posting. The same SSID, ignoring case, counts as no change, and any
            // other SSID sets the flag and goes on to postWifiState. Example: started on HomeNet,
            // now homenet, so nothing happens; now Office, so the flag is set and the state
            // posted.
            if (!currentSsid.isEmpty()) {
                if (activeNetworkInfo == null) {
                    AppLog.logDebug("网络不可用");
                    wifiChanged = true;
                    return;
                }
                WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
                String ssid = network.getSsid();
                saveWifiInfo(network);

                if (ssid.isEmpty()) {
                    AppLog.logDebug("WiFi未连接");
                    wifiChanged = true;
                    return;
                }

                if (ssid.equalsIgnoreCase(currentSsid)) {
                    return;
                }

                AppLog.logDebug("wifi变更为:" + ssid + " (原来:" + currentSsid + ")");
                wifiChanged = true;
            } else if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                WifiNetworkInfo network2 = new WifiNetworkInfo(App.getInstance());
                String ssid = network2.getSsid();
                saveWifiInfo(network2);

                if (ssid == null || ssid.isEmpty()) {
                    return;
                }
                AppLog.logDebug("wifi变更为:" + ssid + " (原来不可用)");
                wifiChanged = true;
            } else {
                return;
            }
            // Reached only when a different non-empty SSID was found.
            postWifiState();
        }
    }

    /**
     * Maps the error code to a login status: 401 gives 1, -1 gives 2, anything else gives 3. The
     * error is kept for getRequestError, and the argument must not be null because its code is
     * read.
     */
    public void setRequestError(RequestErrorException requestError) {
        this.requestError = requestError;
        if (requestError.getCode() == 401) {
            setLoginStatus(1);
        } else if (requestError.getCode() == -1) {
            setLoginStatus(2);
        } else {
            setLoginStatus(3);
        }
    }

    /**
     * Never returns null; with no stored error it builds a new one with code -99.
     */
    public RequestErrorException getRequestError() {
        if (requestError != null) {
            return requestError;
        }
        return new RequestErrorException(-99, "Uknown Error");
    }

    public LocalLoadingStatus getLocalLoadingStatus() {
        return localLoadingStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public RemoteLoginStatus getRemoteLoginStatus() {
        return remoteLoginStatus;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Also saves the current SSID and local IP as a side effect of the check.
     */
    public boolean isNetworkReady() {
        WifiNetworkInfo network2 = new WifiNetworkInfo(App.getInstance());
        saveWifiInfo(network2);
        return DeviceUtils.isDeviceNetwork(network2);
    }

    /**
     * Unlike initUser, this does not register on EventBus.
     */
    public void setUserIdOnly(String userId) {
        CrashReport.setUserId(userId);
        this.userId = userId;
    }

    public boolean isWifiChanged() {
        return wifiChanged;
    }

    /**
     * Drops devices never found locally, iterating a copy because removing from the map while
     * iterating its own view would throw. It then follows the same login branching as
     * startLoadDevices, except that a saved SSID and login load the cloud list without setting
     * LoginSuccess. No reset and no new scan happen.
     */
    public void refreshDevices() {
        synchronized (deviceLock) {
            ArrayList<BaseDeviceInfo> devicesClone = new ArrayList<>(manager.devicesByMac.values());
            for (BaseDeviceInfo device : devicesClone) {
                if (device.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalNotFound) {
                    manager.devicesByMac.remove(device.getMacAddress());
                }
            }
        }
        notifyChanged(NotifyChangedType.NotifyChangedType_DeviceListChanged);

        String savedSsid = AppSettings.getInstance().getSavedSsid();
        LoginResponse savedLogin = AppSettings.getInstance().getLoginResponse();
        if (!TextUtils.isEmpty(savedSsid) && savedLogin != null) {
            loadRemoteDevices();
        } else if (savedLogin != null && TextUtils.isEmpty(savedSsid)) {
            setLoginStatus(1);
        } else if (AppSettings.autoLogin && AppSettings.getInstance().hasSavedAccount()) {
            loginWithSavedAccount();
        } else {
            setLoginStatus(0);
        }
    }

    /**
     * The devices whose stored record is online: saved by a local connection or a cloud record,
     * and not cleared by a logout (SceneHelper.clearDeviceOnline).
     */
    public ArrayList<BaseDeviceInfo> getOnlineDevices() {
        ArrayList<BaseDeviceInfo> list = new ArrayList<>();
        for (BaseDeviceInfo deviceInfo : devicesByMac.values()) {
            if (deviceInfo.getDeviceInfo() != null && deviceInfo.getDeviceInfo().isOnline()) {
                list.add(deviceInfo);
            }
        }
        return list;
    }

    /**
     * Returns a copy, so callers can change it without touching the table.
     */
    public ArrayList<BaseDeviceInfo> getAllDevices() {
        return new ArrayList<>(devicesByMac.values());
    }

    /**
     * Sticky event from postWifiState; connected holds the DeviceUtils.isDeviceNetwork result.
     */
    public static class NetworkCheckEvent {
        public boolean connected;

        public NetworkCheckEvent(boolean connected) {
            this.connected = connected;
        }
    }

    /**
     * Discoverying while a scan runs; Finished at start and after onCompleted.
     */
    public enum LocalLoadingStatus {
        LocalLoadingStatus_Discoverying,
        LocalLoadingStatus_Finished
    }

    /**
     * loadRemoteDevices sets LoadingDevices and LoadedSuccess; the manager starts in
     * LoadedSuccess.
     */
    public enum RemoteLoadDevicesStatus {
        RemoteLoadDevicesStatus_LoadingDevices,
        RemoteLoadDevicesStatus_LoadedSuccess,
        RemoteLoadDevicesStatus_LoadFailed
    }

    public enum RemoteLoginStatus {             //远程登陆状态
        RemoteLoginStatus_UnLogin,              //未登陆
        RemoteLoginStatus_Logining,             //登陆中
        RemoteLoginStatus_LoginNetworkError,    //网络登陆失败
        RemoteLoginStatus_LoginPasswordError,   //登陆密码错误
        RemoteLoginStatus_LoginSuccess          //登陆成功
    }

    /**
     * The only argument type the manager passes to notifyObservers.
     */
    public enum NotifyChangedType {
        NotifyChangedType_DeviceStateChanged,           //设备状态发生改变
        NotifyChangedType_DeviceListChanged,            //设备列表发生改变
        NotifyChangedType_IsLoadingChanged,             //设备加载状态发生改变
        NotifyChangedType_RemoteLoginStatusChanged    //远程登陆状态发生改变
    }

}
