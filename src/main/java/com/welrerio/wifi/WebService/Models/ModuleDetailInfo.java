/*
 * Holds module firmware details and builds a short version label from them in toString.
 */
package com.welrerio.wifi.WebService.Models;

import android.text.TextUtils;

import base.common.util.DateFormatter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModuleDetailInfo implements Serializable {
    public String macAddress;
    public String moduleID;
    public int ledversionNum;
    public String firmwareVer = "00_00_0000";
    public int firmwareVerNum = 0;
    public int deviceType;
    public String moduleType = "";

    @Override
    public String toString() {
        // firmwareVer is split into underscore parts. A missing third part only drops the day
        // segment, because that access sits inside the try. fvs[1] is read outside the try, so
        // firmwareVer needs at least one underscore.
        String[] fvs = this.firmwareVer.split("_");

        // Only a moduleType longer than one character adds a suffix, made of its first letter, and
        // that suffix is appended only together with the day count.
        String mtStr = this.moduleType.length() > 1 ? ("-" + this.moduleType.substring(0, 1)) : "";

        Date date = null;
        Date baseDate = null;

        DateFormat format = new SimpleDateFormat("yyyyMMdd");

        try {
            date = format.parse(fvs[2]);
            baseDate = DateFormatter.parse("2000-01-01");
        } catch (Exception e) {
        }


        String fvs2Str = "";
        if (date != null && baseDate != null) {
            long day = (date.getTime() - baseDate.getTime()) / 1000 / 60 / 60 / 24;
            fvs2Str = "" + day;
        }

        // For example, deviceType 26 and ledversionNum 3 give 1A.v3. A middle part of 05 then adds
        // .05, while 00 or an empty part is skipped.
        String str = String.format("%02X", this.deviceType) + ".v" + this.ledversionNum;

        if (!TextUtils.isEmpty(fvs[1]) && !fvs[1].equals("00"))
            str = str + "." + fvs[1];
        if (!TextUtils.isEmpty(fvs2Str))
            str = str + "." + fvs2Str + mtStr;

        return str;
    }


}
