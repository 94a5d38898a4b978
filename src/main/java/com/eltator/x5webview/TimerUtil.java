package com.eltator.x5webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行
 */
public class TimerUtil {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void startTimer(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
