/*
 * Static crash-log writer. initWithListener must run first to set the log path, the debug flag and
 * an optional listener, and to create the folder. Each log call opens an appending writer on the
 * file, which getLogFile creates on demand, then writes and closes it. logException also checks
 * the file size for rotation and notifies the listener afterwards. The logging methods are
 * synchronized on the class, so entries from different threads do not interleave. Failures inside
 * logging are caught and printed only in debug mode.
 */
package biz.brisarex.utils;

import android.content.ActivityNotFoundException;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

public class CrashLogger {
    /**
     * Null until init runs, so getLogFile needs init to have been called first.
     */
    protected static String logPath = null;
    protected static String tempLogPath = null;
    /**
     * Cached on the first getLogFile call, so a later init with a new path does not replace it.
     */
    protected static File logFile;
    protected static boolean debug = false;
    protected static ErrorListener listener;
    private static final ArrayList<Class<?>> ignoredExceptions = new ArrayList<>();

    static {
        ignoredExceptions.add(SSLException.class);
        ignoredExceptions.add(ActivityNotFoundException.class);
    }

    public static synchronized void logException(Exception exception) {
        try {
            if (debug) {
                exception.printStackTrace();
            }
            Writer writer = openWriter();
            try {
                // Each entry holds a timestamp, the message and one line per stack frame, giving
                // only the class name and line number.
                writer.write(timestamp());
                writer.write(exception.getMessage() + "\r\n");

                StackTraceElement[] stackTrace = exception.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    writer.write(" \t \t \tat: " + stackTrace[i].getClassName() + "(" + stackTrace[i].getLineNumber() + ")\r\n");
                }
                writer.flush();
            } finally {
                writer.close();
            }
            // Rotation is checked after the writer is closed, so the measured length includes this
            // entry.
            rotateIfNeeded();
            // The listener gets the class string, such as "class java.io.IOException", and the
            // message. It is reached only after the write succeeded.
            if (listener != null) {
                listener.onError(exception.getClass().toString(), exception.getMessage());
            }
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void logDeviceInfo(String version, int code, String flavor, String buildType) {
        try {
            Writer writer = openWriter();
            try {
                // Appends a header block of device and build details between separator lines.
                // Unlike logException, no rotation check follows.
                writer.write("===========================================\n");
                writer.write("Device:" + "\t" + Build.BRAND + " " + Build.PRODUCT + " (" + Build.MODEL + ")" + "\n");
                writer.write("OS:" + "\t" + Build.VERSION.CODENAME + " v" + Build.VERSION.RELEASE + " (SDK: " + Build.VERSION.SDK_INT + ")" + "\n");
                writer.write("===========================================\n");
                writer.write("App version:" + "\t" + version + " (" + code + ")" + "\n");
                writer.write("Flavor:" + "\t" + flavor + "\n");
                writer.write("Build type:" + "\t" + buildType + "\n");
                writer.write("===========================================\n");
                writer.flush();
            } finally {
                writer.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param logFolder Main folder for application data where log will be put
     * @param logFileName File, into which errors should be logged
     * @param isDebug debug mode, if yes - exceptions raised by crash logger itself will be logged in LogCat,
     */
    public static void init(String logFolder, String logFileName, boolean isDebug) {
        initWithListener(logFolder, logFileName, isDebug, null);
    }

    public static void initWithListener(String logFolder, String logFileName, boolean isDebug, ErrorListener errorListener) {
        // For example, folder /data/app with file crash.log gives /data/app/crash.log and the temp
        // path /data/app/crash.log.temp.
        logPath = logFolder + File.separator + logFileName;
        tempLogPath = logPath + ".temp";
        debug = isDebug;
        listener = errorListener;
        // The folder is created here so that createNewFile in getLogFile can succeed later.
        FileUtils.ensureDirectory(logFolder);
    }

    private static synchronized Writer openWriter() {
        FileWriter fw;
        BufferedWriter writer = null;
        try {
            // The second argument true opens the file in append mode, so entries accumulate across
            // calls.
            fw = new FileWriter(getLogFile(), true);
            writer = new BufferedWriter(fw);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer;
    }

    private static String timestamp() {
        // Formats the same Date argument twice, as year-month-day and as 12-hour time with AM/PM,
        // and ends with a tab.
        return String.format("%1$tF %1$tr", new Date()) + " \t";
    }

    public static synchronized File getLogFile() {
        if (logFile == null) {
            logFile = new File(logPath);
        }
        // Created on demand, so a deleted log file is recreated on the next write.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logFile;
    }

    protected static synchronized void rotateIfNeeded() {
        File file = getLogFile();
        long size = file.length();

        // The threshold is 10,000,000 bytes. At or above it, a LogRotator is started with the
        // measured size.
        if (size >= 10000000) {
            new LogRotator(file, size).start();
        }
    }
}
