/*
 * Binds a device to the cloud account during setup. startChecking finishes at once when the caller
 * says the device is already authorized. Otherwise it starts the base checker with 20 seconds and
 * sends the bind; while the checker is not finished, each failed bind makes AuthorizeRetryCallback
 * schedule another attempt 5 seconds later on handler3. A successful bind stores the reported
 * Boolean in authorized and finishes, and finish removes any retry still pending.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.api.CloudApi;

import java.util.TimeZone;

public class SetupRemoteAuthorizeChecker extends ProgressCheckerBase 
{
    /**
     * This is the object itself, so it shares the monitor of the synchronized checkStep.
     */
    SetupRemoteAuthorizeChecker lock = this;
    Boolean authorized = false;
    String token = "";
    BaseDeviceInfo deviceInfo = null;
    Runnable timeoutTask;
    Handler handler3 = new Handler();

    public SetupRemoteAuthorizeChecker(BaseDeviceInfo device, String token) {
        this.deviceInfo = device;
        this.token = token;
    }

    final void saveAuthorization() {
        AppLog.logDebug("======================SetupRemoteAuthorizeChecker saveAuthorizationUserAnsy");

        // Retries that fire after finish() stop here, which ends the retry chain.
        if (finished) {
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
        // Offsets are sent in seconds, for example a raw offset of 3600000 ms becomes 3600.
        item.dstOffset = timeZone.getDSTSavings()/1000;
        item.rawOffset = timeZone.getRawOffset()/1000;
        CloudApi.bindModule(item,this.token, "SetUp")
                .subscribe(aBoolean -> {
                    AppLog.logDebug("======================SetupRemoteAuthorizeChecker saveAuthorizationUserAnsy uccessful");
                    authorized = aBoolean;
                    finish();
                }, new AuthorizeRetryCallback(this));
    }

    @Override
    protected synchronized void checkStep() {
    }

    public void startChecking(Boolean authorized)
    {
        AppLog.logDebug("======================SetupRemoteAuthorizeChecker startChecking");

        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (authorized)
        {
            this.authorized = true;
            finish();
            return;
        }

        start(20000);

        saveAuthorization();
    }

    @Override
    protected  void finish()
    {
        super.finish();
        synchronized (lock)
        {
            if (timeoutTask != null)
            {
                handler3.removeCallbacks(timeoutTask);
            }
        }
    }
}
