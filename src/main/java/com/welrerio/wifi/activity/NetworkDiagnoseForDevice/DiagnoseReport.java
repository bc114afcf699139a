/*
 * Builds the device part of a network diagnosis as text appended to a caller-supplied
 * StringBuilder: app name and version, phone make and OS, carrier and mobile codes, connectivity
 * state and type, local IP and Wi-Fi gateway, then pings through PingTester. buildReport stores
 * the connectivity flag, local IP and gateway in fields before the pings read them, so the steps
 * must run in this order.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import netutil.NetworkUtils;

/** 诊断报告 */
public class DiagnoseReport {

    private Boolean networkAvailable;
    private String gateway;
    private String localIp;
    private TelephonyManager telephonyManager = null;

    /** 获取本地 App 版本号 */
    private String getAppVersion(Context context) {
        // Stays empty when the package lookup throws, so the report line then reads "AppVersion:"
        // with nothing after it.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
             version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /** 开始报告记录 */
    public StringBuilder buildReport(StringBuilder out, Context context) {

        // 记录诊断开始
        out.append("Start Network Diagnose..." + "\n");

        // 记录 APP 信息
        out.append("AppCode: " + "sampleapp" + "\n");
        out.append("AppName: " + "SampleLight" + "\n");
        out.append("AppVersion:" + this.getAppVersion(context) + "\n");

        // 记录手机 Sys 信息
        out.append("phoneType:" + "\t" + Build.MANUFACTURER +
                ":" + Build.BRAND +
                ":" + Build.MODEL + "\n");
        out.append("OSVersion:" + "\t" + Build.VERSION.RELEASE + "\n");

        // 获取本地运营商详细信息
        out.append("carrier:" + "\t" + NetworkUtils.getCarrierName(context) + "\n");
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        out.append("ISOCountryCode:" + "\t" + telephonyManager.getNetworkCountryIso() + "\n"); // 国家
        // The operator string is MCC followed by MNC; for example "46001" gives MCC "460" and MNC
        // "01", and the length checks skip either line when the string is shorter.
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator.length() >= 3){
            out.append("MobileCountryCode:" + "\t" + networkOperator.substring(0,3) + "\n"); // MCC
        }
        if (networkOperator.length() >= 5){
            out.append("MobileNetworkCode:" + "\t" + networkOperator.substring(3,5) + "\n"); // MNC
        }

        // 检查当前网络
        if (NetworkUtils.isNetworkConnected(context)){
            // Stored so the IP step below can choose between a looked-up address and the loopback
            // placeholder.
            this.networkAvailable = true;
            out.append("Is there network currently:" + "\t" + "yes" + "\n");
        } else {
            this.networkAvailable = false;
            out.append("Is there network currently:" + "\t" + "no" + "\n");
        }

        // 网络类型
        out.append("Network Type:" + "\t" + NetworkUtils.getNetworkType(context) + "\n");

        // 获取本地 IP
        if (this.networkAvailable){
            // The gateway is looked up only on Wi-Fi; on other network types the field is left as
            // it was, so the gateway line and its ping appear only when it is set.
            if ("WIFI".equals(NetworkUtils.getNetworkType(context))){
                this.localIp = NetworkUtils.getWifiLocalIp(context);
                this.gateway = NetworkUtils.getGateway(context);
            } else {
                this.localIp = NetworkUtils.getLocalIp();
            }
            out.append("localIP:" + "\t" + this.localIp + "\n");
        } else {
            out.append("localIP:" + "\t" + "127.0.0.1" + "\n");
        }

        // 获取本地网关
        if (this.gateway != null){
            out.append("localGateway:" + "\t" + this.gateway + "\n");
        }

        // 对 127.0.0.1 / 本地 IP 地址 / 本地网关进行连通性测试
        PingTester pingTester = new PingTester();
        pingTester.ping(out, "127.0.0.1");
        pingTester.ping(out, this.localIp);
        if (this.gateway != null){
            pingTester.ping(out, this.gateway);
        }

        return out;
    }
}
