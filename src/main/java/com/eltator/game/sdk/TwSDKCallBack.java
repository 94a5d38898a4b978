package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

/**
 * 游戏方实现的回调
 */
public interface TwSDKCallBack {
    void onInitResult(int code);

    void onLoginResult(TwUser user, boolean success);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean exit);
}
