/*
 * Upgrades the firmware of a device's wifi module and shows its progress. onCreate loads the
 * login, module details, device and timeout. requestCheckCode then gets a check code from
 * CloudApi, and startOta sends the upgrade command on an io thread and polls the module version.
 * The progress bar doubles as the clock: progressTicker adds one each second on the main handler,
 * and polling stops when it reaches timeoutSeconds. If the module ID changes, the remote set-up
 * runs through helper tasks that call back through the static entry points; failures land in
 * showFailure.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityOtherBase;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.ModuleDetailInfo;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.Models.SOOTACheckCode;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.progress.ProgressTask;
import app.wifi.Logger;
import wifi.module.command.AtCommandSession;
import wifi.module.command.WifiModuleConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

public class OTAActivity extends ActivityOtherBase {
    private String currentModuleId;
    BaseDeviceInfo deviceInfo;
    private ModuleDetailInfo moduleDetail;
    private LoginResponse loginResponse;
    NumberProgressBar pb;
    ScrollView sv_fail;
    Toolbar toolbar;
    TextView tv_error_code;
    TextView tv_fail_more;
    private SOOTACheckCode checkResult;

    /**
     * Seconds allowed for the upgrade; loadExtras replaces it with the "TimeOut" extra and sets it
     * as the bar's maximum.
     */
    private int timeoutSeconds = 120;

    private Handler handler = new Handler(Looper.getMainLooper());

    int errorCode = 0;
    /**
     * Reschedules itself only while progress is below timeoutSeconds, so with the default 120 it
     * stops after 120 ticks, about two minutes.
     */
    private Runnable progressTicker = () -> {
        pb.setProgress(pb.getProgress() + 1);
        if (pb.getProgress() < timeoutSeconds)
            scheduleTick();
    };

    /**
     * Stores the code so retry can choose its path, stops the ticker, reports to the cloud only
     * once a check result exists, and fills the "{%@}" and "{%Mac}" placeholders of the error
     * texts.
     */
    private void showFailure(int code, String note) {
        this.errorCode = code;

        handler.removeCallbacks(this.progressTicker);
        if (this.checkResult != null)
            CloudApi.reportError(this.checkResult.uniID, code + "," + note);
        Logger.debug("onFail", "code = " + code + ",note = " + note);
        sv_fail.setVisibility(View.VISIBLE);
        tv_error_code.setText(getString(R.string.ota_error_title).replace("{%@}", code + ""));
        tv_fail_more.setText(getString(R.string.ota_error_1).replace("{%Mac}", deviceInfo.getMacAddress()));
    }

    /**
     * Resets the bar and hides the failure panel so a retry starts clean. A null observable, or a
     * result missing the new version, check code or new module ID, fails with code -1, the only
     * code retry repeats.
     */
    private void requestCheckCode(ModuleDetailInfo module) {
        pb.setProgress(0);
        sv_fail.setVisibility(View.GONE);

        Observable<SOOTACheckCode> checkObservable = CloudApi.genCheckCode(module);
        if (checkObservable != null) {

            checkObservable.subscribe(result -> {
                dismissLoading();
                if (TextUtils.isEmpty(result.firmwareVerStr_New) || TextUtils.isEmpty(result.checkCode) || TextUtils.isEmpty(result.moduleID_New))
                    showFailure(-1, "check code error");
                else {
                    checkResult = result;
                    startOta();
                }
            }, new OtaCheckCodeErrorCallback(this));
            return;
        }
        dismissLoading();
        showFailure(-1, "check code error");
    }

    // Entry points for the helper callbacks and tasks of this package.
    static void reportFailure(OTAActivity activity, int code, String note) {
        activity.showFailure(code, note);
    }

    static void startWaitForReset(OTAActivity activity, WifiModuleConfig.TcpStatus tcpStatus) {
        activity.waitForReset(tcpStatus);
    }

    static void startRegisterModule(OTAActivity activity, boolean retry, WifiModuleConfig.TcpStatus tcpStatus) {
        activity.registerModule(retry, tcpStatus);
    }

    private void startOta() {
        // The URL carries the new and old firmware versions and the device type as two upper-case
        // hex digits, then a comma, the check code and CRLF. Example: device type 10 gives
        // "type=0A".
        String cmd = "AT+UPURL=" + this.loginResponse.webPathOta + "?version=" + this.checkResult.firmwareVerStr_New + "&old=" + this.moduleDetail.firmwareVer + "&type=" + String.format("%02X", deviceInfo.getDeviceType()) + ","
                + this.checkResult.checkCode + "\r\n";

        Observable.create((ObservableOnSubscribe<Object>) emitter -> {

            AtCommandSession session = new AtCommandSession(deviceInfo.getIpAddress());
            if (!session.open()) {
                emitter.onError(new OtaError(-3, "open udp error"));
                return;
            }
            // Modules on the legacy protocol must first be put into command mode.
            if (deviceInfo.getModuleType().isLegacyProtocol()) {
                WifiModuleConfig.enterCmdMode(session, deviceInfo.getIpAddress());
            }
            String res = "";
            // Up to three tries, stopping at the first non-null reply; an exception just moves on
            // to the next try. Any reply not starting with "+ok=", including none, ends in error
            // -5.
            for (int i = 0; i < 3; i++) {
                try {
                    res = session.sendAndWaitDefault(cmd);
                    if (res != null) {
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
            if (res != null && res.startsWith("+ok=")) {
                AppLog.logVerbose("Ota", "resp = " + res);
                scheduleTick();
                // The first poll waits 15 seconds, later polls 10 seconds each.
                long delay = 15000;
                while (true) {
                    Thread.sleep(delay);
                    // The ticker counts on the main thread meanwhile, so once it reaches
                    // timeoutSeconds the loop ends with error -2.
                    if (pb.getProgress() >= timeoutSeconds) {
                        break;
                    } else {
                        String resTemp = null;
                        try {
                            resTemp = session.sendAndWaitResponse("AT+LVER\r", 3000);
                        } catch (Exception ignored) {
                        }
                        if (resTemp != null) {
                            // Replies shorter than five characters are skipped and polled again.
                            if (resTemp.length() + (-5) >= 0) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("getModuleDeviceInfo:Current = ");
                                sb.append(resTemp);
                                resTemp = resTemp.substring(res.indexOf("+ok=") + 4);
                                sb.append(",New = ");
                                sb.append(checkResult.firmwareVerStr_New);
                                AppLog.logDebug(sb.toString());
                                // The upgrade counts as done when the module reports the new
                                // version.
                                if (checkResult.firmwareVerStr_New.equals(resTemp)) {
                                    emitter.onComplete();
                                    try {
                                        session.close();
                                    } catch (Exception ignored) {
                                    }
                                    return;
                                }
                            }
                        }
                        delay = 10000;
                    }
                }

                try {
                    session.close();
                } catch (Exception ignored) {
                }
                emitter.onError(new OtaError(-2, "ota timeout"));
                return;
            }
            try {
                session.close();
            } catch (Exception ignored) {
            }
            emitter.onError(new OtaError(-5, "ota at no response"));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, error -> {
            // Any error stops the ticker; an OtaError keeps its code and note, anything else
            // becomes -3.
            OTAActivity.this.handler.removeCallbacks(OTAActivity.this.progressTicker);
            if (error instanceof OtaError)
                OTAActivity.this.showFailure(((OtaError) error).code, ((OtaError) error).note);
            else
                OTAActivity.this.showFailure(-3, "phone error");
        }, () -> {
            CloudApi.upgradeSuccess(checkResult.uniID);
            // currentModuleId was taken before the upgrade, so a different new module ID, compared
            // ignoring case, sends the device through the remote set-up; otherwise the upgrade is
            // finished.
            if (!OTAActivity.this.currentModuleId.equalsIgnoreCase(checkResult.moduleID_New)) {
                OTAActivity.this.deviceInfo.setModuleType(checkResult.moduleID_New);
                startUpgrade();
            } else showSuccess();
        });
    }

    private void applyResults(WifiModuleConfig.TcpStatus tcpStatus) {
        new OtaOpenRemoteAndResetTask(this, tcpStatus).execute(this.deviceInfo.getIpAddress());
    }

    int retryCount = 0;
    /**
     * A retry only counts up; the first call shows a toast and resets the count. Time-zone offsets
     * go in seconds, e.g. a raw offset of 3600000 ms becomes 3600, and an empty MAC is sent when
     * tcpStatus is null.
     */
    private void registerModule(boolean retry, WifiModuleConfig.TcpStatus tcpStatus) {
        if (retry) {
            retryCount++;
        } else {
            showToast(getString(R.string.remote_GettingAuth));
            retryCount = 0;
        }
        SOModuleItem item = new SOModuleItem();
        item.deviceType = deviceInfo.getDeviceType();
        item.ledVersionNum = deviceInfo.getLedVersion();
        item.moduleID = deviceInfo.getModuleType().moduleId;
        item.macAddress = deviceInfo.getMacAddress();
        item.deviceName = deviceInfo.getCustomName();
        TimeZone tz = TimeZone.getDefault();
        item.timeZoneID = tz.getID();
        item.dstOffset = tz.getDSTSavings() / 1000;
        item.rawOffset = tz.getRawOffset() / 1000;
        // Errors go to OtaRemoteStep3Callback together with tcpStatus.
        CloudApi.bindModule(item, tcpStatus != null ? tcpStatus.macId : "", "OpenRemote")
                .subscribe(response -> {
                    dismissLoading();
                    CloudApi.resetSocketSuccess(checkResult.uniID);
                    ConnectionManager.getInstance().refreshDevices();
                    showSuccess();
                }, new OtaRemoteStep3Callback(this, tcpStatus));
    }

    static void startApplyResults(OTAActivity activity, WifiModuleConfig.TcpStatus tcpStatus) {
        activity.applyResults(tcpStatus);
    }

    private void waitForReset(WifiModuleConfig.TcpStatus tcpStatus) {
        AppLog.logDebug("openRemoteStep2WaitingToReset");
        ProgressTask progressTask = new ProgressTask();
        // The task's events go to OtaOpenRemoteWaitCallback, which holds tcpStatus for the next
        // step.
        progressTask.setListener(new OtaOpenRemoteWaitCallback(this, tcpStatus));
        progressTask.start(20000);
    }

    /**
     * Records the remote failure in the cloud as code -4 but still ends with the success dialog.
     */
    final void reportRemoteError(String errorCode) {
        handler.removeCallbacks(progressTicker);
        CloudApi.reportError(checkResult.uniID, "-4," + errorCode);
        showSuccess();
    }

    /**
     * Hands the device IP to OtaRemoteInfoTask; startOta's completion calls this only when the
     * module ID has changed.
     */
    private void startUpgrade() {
        new OtaRemoteInfoTask(this).execute(this.deviceInfo.getIpAddress());
    }

    private void scheduleTick() {
        handler.postDelayed(progressTicker, 1000);
    }

    /**
     * The login supplies the OTA web path and the module details the old firmware version; without
     * either, or without the device, the screen finishes.
     */
    private void loadExtras() {
        this.loginResponse = AppSettings.prefs().getLoginResponse();
        if (this.loginResponse == null) {
            finish();
            return;
        }
        this.moduleDetail = (ModuleDetailInfo) getIntent().getSerializableExtra("ModuleDetailInfo");
        String modId = getIntent().getStringExtra("macAddress");
        deviceInfo = ConnectionManager.getInstance().getDevice(modId);
        if (deviceInfo == null || moduleDetail == null) {
            finish();
            return;
        }
        this.currentModuleId = deviceInfo.getModuleType().moduleId;
        this.timeoutSeconds = getIntent().getIntExtra("TimeOut", 2 * 60);
        if (deviceInfo == null) {
            finish();
            return;
        }
        pb.setMax(this.timeoutSeconds);
    }

    /**
     * Stops the ticker and fills the bar before the dialog; confirming sets the result and closes
     * the screen.
     */
    private void showSuccess() {
        handler.removeCallbacks(progressTicker);
        pb.setProgress(timeoutSeconds);
        showMessageDialog("", getString(R.string.ota_success), confirmed -> {
            setResult(-1);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog("", getString(R.string.setup_connect_cancel), confirmed -> {
            if (confirmed)
                OTAActivity.super.onBackPressed();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        getWindow().addFlags(128);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(view -> showConfirmDialog("", getString(R.string.setup_connect_cancel), confirmed -> {
            if (confirmed)
                finish();
        }));
        loadExtras();
        // loadExtras calls finish() when the login, the device or its module details are missing;
        // the screen then closes without asking for a check code.
        if (isFinishing()) return;
        requestCheckCode(this.moduleDetail);
    }

    /**
     * Only a check-code failure (-1) asks again; any other code, including 0 when nothing failed,
     * closes the screen.
     */
    void retry() {
        if (this.errorCode == -1)
            requestCheckCode(this.moduleDetail);
        else
            finish();
    }

    /**
     * A Throwable so it can pass through emitter.onError, carrying the failure code and note to
     * the error handler.
     */
    private class OtaError extends Throwable {
        int code;
        String note;

        public OtaError(int code, String note) {
            this.code = code;
            this.note = note;
        }
    }
}
