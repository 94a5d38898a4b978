package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltator.game.sdk.verify.TWVerify;
import com.eltator.game.sdk.verify.TwUser;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 分发核心：保存监听、初始化的 Activity 与登录用户，
 * 把结果交给监听（主线程），把生命周期分发给已注册的回调。
 */
public class TWSDK {
    private static final String SDK_VERSION = "1.4.9";
    private static TWSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TWActivityCallback> activityCallbacks = new ArrayList<>();
    private final List<TWApplicationListener> applicationListeners = new ArrayList<>();

    private TWSDKListener listener;
    private Activity context;
    private TwUser user;

    public static TWSDK getInstance() {
        if (instance == null) {
            instance = new TWSDK();
        }
        return instance;
    }

    public void setSDKListener(TWSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 渠道插件在此交入生命周期回调与 Application 监听
     */
    public void setActivityCallback(TWActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    public void setApplicationListener(TWApplicationListener listener) {
        applicationListeners.add(listener);
    }

    public void init(Activity activity) {
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }

    public TwUser getUser() {
        return user;
    }

    public void setUserNull() {
        user = null;
    }

    public String getSDKVersionCode() {
        return SDK_VERSION;
    }

    /**
     * 第三方渠道 SDK 初始化：本包不带渠道插件
     */
    public void thirdSDKinit() {
        Log.i("eltator", "thirdSDKinit: no channel plugin present");
    }

    public void onResult(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(code, msg);
                }
            }
        });
    }

    /**
     * 玩乐登录成功后，去服务器验证并得到用户
     */
    public void onEltatorLoginResult(final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TwUser authUser = TWVerify.auth(context, json);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (authUser.isSuc()) {
                            user = authUser;
                        }
                        if (listener != null) {
                            listener.onAuthResult(authUser);
                        }
                    }
                });
            }
        }).start();
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ##################### Application #####################
    public void onAppCreate(Application application) {
        for (TWApplicationListener l : applicationListeners) {
            l.onTwProxyCreate();
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        for (TWApplicationListener l : applicationListeners) {
            l.onTwProxyAttachBaseContext(base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (TWApplicationListener l : applicationListeners) {
            l.onTwProxyConfigurationChanged(newConfig);
        }
    }

    // ##################### Activity 生命周期 #####################
    public void onCreate(Bundle savedInstanceState) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onStart();
        }
    }

    public void onPause() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onPause();
        }
    }

    public void onResume() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onResume();
        }
    }

    public void onStop() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onStop();
        }
    }

    public void onDestroy() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onDestroy();
        }
    }

    public void onRestart() {
        for (TWActivityCallback c : activityCallbacks) {
            c.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onSaveInstanceState(outState);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (TWActivityCallback c : activityCallbacks) {
            c.onWindowFocusChanged(hasFocus);
        }
    }
}
