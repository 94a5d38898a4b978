package com.eltator.game.sdk.plugin;

import android.util.Log;

import com.eltator.game.sdk.TWUserExtraData;

/**
 * 第三方渠道的用户插件入口。本包不带渠道插件，调用只记日志。
 */
public class EltatorUser {
    private static EltatorUser instance;

    public static EltatorUser getInstance() {
        if (instance == null) {
            instance = new EltatorUser();
        }
        return instance;
    }

    public void login() {
        Log.i("eltator", "EltatorUser login: no channel plugin present");
    }

    public void logout() {
        Log.i("eltator", "EltatorUser logout: no channel plugin present");
    }

    public void exit() {
        Log.i("eltator", "EltatorUser exit: no channel plugin present");
    }

    public void submitExtraData(TWUserExtraData data) {
        Log.i("eltator", "EltatorUser submitExtraData: no channel plugin present");
    }

    public boolean isSupport(String method) {
        return false;
    }
}
