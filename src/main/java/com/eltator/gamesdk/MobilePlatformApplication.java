/*
 * Sets up process-wide log capture and crash files. Building the single instance through getApp
 * installs it as the default uncaught-exception handler, keeping the previous one, clears the log
 * folder on external storage and points System.out and System.err at a new timestamped file there.
 * When a thread dies, uncaughtException writes a crash file holding a logcat dump followed by the
 * stack trace, then hands the exception to the previous handler, or uploads logs when there was
 * none. isExternalStorageEnough is a separate free-space check.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MobilePlatformApplication extends Application implements Thread.UncaughtExceptionHandler{
    private static final String TAG = "EltaTor.App";
    private static final boolean DEBUG = false;

    /**单例的本类对象，用于维持本Application的唯一性*/
    private static MobilePlatformApplication app;
    //系统默认的捕捉uncaughException的函数类
    private Thread.UncaughtExceptionHandler originalHandler;


    /**
     * The first call runs the constructor, so handler install and output redirect happen on that
     * call only; later calls return the same object.
     */
    public static MobilePlatformApplication getApp() {
        if(app == null)
            app = new MobilePlatformApplication();
        return app;
    }

    private MobilePlatformApplication() {
        // Read before the replacement so uncaughtException can chain to the earlier handler; read
        // afterwards it would point back at this object.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // If getLogExternalRoot returns null, getPath throws, the catch logs it and System.out and
        // System.err are left as they were.
        try {
             // 先删除原有的log
            CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
            String dateFormat = "yyyy-MM-dd_HH.mm.ss.SSS";
            // A timestamp down to milliseconds gives each run its own file, named "tw" plus
            // yyyy-MM-dd_HH.mm.ss.SSS plus ".log".
            String fileName = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
            File logDir = getLogExternalRoot();
            fileName = "tw" + fileName + ".log";
            File outFile = new File(logDir, fileName);
            PrintStream stream = new PrintStream(new FileOutputStream(outFile));
            // Both streams share one PrintStream, so normal output and errors interleave in the
            // same file, which stays open for the life of the process.
            System.setOut(stream);
            System.setErr(stream);
        } catch (Exception e) {
           Log.e(TAG, "Can not initialize log output", e);
        }
    }

    /**获取应用外存根路径*/
    private File getExternalRoot() {
        // Returns the com.eltator.mobile folder on external storage, creating it if needed; null
        // when storage gives no root or mkdirs fails.
        File root = Environment.getExternalStorageDirectory();
        if(root != null) {
            root = new File(root, "com.eltator.mobile");
            if(!root.exists()) {
                if(!root.mkdirs()){
                    root = null;
                }
            }
        }
        return root;
    }

    /**
     * Same as getExternalRoot but for its log subfolder, with the same null result when it cannot
     * be created.
     */
    private File getLogExternalRoot() {
        File root = Environment.getExternalStorageDirectory();
        if(root != null) {
            root = new File(root, "com.eltator.mobile" + File.separator + "log");
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    root = null;
                }
            }
        }
        return root;
    }

    /*判断空间是否满足一定大小*/
    public boolean isExternalStorageEnough(long mentionSize) {
        // True only when media is mounted and the request is strictly below the free bytes; e.g.
        // 1000 free blocks of 4096 bytes give 4,096,000, so asking for exactly 4,096,000 returns
        // false.
        String state = Environment.getExternalStorageState();
        boolean isEnough = false;
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            File root = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(root.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both values are long before multiplying, so large volumes do not wrap around as an
            // int product would.
            long remainSize = availableBlocks * blockSize;
            if(mentionSize < remainSize)
                isEnough = true;
        }
        return isEnough;
    }


    /**
     * Runs logcat with -d, so it dumps the buffered log and exits instead of streaming, copying
     * every line with the platform line separator; an IOException is dropped so the stack trace is
     * still written after it.
     */
    private void logcat(PrintWriter writer) {
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");      //系统命令
            commandLine.add("-d");          //dump
            commandLine.add("-v");          //detail
            commandLine.add("long");        //detail
            commandLine.add("*:V");         //all log
            // Passing an argument array runs logcat directly, with no shell parsing of the
            // arguments.
            Process logcatProcess = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader broadOut = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
            String separator = System.getProperty("line.separator");
            String line = null;
            while((line = broadOut.readLine())!=null) {
                writer.append(line);
                writer.append(separator);
            }
            broadOut.close();
        } catch (IOException e) {
        }
    }

    /**当程序因未捕捉的异常中断时捕捉该错误，并记录到日志文件*/
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Crash files go in the com.eltator.mobile root folder, not the log subfolder, named
            // crash_ plus phone id plus a millisecond timestamp plus .html.
            File logDir = getExternalRoot();

            String dateFormat = "yyyy-MM-dd HH.mm.ss.SSS";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
            String fileName = PhoneBaseInfoHelper.getPhoneId(TwBaseInfo.gContext) + "_" + sdf.format(new Date());
            fileName = "crash_" + fileName + ".html";
            File outFile = new File(logDir, fileName);
            FileOutputStream stream = new FileOutputStream(outFile);
            PrintWriter writer = new PrintWriter(stream);
            // The logcat dump comes first and the stack trace last, so the trace sits at the end
            // of the file.
            logcat(writer);
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            // When writing the crash file fails, the exception is still chained or logs uploaded,
            // then return skips the identical handoff at the end so it runs once.
            if(originalHandler != null)
                originalHandler.uncaughtException(thread, ex);
            else{
                // 在抛异常的时候上传捕获的异常log
                TwUploadLog.uploadLogFile();
            }
            return;
        } catch (Throwable t) {
            // An Error or other non-Exception throwable gets the same handoff and is then rethrown
            // out of the handler.
            if(originalHandler != null)
                originalHandler.uncaughtException(thread, ex);
            else{
                // 在抛异常的时候上传捕获的异常log
                TwUploadLog.uploadLogFile();
            }
            throw t;  //重新抛出
        }
        //将异常转交给原有的异常处理器
        if(originalHandler != null)
            originalHandler.uncaughtException(thread, ex);
        else{
            // 在抛异常的时候上传捕获的异常log
            TwUploadLog.uploadLogFile();
        }
    }



}
