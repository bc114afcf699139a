/*
 * Android screen for switching a device's remote access on or off and managing the accounts bound
 * to it. onCreate reads the device from the intent extra "BaseDeviceInfo" and starts a task
 * against the device IP. The checkbox either starts a remote check task or closes remote control
 * through CloudApi, and the authorize button binds the module to the cloud. Task and request
 * callbacks fill the shared fields remoteState, userAccounts and requestError, and
 * refreshRemoteView redraws from them, so remoteState must be set before it runs. uploadDeviceLog
 * reads a device reply over TCP and attaches it to a crash report before it shows the result of an
 * authorization attempt.
 */
package com.welrerio.wifi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.Models.SOUserAccount;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.activity.NetworkDiagnoseForDevice.NetworkDiagnoseActivity;
import com.welrerio.wifi.adapter.UserAccountAdapter;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.bug.ConnectRemoteException;
import com.welrerio.wifi.bug.DeviceLogReport;
import com.welrerio.wifi.progress.ProgressTask;
import wifi.module.command.WifiModuleConfig;
import app.wifi.led.DeviceSocketClient;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ActivitySettingRemote extends ActivityBase implements View.OnClickListener {

    /**
     * Anchor view for the action-sheet popups.
     */
    private View rootView;
    private TextView remoteStatusView, authInfoView, appearanceView;
    private CheckBox openRemoteCheckBox;
    private Button authorButton;

    BaseDeviceInfo deviceInfo;
    private ListView accountListView;
    private UserAccountAdapter accountAdapter;
    /**
     * The adapter holds this same list, so loadAccounts clears and refills it in place rather than
     * replacing it.
     */
    List<SOUserAccount> userAccounts = new ArrayList<>();
    String deviceMac, deviceIp;
    /**
     * Logged-in account id read from settings key "AccountUserID"; it is compared against account
     * user names and against the mac passed to bindAccount.
     */
    private String userId = "";
    /**
     * Set back to 0 when a fresh authorization request starts and raised by one on each continued
     * check.
     */
    int authRetryCount = 0;

    /**
     * Its macId goes to bindModule, and an empty string is sent while it is null; connected and
     * linked drive refreshRemoteView.
     */
    WifiModuleConfig.TcpStatus remoteState;
    /**
     * Read by handleAuthResult for result 3, so it must be set before that result is handled.
     */
    RequestErrorException requestError;

    /**
     * Describes the module from deviceInfo and the phone's default time zone, then binds it with
     * the "OpenRemote" tag; on success it reloads the bound accounts and asks ConnectionManager to
     * refresh its devices.
     */
    private void authorizeRemote() {
        SOModuleItem module = new SOModuleItem();
        module.deviceType = deviceInfo.getDeviceType();
        module.ledVersionNum = deviceInfo.getLedVersion();
        module.moduleID = deviceInfo.getModuleType().moduleId;
        module.macAddress = deviceInfo.getMacAddress();
        module.deviceName = deviceInfo.getCustomName();
        TimeZone tz = TimeZone.getDefault();
        module.timeZoneID = tz.getID();
        // TimeZone returns milliseconds and the module stores seconds: a one-hour DST saving of
        // 3600000 becomes 3600, and a UTC+8 raw offset of 28800000 becomes 28800.
        module.dstOffset = tz.getDSTSavings() / 1000;
        module.rawOffset = tz.getRawOffset() / 1000;
        showLoading(getString(R.string.txt_Loading));
        String macId = remoteState != null ? remoteState.macId : "";
        CloudApi.bindModule(module, macId, "OpenRemote").subscribe(r -> {
            loadAccounts();
            ConnectionManager.getInstance().refreshDevices();
        }, new RemoteSettingsRequestErrorHandler(this));
    }

    /**
     * Offers a single choice with value 1; RemoteBindSelectListener receives the selection
     * together with the tapped account.
     */
    void showAccountOptions(SOUserAccount account) {
        ArrayList<ListValueItem> source = new ArrayList<>();
        source.add(new ListValueItem(1, getString(R.string.ETUserRemete_DeleteBound)));

        ActionSheetPopup popup = new RemoteBindSelectListener(this, context, account);
        popup.setItems(source);
        popup.showAtLocation(rootView);
    }

    /**
     * Unchecks the box and hides loading first. Modules that are not cloud capable show the result
     * right away; for the others the socket work runs inside an Observable under RxSchedulers, and
     * both the success and error paths end in handleAuthResult.
     */
    void uploadDeviceLog(String ipAddress, int authResult) {
        openRemoteCheckBox.setChecked(false);
        hideLoading();

        if (!this.deviceInfo.getModuleType().isCloudCapable()) {
            handleAuthResult(authResult);
            return;
        }
        // read the device log over TCP and attach it to a crash report
        RxSchedulers.applySchedulers(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            DeviceSocketClient client = new DeviceSocketClient(ipAddress);
            // Blocking connect to port 5577, one identify command, then close; the reply bytes are
            // decoded with the platform default charset.
            client.connect(5577);
            byte[] response = client.sendAndReceive(CommandBuilder.buildIdentifyCommand());
            client.close();
            emitter.onNext(new String(response));
        })).subscribe((Consumer<Object>) result -> {
            hideLoading();
            String log = (String) result;
            Log.e("size", "result = " + log);
            // The same value 108572 is used as the code of the ConnectRemoteException posted
            // below.
            CrashReport.setUserSceneTag(this, 108572);
            int length = log.length();
            // logs longer than 150 characters are stored as two entries
            if (length > 150) {
                CrashReport.putUserData(this, "deviceLog", log.substring(0, 150));
                CrashReport.putUserData(this, "deviceLog2", log.substring(150, length));
            } else {
                CrashReport.putUserData(this, "deviceLog", log);
            }
            // Snapshot of the device state, serialized to JSON and sent as a caught exception next
            // to the log entries.
            DeviceLogReport report = new DeviceLogReport();
            report.macAddress = deviceInfo.getMacAddress();
            report.moduleId = deviceInfo.getModuleType().moduleId;
            report.ledVersionNum = deviceInfo.getLedVersion();
            report.deviceType = deviceInfo.getDeviceType();
            report.ipAddress = deviceInfo.getIpAddress();
            report.localStatus = deviceInfo.getLocalStatus().getCode();
            report.remoteStatus = deviceInfo.getRemoteStatus().getCode();
            CrashReport.postCatchedException(new ConnectRemoteException(108572,
                    GsonHelper.getInstance().toJson(report)));
            handleAuthResult(authResult);
        }, (Consumer<Throwable>) error -> {
            hideLoading();
            handleAuthResult(authResult);
        });
    }

    /**
     * When mac equals the logged-in userId, remote control is closed for accountMac; otherwise the
     * user mac is removed from accountMac. Both paths reload accounts on success and differ only
     * in their error callback. mac must not be null.
     */
    final void bindAccount(String mac, String accountMac) {
        Observable<Boolean> call;
        Consumer<Boolean> onNext;
        ErrorConsumer onError;

        showLoading(getString(R.string.txt_Loading));
        if (mac.equals(userId)) {
            call = CloudApi.closeRemoteController(accountMac);
            onNext = (Boolean response) -> {
                hideLoading();
                loadAccounts();
            };
            onError = new RemoteSettingErrorCallback(ActivitySettingRemote.this);
        } else {
            call = CloudApi.removeBindedUser(accountMac, mac);
            onNext = (Boolean result) -> {
                hideLoading();
                loadAccounts();
            };
            onError = new UnbindUserErrorCallback(ActivitySettingRemote.this);
        }
        call.subscribe(onNext, onError);
    }

    /**
     * A continued check only counts a retry and keeps the current loading dialog; a fresh request
     * shows the "getting auth" message and resets the count.
     */
    void requestRemoteAuth(boolean continueCheck) {
        if (continueCheck) {
            authRetryCount += 1;
        } else {
            showLoading(getString(R.string.remote_GettingAuth));
            authRetryCount = 0;
        }

        SOModuleItem module = new SOModuleItem();
        module.deviceType = deviceInfo.getDeviceType();
        module.ledVersionNum = deviceInfo.getLedVersion();
        module.moduleID = deviceInfo.getModuleType().moduleId;
        module.macAddress = deviceInfo.getMacAddress();
        module.deviceName = deviceInfo.getCustomName();
        TimeZone tz = TimeZone.getDefault();
        module.timeZoneID = tz.getID();
        module.dstOffset = tz.getDSTSavings() / 1000;
        module.rawOffset = tz.getRawOffset() / 1000;

        String macId = remoteState != null ? remoteState.macId : "";

        // Same bind as authorizeRemote, but on success it re-reads remote info from the device
        // instead of reloading accounts.
        Observable<Boolean> call = CloudApi.bindModule(module, macId, "OpenRemote");
        call.subscribe(r -> {
            fetchRemoteInfo();
            ConnectionManager.getInstance().refreshDevices();
        }, new RemoteSettingErrorHandler(this));
    }

    /**
     * Linear search on userName; returns null when no account matches. Each item's userName must
     * be non-null.
     */
    private SOUserAccount findAccountByUserId(String userId) {
        for (SOUserAccount item : userAccounts) {
            if (item.userName.equals(userId))
                return item;
        }
        return null;
    }

    /**
     * Result 1 shows a toast, 2 offers a retry that restarts authorization from a fresh count, and
     * 3 shows the stored request error and then re-reads remote info; any other value shows
     * nothing.
     */
    private void handleAuthResult(int authResult) {
        if (authResult == 1) {
            Toast.makeText(context, R.string.java_not_save_try_again, Toast.LENGTH_SHORT).show();
        } else if (authResult == 3) {
            showMessageDialog(requestError.getErrorCode() + "", requestError.getMessage(), confirmed -> {
                fetchRemoteInfo();
            });
        } else if (authResult == 2) {
            showConfirmDialog(getString(R.string.remote_CannotAuth),
                    getString(R.string.remote_CannotAuthDetail),
                    getString(R.string.remote_ReTry),
                    getString(R.string.remote_GoBack), confirmed -> {
                        if (confirmed)
                            requestRemoteAuth(false);
                    });
        }
    }

    /**
     * Closes remote control in the cloud for the device mac, then runs SaveSettingTask against the
     * device IP.
     */
    private void unbindRemote(String mac) {
        showLoading(getString(R.string.txt_Loading));
        CloudApi.closeRemoteController(mac).subscribe(r -> {
            hideLoading();
            queryRemoteAuth();
        }, new RemoteRequestErrorHandler(this));
    }

    /**
     * The first block sets visibility from remoteState.connected, with online or offline text
     * taken from linked.
     */
    final void refreshRemoteView() {
        openRemoteCheckBox.setChecked(remoteState.connected);
        if (remoteState.connected) {
            appearanceView.setVisibility(View.VISIBLE);
            accountListView.setVisibility(View.VISIBLE);
            authorButton.setVisibility(View.VISIBLE);
            remoteStatusView.setText(remoteState.linked ? getString(R.string.ETAcctCell_HasBound_Online) : getString(R.string.ETAcctCell_HasBound_Offline));
        } else {
            appearanceView.setVisibility(View.GONE);
            accountListView.setVisibility(View.INVISIBLE);
            authorButton.setVisibility(View.GONE);
            remoteStatusView.setText(getString(R.string.remote_remotestatus_off));
        }
        // Runs after the connection block on purpose: a user already in the list has the authorize
        // button hidden even when connected, and otherwise the button is shown only while
        // connected.
        SOUserAccount account = findAccountByUserId(userId);
        if (account != null) {
            authInfoView.setText(getString(R.string.ETUserRemete_HasBound));
            authorButton.setVisibility(View.GONE);
        } else {
            authInfoView.setText(getString(R.string.ETUserRemete_UnBound));
            if (remoteState.connected)
                authorButton.setVisibility(View.VISIBLE);
        }
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * A null list keeps the previous accounts, but the view is still redrawn.
     */
    final void loadAccounts() {
        showLoading(getString(R.string.txt_Loading));
        CloudApi.getBindedUsers(deviceMac).subscribe(list -> {
            hideLoading();
            if (list != null) {
                userAccounts.clear();
                userAccounts.addAll(list);
            }
            refreshRemoteView();
        }, new RemoteSettingsErrorHandler(this));
    }

    /**
     * Loading stays visible until LoadRemoteSettingsTask, which gets the device IP, finishes.
     */
    final void fetchRemoteInfo() {
        showLoading(getString(R.string.txt_Loading));
        new LoadRemoteSettingsTask(this).execute(this.deviceIp);
    }

    private void queryRemoteAuth() {
        showLoading(getString(R.string.txt_Loading));
        new SaveSettingTask(this).execute(this.deviceIp);
    }

    /**
     * Marks the device RemoteNotFound in ConnectionManager, which must already know this mac, then
     * shows a non-cancelable 0–100 bar driven by a 20000 ms ProgressTask; RemoteUploadListener
     * owns the dialog from here on.
     */
    final void resetRemoteDevice() {
        ConnectionManager.getInstance().getDevice(deviceInfo.getMacAddress()).setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteNotFound);
        ProgressDialog pg = new ProgressDialog(this);
        pg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pg.setMessage(getString(R.string.remote_waitingforreset_msg_colseRemote));
        pg.setIndeterminate(false);
        pg.setMax(100);
        pg.setCancelable(false);
        pg.show();

        ProgressTask task = new ProgressTask();
        task.setListener(new RemoteUploadListener(this, pg));
        task.start(20000);
    }

    private void openRemoteAsync() {
        showLoading(getString(R.string.txt_Loading));
        new RemoteCheckTask(this).execute(this.deviceIp);
    }

    /**
     * Same timed dialog as resetRemoteDevice, with 20 * 1000 = 20000 ms, but with a different
     * message and RemoteProgressListener as the listener.
     */
    final void waitForRemoteReset() {
        AppLog.logDebug("openRemoteStep2WaitingToReset");
        ProgressDialog pg = new ProgressDialog(this);
        pg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pg.setMessage(getString(R.string.remote_waitingforreset_msg));
        pg.setIndeterminate(false);
        pg.setMax(100);
        pg.setCancelable(false);
        pg.show();

        ProgressTask task = new ProgressTask();
        task.setListener(new RemoteProgressListener(this, pg));
        task.start(20 * 1000);
    }

    /**
     * Must run after deviceInfo and userId are set, because it writes both into views and binds
     * the adapter to userAccounts.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_layout);
        TextView tvServerTitle = (TextView) findViewById(R.id.a_setting_remote_tvDeviceTitle);
        remoteStatusView = (TextView) findViewById(R.id.a_setting_remote_tvRemoteStatus);
        authInfoView = (TextView) findViewById(R.id.a_setting_remote_tvMyAuthInfo);
        appearanceView = (TextView) findViewById(R.id.a_setting_remote_tvAppearance);
        TextView tvUserId = (TextView) findViewById(R.id.a_setting_remote_tvUserId);
        openRemoteCheckBox = (CheckBox) findViewById(R.id.a_setting_remote_chkOpenRemote);
        authorButton = (Button) findViewById(R.id.a_setting_remote_btnAuthor);
        accountListView = (ListView) findViewById(R.id.a_setting_remote_listView);
        Button btnNetworkDiagnose = (Button) findViewById(R.id.btn_network_diagnose);

        tvServerTitle.setText(this.deviceInfo.getName());
        tvUserId.setText(this.userId);

        accountAdapter = new UserAccountAdapter(this, this.userAccounts);
        accountListView.setAdapter(accountAdapter);
        openRemoteCheckBox.setOnClickListener(this);
        authorButton.setOnClickListener(this);
        accountListView.setOnItemClickListener(new RemoteAccountClickListener(this));
        // Diagnosis gets the server address, IP and mac as extras.
        btnNetworkDiagnose.setOnClickListener(v -> {
            Intent intent = new Intent(ActivitySettingRemote.this, NetworkDiagnoseActivity.class);
            intent.putExtra("deviceServer", deviceInfo.getServerAddress());
            intent.putExtra("deviceIp", deviceIp);
            intent.putExtra("deviceMac", deviceMac);
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // The click arrives after the box has toggled, so checked means the user is opening remote
        // access and unchecked means closing it.
        if (v.getId() == R.id.a_setting_remote_chkOpenRemote) {
            if (openRemoteCheckBox.isChecked()) {
                openRemoteAsync();
            } else {
                unbindRemote(deviceInfo.getMacAddress());
            }
        } else if (v.getId() == R.id.a_setting_remote_btnAuthor) {
            authorizeRemote();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remote);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setTitle(getString(R.string.Setting_RemoteSetting));
        setupToolbar(toolbar);

        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");
        // Without the device extra there is nothing to configure, so the screen closes before any
        // view is set up.
        if (deviceInfo == null) {
            finish();
            return;
        }
        deviceMac = deviceInfo.getMacAddress();
        deviceIp = deviceInfo.getIpAddress();
        userId = AppSettings.getInstance().getString("AccountUserID", "");
        initViews();
        // Runs last so that deviceIp and the views exist when the task result arrives.
        fetchRemoteInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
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
}
