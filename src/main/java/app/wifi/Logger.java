package app.wifi;

import android.util.Log;

/**
 * verbose takes the caller's tag, while debug and log without a tag log under one fixed tag.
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

    public static void log(String msg) {
        debug(msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs a caught exception with its stack trace under the simple name of the class it came from.
     */
    public static void error(Class<?> source, Throwable e) {
        Log.e(source.getSimpleName(), String.valueOf(e.getMessage()), e);
    }
}
