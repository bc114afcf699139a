/*
 * Runs a deep local discovery while the setup checker is active and binds the device to the cloud
 * account through saveAuthorization. Each checkStep call starts a DeviceDiscover run unless one
 * already exists, and DiscoverModuleListener receives the results. startChecking starts the base
 * checker with 20 seconds and posts a DiscoverRetryRunnable after 5 seconds. A successful bind
 * finishes the checker, and finish removes the pending runnable and stops discovery.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;

import netutil.NetworkUtils;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.api.CloudApi;

import app.wifi.network.WifiNetworkInfo;

import java.net.SocketException;
import java.util.TimeZone;

public class SetupDeviceDiscoverChecker extends ProgressCheckerBase
{
    Runnable timeoutTask;
    welrerio.wifi.library.model.Module module;
    /**
     * This is the object itself, so it is the same monitor as the synchronized methods.
     */
    SetupDeviceDiscoverChecker lock = this;
    Boolean authorizedFlag = false;
    Boolean saved = false;
    String name = "";
    String password = "";
    BaseDeviceInfo deviceInfo = null;
    DeviceDiscover discoverer;
    String token;
    Handler handler2 = new Handler();

    public SetupDeviceDiscoverChecker(String SSID, String password, BaseDeviceInfo device, String token) {
        name = SSID;
        this.password = password;
        this.deviceInfo = device;
        this.token = token;
    }

    final void saveAuthorization()
    {
        AppLog.logDebug("======================SetupDiscorveDeviceChecker saveAuthorizationUserAnsy");

        // A bind requested after the checker has finished is skipped.
        if (finished)
        {
            return;
        }

        SOModuleItem item = new SOModuleItem();
        item.deviceType = deviceInfo.getDeviceType();
        item.ledVersionNum = deviceInfo.getLedVersion();
        item.moduleID = deviceInfo.getModuleType().moduleId;
        item.macAddress = deviceInfo.getMacAddress();
        item.deviceName = deviceInfo.getCustomName();
        TimeZone timeZone = TimeZone.getDefault();
        item.timeZoneID = timeZone.getID();
        // Offsets are sent in seconds: a one-hour DST saving of 3600000 ms becomes 3600, and a raw
        // offset of 28800000 ms becomes 28800.
        item.dstOffset = timeZone.getDSTSavings()/1000;
        item.rawOffset = timeZone.getRawOffset()/1000;

        CloudApi.bindModule(item,this.token, "SetUp")
                .subscribe(respond -> {
                    AppLog.logDebug("======================SetupDiscorveDeviceChecker saveAuthorizationUserAnsy uccessful");

                    saved = true;
                    finish();
                }, new AuthorizationErrorHandler(this));
    }

    synchronized private void startDiscoverLocalDevice()
    {
        AppLog.logDebug("SetupDiscorveDeviceChecker startDiscoverLocalDevice");
        // Only one discovery runs at a time. If Wi-Fi is not connected, nothing starts and
        // discoverer stays null, so a later call can try again. If startDeepDiscover throws,
        // discoverer stays set and no later call starts another.
        if (discoverer == null)
        {
            WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
            if (network.isWifiConnected())
            {
                int localIp = network.getIpAddress();

                AppLog.logDebug("SetupDiscorveDeviceChecker startDiscoverLocalDevice currentIp:" + NetworkUtils.intToIp(localIp));
                discoverer = new DeviceDiscover(localIp);
                discoverer.setListener(new DiscoverModuleListener(this));

                try
                {
                    discoverer.startDeepDiscover();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final synchronized void stopDiscover()
    {
        if (discoverer != null)
        {
            // The listener is detached before abort2 so that no further progress, found or
            // completed callbacks reach this checker.
            discoverer.setListener(null);
            discoverer.abort2();
            discoverer = null;
        }
    }

    @Override
    protected synchronized void checkStep() {
        startDiscoverLocalDevice();
    }

    /**
     * The address the found module answered from on the router's network; "" until it is found.
     */
    public String getModuleName() {
        if (module == null) {
            return "";
        } else {
            return  module.getIpAddress();
        }
    }

    public void startChecking()
    {
        AppLog.logDebug("======================SetupDiscorveDeviceChecker startChecking");
        start(20000);

        synchronized (lock) {
            timeoutTask = new DiscoverRetryRunnable(this);
            handler2.postDelayed(timeoutTask, 5*1000);
        }
    }

    public void cancelChecking() {
        stopTimer();
        // Unlike finish(), this does not remove the runnable posted by startChecking.
        listener = null;
        stopDiscover();
    }

    @Override
    protected void finish() {
        super.finish();
        synchronized (lock)
        {
            if (timeoutTask != null) {
                handler2.removeCallbacks(timeoutTask);
            }
        }
        stopDiscover();
    }
}
