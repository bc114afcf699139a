/*
 * Copies tagged logcat output into a timestamped file on external storage. getInstance creates a
 * single logger whose constructor makes the log folder and fixes the file name. start then runs a
 * LogcatCollector on a new thread, and that collector reads logDir and logFileName from this
 * object and stores the logcat process in logProcess. start does nothing while the static enabled
 * flag holds its initial false.
 */
package com.welrerio.wifi.Common;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLogger {

    static DebugLogger instance;

    static boolean enabled = false;

    Process logProcess = null;

    /**
     * Produces names made of year, month and day, then hour, minute and second, then milliseconds.
     * The name is fixed once per instance.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    String logDir = Environment.getExternalStorageDirectory().getPath() + "/Magic Home Debug/";
    String logFileName;
    Thread thread;

    public DebugLogger() {
        ensureDirectory(logDir);

        logFileName = "log-" + dateFormat.format(new Date()) + ".log";
    }

    static Object lock = new Object();

    public static DebugLogger getInstance() {

        // Locks on every call, not only while the instance is being created.
        synchronized (lock) {

            if (instance == null) {
                instance = new DebugLogger();
            }
        }

        return instance;
    }

    private static boolean ensureDirectory(String path) {
        File file = new File(path);

        if (!file.exists()) {

            // Returns the mkdirs result, which the constructor ignores.
            return file.mkdirs();
        }

        return true;
    }

    public void start() {

        if (!enabled)
            return;

        // Each call starts another collector thread; the thread field keeps only the latest one.
        thread = new Thread(new LogcatCollector(this));
        thread.start();
    }
}
