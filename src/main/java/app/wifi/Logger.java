package app.wifi;

import android.util.Log;

/**
 * verbose takes the caller's tag, while debug always logs under one fixed tag.
 */
public class Logger {
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug(String msg) {
        Log.d("welrerio.wifi.library", msg);
    }
}
