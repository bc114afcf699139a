/*
 * Static wrappers over android.util.Log. Error and debug messages use one fixed tag, and the other
 * methods take the caller's tag.
 */
package com.welrerio.wifi.Common;

import android.util.Log;

public class AppLog {
    public static void logError(String s) {
        Log.e("Acme", s);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void logDebug(String s) {
        Log.d("Acme", s);
    }

    /**
     * Logs at verbose level through logVerbose, as logDebugWithThrowable and logTrace also do.
     */
    public static void logDebugTagged(String tag, String msg) {
        AppLog.logVerbose(tag, msg);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        AppLog.logVerboseWithThrowable(tag, msg, tr);
    }

    public static void logTrace(String tag, String msg) {
        AppLog.logVerbose(tag, msg);
    }
}
