/*
 * Holds the HTTP base URL and four TCP endpoints written as protocol, port and host; the fields
 * are static but not final, so they can be reassigned.
 */
package com.welrerio.wifi;

public class ServerAddresses {
    public static String appBaseUrl = "http://app.server.example/app/";
    public static String tcp8805Address = "TCP,8805,tcp8805.server.example";
    public static String tcp8806Address = "TCP,8806,tcp8806.server.example";
    public static String tcp8815Address = "TCP,8815,tcp8815.server.example";
    public static String tcp8816Address = "TCP,8816,tcp8816.server.example";
}
