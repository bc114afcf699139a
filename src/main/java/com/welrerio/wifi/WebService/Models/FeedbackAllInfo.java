/*
 * Feedback payload that combines app, user, log and per-device entries.
 */
package com.welrerio.wifi.WebService.Models;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackAllInfo implements Serializable {

    public String ssid ;

    public String token ;

    /**
     * These private fields, together with osVersion and phoneInfo taken from Build, are fixed at
     * construction. Callers fill in only the public fields.
     */
    private String appType = "Android";

    private String appKey = "YOUR_APP_KEY";

    //App当前版本号
    public String appVer ;

    //操作系统版本号
    private String osVersion = Build.VERSION.RELEASE;

    //手机信息
    private String phoneInfo = Build.MODEL;

    //存取用户命名的名称
    public String userName;

    public String log;

    //设备反馈列表
    public ArrayList<FeedbackDeviceInfo> feedbackList = new ArrayList<>();
}
