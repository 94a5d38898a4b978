package com.eltator.gamesdk.callback;

/**
 * 绑定手机号结果回调
 */
public interface BindPhoneListern {
    void bindPhone(int userGameId, String isUserPhone);
}
