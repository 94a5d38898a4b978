package com.eltator.game.sdk;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃收集：把堆栈写入 /sdcard/包名/crash_log.ini（下次初始化时由 errorReport 上报），再交给原来的处理器
 */
public class TwCrashHandler implements Thread.UncaughtExceptionHandler {
    private static TwCrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static TwCrashHandler getInstance() {
        if (instance == null) {
            instance = new TwCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashInfo(ex);
        } catch (Exception e) {
            Log.e("eltator", "save crash info fail: " + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) throws Exception {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName());
        dir.mkdirs();
        PrintWriter writer = new PrintWriter(new FileWriter(new File(dir.getAbsolutePath() + TwCrashHandlerInfoUtils.CrashHandlerInfoName)));
        ex.printStackTrace(writer);
        writer.close();
        SPUtils.put(mContext, "ERRORLOGTIME", System.currentTimeMillis() / 1000 + "");
    }
}
