package com.eltator.gamesdk.dialog.callback;

/**
 * 修改密码成功后的回调
 */
public interface ChangePsdCallBack {

    /**
     * 成功回调
     */
    void changePsdSucceed();
}
