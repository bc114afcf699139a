/*
 * Drives device Wi-Fi setup through four checks run one after another: network change, router
 * connection, device discovery and remote authorization. startProgressTimer ticks updateProgress
 * once a second. Each tick starts the current phase's checker once by posting to the handler and
 * reports overall progress. Each checker's listener then sets that phase's done flag or ends setup
 * early. Results reach the SetupListener only through ResultHandler messages, and finish lets only
 * the first outcome through.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Message;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.Date;
import java.util.Timer;

public class SetupConnectToWiFiManager {

    /**
     * The first three values are early failures raised by the phase listeners; the last three come
     * from the remote phase, depending on which side authorized.
     */
    public enum FinishedType {

        FinishedType_NetworkNotChange,
        FinishedType_NetworkToRouterFailed,
        FinishedType_DiscorveDeviceFailed,

        FinishedType_Success,
        FinishedType_Success_RemoteOnly,
        FinishedType_Success_LocalOnly
    }

    SetupConnectToWiFiManager self = this;
    SetupListener listener;

    String ssid = "";
    String password = "";
    String userKey = "";
    BaseDeviceInfo deviceInfo = null;
    String deviceKey = "";

    SetupNetworkChangeChecker networkChecker;
    SetupNetworkToRouterChecker routerChecker;
    SetupDeviceDiscoverChecker deviceDiscoverer;
    SetupRemoteAuthorizeChecker remoteChecker;


    boolean networkChecked;
    boolean routerChecked;
    boolean deviceDiscovered;
    private boolean remoteFinished;


    private boolean networkCheckStarted = false;
    private boolean routerCheckStarted = false;
    private boolean discoverStarted = false;
    private boolean remoteCheckStarted = false;

    Boolean finished = false;


    Timer progressTimer;

    private Handler handler = new ResultHandler(this);
    int port;

    public SetupConnectToWiFiManager(String ssid, String password, BaseDeviceInfo deviceInfo, int port, String deviceKey, String userKey) {
        this.ssid = ssid;
        this.password = password;
        this.deviceInfo = deviceInfo;
        this.userKey = userKey;
        this.port = port;
        this.deviceKey = deviceKey;
    }

    /**
     * Only the first call has any effect. Progress 1 is queued before the finished message, so the
     * listener sees onProgress(1) before onFinished.
     */
    synchronized void finish(FinishedType finishedType) {
        if (finished) {
            return;
        }
        finished = true;

        this.sendProgress(1f);
        this.stopProgressTimer();

        Message msg = this.handler.obtainMessage(1);
        msg.obj = finishedType;
        handler.sendMessage(msg);
    }

    private void sendProgress(Float p) {
        Message msg = this.handler.obtainMessage(0);
        msg.obj = p;
        handler.sendMessage(msg);
    }

    synchronized void sendStatus(String status) {
        Message msg = this.handler.obtainMessage(2);
        msg.obj = status;
        handler.sendMessage(msg);
    }

    final void startNetworkCheck() {
        this.networkChecker = new SetupNetworkChangeChecker(this.password);
        this.networkChecker.setListener(new NetworkCheckListener(this));
        this.networkChecker.startChecking();
    }

    final void startRouterCheck() {
        this.routerChecker = new SetupNetworkToRouterChecker(this.ssid, this.deviceKey, this.port);
        this.routerChecker.setListener(new RouterCheckListener(this));
        this.routerChecker.startChecking();
    }

    final void startDiscover() {
        this.deviceDiscoverer = new SetupDeviceDiscoverChecker(this.ssid,
                this.password,
                this.deviceInfo,
                this.userKey);
        this.deviceDiscoverer.setListener(new DiscoverListener(this));
        deviceDiscoverer.startChecking();
    }

    final void startRemoteCheck() {
        if (this.deviceDiscoverer != null) {
            this.deviceDiscoverer.cancelChecking();
        }

        // Discovery is cancelled first, and the remote checker is told whether the discoverer
        // saved. Both sides authorized gives Success, remote only gives Success_RemoteOnly, and
        // any case without remote authorization gives Success_LocalOnly. This relies on
        // deviceDiscoverer having been created by the discovery phase.
        this.remoteChecker = new SetupRemoteAuthorizeChecker(this.deviceInfo, this.userKey);
        this.remoteChecker.setListener(checker -> {
            remoteFinished = true;
            if (remoteChecker.authorized && deviceDiscoverer.authorizedFlag) {
                finish(FinishedType.FinishedType_Success);
            } else {
                if (remoteChecker.authorized)
                {
                    finish(FinishedType.FinishedType_Success_RemoteOnly);
                } else {
                    finish(FinishedType.FinishedType_Success_LocalOnly);
                }
            }
        });
        this.remoteChecker.startChecking(this.deviceDiscoverer.saved);
    }

    /**
     * Maps each phase's own 0 to 1 progress onto a band of the overall bar: network 0 to 0.1,
     * router 0.1 to 0.4, discovery 0.4 to 0.7 and remote 0.7 to 1. For example, discovery at 0.5
     * gives 0.5 × 0.3 + 0.1 + 0.3 = 0.55. When a phase reports 1, the tick sends nothing and waits
     * for that phase's listener to set its done flag.
     */
    final void updateProgress() {
        float curProcess = 0.0f;
        if (!networkChecked) {
            if (!this.networkCheckStarted) {
                this.networkCheckStarted = true;
                // Checkers that extend ProgressCheckerBase create a Handler with the default
                // constructor, which needs a looper. The Timer thread running this method has
                // none, so the start is posted to the handler instead. The started flags keep each
                // phase from starting twice.
                handler.post(new NetworkCheckRunnable(this));
            }
            curProcess = getNetworkProgress();
            if (curProcess < 1) {
                curProcess *= 0.1f;
            } else {
                return;
            }

        } else {
            if (!routerChecked) {
                if (!this.routerCheckStarted) {
                    this.routerCheckStarted = true;
                    handler.post(new RouterCheckRunnable(this));
                }

                curProcess = getRouterProgress();
                if (curProcess < 1) {
                    curProcess *= 0.3f;
                    curProcess += 0.1f;
                } else {
                    return;
                }

            } else {
                if (!deviceDiscovered) {
                    if (!discoverStarted) {
                        discoverStarted = true;
                        handler.post(new DiscoverRunnable(this));
                    }
                    curProcess = getDiscoverProgress();
                    if (curProcess < 1) {
                        curProcess *= 0.3f;
                        curProcess += 0.1f;
                    } else {
                        return;
                    }

                } else {
                    // Once the remote listener has run, the timer is stopped and no more progress
                    // is sent; finish has already sent 1.
                    if (this.remoteFinished) {
                        stopProgressTimer();
                        return;
                    }

                    if (!remoteCheckStarted) {
                        remoteCheckStarted = true;
                        handler.post(new RemoteCheckRunnable(this));
                    }
                    curProcess = getRemoteProgress();

                    if (curProcess < 1) {
                        curProcess *= 0.3f;
                        curProcess += 0.1f;
                        curProcess += 0.3f;
                    } else {
                        return;
                    }
                }
                // Applies to both the discovery and remote bands, lifting them above the router
                // band's 0.4 ceiling.
                curProcess += 0.3f;
            }
        }

        this.sendProgress(curProcess);
    }

    private float getNetworkProgress() {
        if (networkChecker == null) {
            return 0f;
        }
        return networkChecker.getProgress();
    }

    private float getRouterProgress() {
        if (routerChecker == null) {
            return 0f;
        }
        return routerChecker.getProgress();
    }

    private float getDiscoverProgress() {
        if (deviceDiscoverer == null) {
            return 0f;
        }
        return deviceDiscoverer.getProgress();
    }

    private float getRemoteProgress() {
        // After the remote listener runs, the phase counts as complete even if the checker's own
        // progress is lower.
        if (remoteFinished) {
            return 1.0f;
        }
        if (this.remoteChecker == null) {
            return 0f;
        }
        return remoteChecker.getProgress();
    }

    public String getDeviceName() {
        if (this.deviceDiscoverer == null) {
            return "";
        }
        return deviceDiscoverer.getModuleName();
    }


    public void setListener(SetupListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any running timer; the first tick runs at once and then every second.
     */
    public void startProgressTimer() {
        stopProgressTimer();
        this.progressTimer = new Timer();
        ProgressUpdateTask progressUpdateTask = new ProgressUpdateTask(this);
        progressTimer.schedule(progressUpdateTask, new Date(), 1000);
    }

    public void stopProgressTimer() {
        if (progressTimer != null) {
            this.progressTimer.cancel();
        }
    }


    public static abstract interface SetupListener {
        void onStatus(SetupConnectToWiFiManager setupConnectToWiFiManager, String status);

        void onFinished(SetupConnectToWiFiManager setupConnectToWiFiManager, FinishedType finishedType);

        void onProgress(SetupConnectToWiFiManager setupConnectToWiFiManager, float progress);
    }
}
