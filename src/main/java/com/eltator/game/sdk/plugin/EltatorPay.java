package com.eltator.game.sdk.plugin;

import android.util.Log;

import com.eltator.game.sdk.TWPay;
import com.eltator.game.sdk.TWPayParams;

/**
 * 第三方渠道的支付插件入口。本包不带渠道插件，调用只记日志。
 */
public class EltatorPay implements TWPay {
    private static EltatorPay instance;

    public static EltatorPay getInstance() {
        if (instance == null) {
            instance = new EltatorPay();
        }
        return instance;
    }

    @Override
    public void pay(TWPayParams twPayParams) {
        Log.i("eltator", "EltatorPay pay: no channel plugin present");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
