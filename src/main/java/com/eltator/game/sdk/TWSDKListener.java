package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

/**
 * TWSDK 的结果监听（由 TwConnectSDK 实现）
 */
public interface TWSDKListener {
    void onResult(int code, String msg);

    void onAuthResult(TwUser user);
}
