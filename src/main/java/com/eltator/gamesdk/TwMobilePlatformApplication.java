/*
 * Sends standard output and error to a fresh timestamped log file and writes crash reports for
 * uncaught exceptions. Construction registers the object as the default uncaught-exception
 * handler, clears the log directory on external storage and redirects System.out and System.err to
 * a new tw<timestamp>.log file there. When an exception escapes, uncaughtException dumps the
 * logcat buffer and the stack trace into a crash_ HTML file. It then passes the exception to the
 * handler that was installed before this one or, if there was none, uploads the log files.
 */
package com.eltator.gamesdk;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.base.PhoneBaseInfoHelper;
import com.eltator.gamesdk.log.TwUploadLog;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Application class, which initializes log output and manages exceptions.
 */
public class TwMobilePlatformApplication extends Application implements UncaughtExceptionHandler {
    private static final boolean DEBUG = false;

    private static final String TAG = "EltaTor.App";

    private static TwMobilePlatformApplication app;

    /**
     * Creates the instance lazily on first call, so the constructor's handler registration and
     * output redirection run through this path once.
     */
    public static TwMobilePlatformApplication getApp() {
        if (app == null) {
            app = new TwMobilePlatformApplication();
        }
        return app;
    }

    /**
     * Field initializers run before this body, so originalHandler already holds the previous
     * default handler when this object replaces it. If the log directory cannot be created,
     * getLogExternalRoot returns null, getPath throws, and the catch leaves output on the default
     * streams.
     */
    private TwMobilePlatformApplication() {
        Thread.setDefaultUncaughtExceptionHandler(this);

        try {
            // Existing log files are removed before the new one is opened, so only the current
            // run's log remains in the directory.
            CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());

            final File log_root = getLogExternalRoot();
            String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault()).format(new Date());
            final String log_name = "tw" + timestamp + ".log";
            final File log_file = new File(log_root, log_name);
            final FileOutputStream fos = new FileOutputStream(log_file);
            final PrintStream ps = new PrintStream(fos);
            System.setOut(ps);
            System.setErr(ps);
        } catch (Exception e) {
            Log.e(TAG, "Can not initialize log output", e);
        }
    }

    /**
     * @return external root for log information
     */
    private File getExternalRoot() {
        // Returns the com.eltator.mobile folder on external storage, creating it if needed, or
        // null when creation fails. Crash files go here, while run logs use its log subfolder.
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            root = new File(root, "com.eltator.mobile");
            if (!root.exists()) {
                boolean flag = root.mkdirs();
                if (!flag) {
                    root = null;
                }
            }
        }
        return root;
    }

    /**
     * @return external root for log information
     */
    private File getLogExternalRoot() {
        // Returns the log subfolder, creating it if needed, or null when mkdirs fails.
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            root = new File(root, "com.eltator.mobile" + File.separator + "log");
            if (!root.exists()) {
                boolean flag = root.mkdirs();
                if (!flag) {
                    root = null;
                }
            }
        }
        return root;
    }

    /**
     * @param threshold bytes size threshold
     * @return whether there is required storage space available
     */
    public boolean isExternalStorageEnough(long threshold) {
        // Returns false when storage is not mounted; otherwise it returns true only when threshold
        // is strictly below the free byte count.
        boolean ret = false;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            final File root = Environment.getExternalStorageDirectory();
            final StatFs stats = new StatFs(root.getPath());
            // The 1L factor makes the product long: 4096-byte blocks times 1,000,000 free blocks
            // is 4,096,000,000, which would overflow an int.
            final long free = 1L * stats.getBlockSize() * stats.getAvailableBlocks();
            if (threshold < free)
                ret = true;
        }
        return ret;
    }

    /**
     * Records the current log and saves them to the {@code writer}.
     *
     * @param writer The {@link PrintWriter} to write the log.
     */
    private void logcat(PrintWriter writer) {
        // Runs logcat with -d so it dumps the current buffer and exits, which lets the read loop
        // end; -v long and *:V include every tag at every priority. An IOException stops the
        // copying, leaving whatever was already written.
        try {
            final ArrayList<String> commands = new ArrayList<String>();
            commands.add("logcat");
            commands.add("-d");
            commands.add("-v");
            commands.add("long");
            commands.add("*:V");
            final Process process = Runtime.getRuntime().exec(commands.toArray(new String[commands.size()]));
            final BufferedReader reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()));
            final String newLine = System.getProperty("line.separator");
            String line;
            while ((line = reader.readLine()) != null) {
                writer.append(line);
                writer.append(newLine);
            }
            reader.close();
        } catch (IOException e) {
        }
    }

    /**
     * The crash file is written first. The exception is then handed to the earlier handler or, if
     * there was none, the log files are uploaded instead.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            final File root = getExternalRoot();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
            final String log_name = "crash_" + PhoneBaseInfoHelper.getPhoneId(TwBaseInfo.gContext) + "_" + sdf.format(new Date()) + ".html";
            final File log_file = new File(root, log_name);
            final FileOutputStream fos = new FileOutputStream(log_file);
            final PrintWriter writer = new PrintWriter(fos);
            logcat(writer);
            e.printStackTrace(writer);
            writer.close();
        } catch (Exception e1) {
            // If writing the crash file fails, the exception is still forwarded or the logs
            // uploaded, and the early return keeps the final step below from running a second
            // time.
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, e);
            } else {
                TwUploadLog.uploadLogFile();
            }
            return;
        } catch (Throwable t) {
            // For a throwable that is not an Exception, such as an Error while writing, the same
            // forwarding runs first. The throwable is then rethrown, and anything that is not an
            // Error is wrapped in a RuntimeException.
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, e);
            } else {
                TwUploadLog.uploadLogFile();
            }
            if (t instanceof Error) {
                throw (Error) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        if (originalHandler == null) {
            TwUploadLog.uploadLogFile();
        } else {
            originalHandler.uncaughtException(thread, e);
        }
    }

    /**
     * Captured when the object is created, before the constructor installs this object, so it
     * refers to the handler that was active before.
     */
    private UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
}
