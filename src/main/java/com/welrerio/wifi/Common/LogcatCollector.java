/*
 * Runs on the thread that DebugLogger.start creates, and shares the logger's logDir, logFileName
 * and logProcess fields.
 */
package com.welrerio.wifi.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Clears logcat, writes a device header, then appends lines logged under the "Welrerio" tag to the
 * logger's file until the logcat stream ends.
 */
class LogcatCollector implements Runnable {

    final DebugLogger logger;

    LogcatCollector(DebugLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {

        try {
            // A failure to clear logcat is ignored, so collection still goes ahead.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception ex) {
        }

        try {
            App context = App.getInstance();
            File file = new File(logger.logDir, logger.logFileName);
            // Opened in append mode, so the header is added after any content already in the file.
            // The header is written before logcat output starts.
            FileOutputStream fos = new FileOutputStream(file, true);

            String osVersionStr = "androidOSVer:" + context.osVersion + "\r\n";
            fos.write(osVersionStr.getBytes());

            String phoneModel = "phoneMODEL:" + context.deviceModel + "\r\n";
            fos.write(phoneModel.getBytes());

            String appVerName = "AppVerName:" + context.versionName + "\r\n";
            fos.write(appVerName.getBytes());

            fos.flush();

            fos.close();

            // "-v time" prefixes each line with a timestamp, and "-s Welrerio" silences every tag
            // except Welrerio. The string is split into an argument array for exec.
            String cmds = "logcat -v time -s Welrerio";

            String[] cmdArgs = cmds.split(" ");

            logger.logProcess = Runtime.getRuntime().exec(cmdArgs);
            BufferedReader reader = new BufferedReader(new InputStreamReader(logger.logProcess.getInputStream()));
            String line;

            // Append each logcat line to the log file until the stream ends
            while ((line = reader.readLine()) != null) {

                // The file is reopened, flushed and closed for every line, so it holds everything
                // read so far even if the thread stops.
                File logFile = new File(logger.logDir, logger.logFileName);
                FileOutputStream os = new FileOutputStream(logFile, true);
                os.write((line + "\r\n").getBytes());
                os.flush();
                os.close();
            }

            // Reached when readLine returns null, that is, when the logcat output stream closes.
            File logFile = new File(logger.logDir, logger.logFileName);
            FileOutputStream os = new FileOutputStream(logFile, true);
            os.write("Log Stop\r\n".getBytes());
            os.flush();
            os.close();

        } catch (Exception ex) {

            // Any exception, including one while writing the header, ends collection; "Log Stop"
            // is then not written.
            ex.printStackTrace();
        }

    }
}
