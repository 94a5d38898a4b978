package com.eltator.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.eltator.gamesdk.app.ActivityManager;
import com.eltator.logreport.LogReportUtils;

public class TWApplication extends Application {
    private static ActivityManager activityManager;

    public TWApplication() {
        getManagerInstance();
    }

    public ActivityManager getManagerInstance() {
        if (activityManager != null)
            return activityManager;
        else {
            activityManager = new ActivityManager();
            return activityManager;
        }
    }

    public static ActivityManager getActivityManager() {
        return activityManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TwCrashHandler.getInstance().init(getApplicationContext());
        TWSDK.getInstance().onAppCreate(this);

        LogReportUtils.getDefault().initLogReport(this);

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().tag("TW_LOGGER").build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true;
            }
        });

        Logger.i("tag->%s", "application init");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("eltator", "application attachBaseContext");
        TWSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("eltator", "application onConfigurationChanged");
        TWSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
