/*
 * Copies the fields of a connection error record into the crash reporter's per-report user data,
 * then posts one caught exception whose message lists the connected devices as JSON. The key
 * values are set before the exception is posted, so they travel with that report.
 */
package com.welrerio.wifi.bug;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ConnectRemoteReporter
{
    public static void report(Context mContext, ConnectRemoteErrorBean connectRemoteErrorBean)
    {
        CrashReport.putUserData(mContext, "successSSID", connectRemoteErrorBean.successSsid);
        // Each value is built by plain string concatenation, so a null field shows up as the text
        // null rather than failing.
        CrashReport.putUserData(mContext, "recentlySSID", connectRemoteErrorBean.recentSsid + ",ip = " + connectRemoteErrorBean.recentIp);
        CrashReport.putUserData(mContext, "toSSID", connectRemoteErrorBean.toSsid + ", capabilities = " + connectRemoteErrorBean.capabilities);
        CrashReport.putUserData(mContext, "deviceSSID", connectRemoteErrorBean.deviceSsid + ",ip = " + connectRemoteErrorBean.deviceIp);
        CrashReport.putUserData(mContext, "module", GsonHelper.getInstance().toJson(connectRemoteErrorBean.module));
        if (!TextUtils.isEmpty(connectRemoteErrorBean.deviceLog))
        {
            // Logs longer than 150 characters are split across two keys: a 200-character log puts
            // characters 0 to 149 under deviceLog and the remaining 50 under deviceLog2.
            if (connectRemoteErrorBean.deviceLog.length() > 150)
            {
                CrashReport.putUserData(mContext, "deviceLog", connectRemoteErrorBean.deviceLog.substring(0, 150));
                CrashReport.putUserData(mContext, "deviceLog2", connectRemoteErrorBean.deviceLog.substring(150, connectRemoteErrorBean.deviceLog.length()));
            }
            else
                CrashReport.putUserData(mContext, "deviceLog", connectRemoteErrorBean.deviceLog);
        }
        String alldevices = "";
        if(connectRemoteErrorBean.devices!=null&&connectRemoteErrorBean.devices.size()>0){
            List<DeviceSnapshot> deviceSnapshots = new ArrayList<>();
            for (BaseDeviceInfo deviceInfo : connectRemoteErrorBean.devices){
                // Only devices that report a connection are recorded and the others are skipped,
                // so the list can end up empty even when devices were supplied.
                if (deviceInfo.isConnected()) {
                    DeviceSnapshot deviceSnapshot = new DeviceSnapshot();
                    deviceSnapshot.name = deviceInfo.getName();
                    deviceSnapshot.mac = deviceInfo.getMacAddress();
                    deviceSnapshot.type = deviceInfo.getDeviceType();
                    deviceSnapshot.ledVersion = deviceInfo.getLedVersion();
                    deviceSnapshot.ipAddress = deviceInfo.getIpAddress();
                    deviceSnapshot.moduleId = deviceInfo.getModuleType().moduleId;
                    deviceSnapshot.moduleType = DeviceUtils.getModuleKind(deviceInfo.getModuleType());
                    deviceSnapshots.add(deviceSnapshot);
                }
            }
            alldevices = GsonHelper.getInstance().toJsonList(deviceSnapshots);
        }
        // The message is an empty string when no devices were given, and the code 12345 is the
        // same for every report.
        CrashReport.postCatchedException(new ConnectRemoteException(12345, alldevices));
    }
}
