/*
 * Turns Wi-Fi scan results into entries holding the SSID, signal level, an auth type and a cipher
 * read from each result's capabilities string. getSecurityRank then maps that pair to one of three
 * codes. scanResult is transient, so it is lost when an entry is serialized.
 */
package com.welrerio.wifi.Model;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiInfo implements Serializable {
    private String authType;
    /**
     * Copied from ScanResult.level, which reports signal strength in dBm.
     */
    private int level = 0;
    private String encryption;
    private transient ScanResult scanResult;
    private String ssid;

    /**
     * Skips results with a null or empty SSID. Checks run in the order WPA2-PSK, WPA-PSK, WEP,
     * RSN-PSK, so a network listing both WPA-PSK and WPA2-PSK is labelled WPA2PSK. The cipher is
     * TKIP when "TKIP" appears anywhere, otherwise AES; for example "[WPA2-PSK-CCMP][ESS]" gives
     * WPA2PSK with AES.
     */
    public static ArrayList<WifiInfo> parseScanResults(List<ScanResult> list) {
        ArrayList<WifiInfo> arrayList = new ArrayList<>();
        for (ScanResult scanResult : list) {
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                scanResult.SSID.replace("\"", "");
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.setLevel(scanResult.level);
                wifiInfo.setSsid(scanResult.SSID);
                wifiInfo.setScanResult(scanResult);
                String capabilities = scanResult.capabilities;
                if (capabilities.indexOf("WPA2-PSK") >= 0) {
                    wifiInfo.setAuthType("WPA2PSK");
                    if (capabilities.indexOf("TKIP") > -1) {
                        wifiInfo.setEncryption("TKIP");
                    } else {
                        wifiInfo.setEncryption("AES");
                    }
                } else if (capabilities.indexOf("WPA-PSK") >= 0) {
                    wifiInfo.setAuthType("WPAPSK");
                    if (capabilities.indexOf("TKIP") > -1) {
                        wifiInfo.setEncryption("TKIP");
                    } else {
                        wifiInfo.setEncryption("AES");
                    }
                } else if (capabilities.indexOf("WEP") >= 0) {
                    // WEP networks get auth type OPEN with cipher WEP, so getSecurityRank tells
                    // them apart by the cipher.
                    wifiInfo.setAuthType("OPEN");
                    wifiInfo.setEncryption("WEP");
                } else if (capabilities.indexOf("RSN-PSK") >= 0) {
                    wifiInfo.setAuthType("RSNPSK");
                    wifiInfo.setEncryption("NONE");
                } else {
                    wifiInfo.setAuthType("OPEN");
                    wifiInfo.setEncryption("NONE");
                }
                arrayList.add(wifiInfo);
            }
        }
        return arrayList;
    }

    public String getAuthType() {
        return this.authType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getEncryption() {
        return this.encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * Gives 19 for WPAPSK or WPA2PSK, 18 for WEP, and 17 for RSNPSK, OPEN and any other value. It
     * needs authType and encryption set, as every branch of parseScanResults does.
     */
    public int getSecurityRank() {
        return this.authType.startsWith("WPA") ? 19 : this.encryption.equalsIgnoreCase("WEP") ? 18 : 17;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public ScanResult getScanResult() {
        return this.scanResult;
    }

    public String getSsid() {
        return this.ssid;
    }
}
