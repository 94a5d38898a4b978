/*
 * Declares callbacks for a login timeout and for switching accounts.
 */
package com.eltator.gamesdk.dialog.callback;

public interface TwSwiAccountCallBack {
    //登录超时
    void timeOutLogin();

    //切换账号
    void swiAccount();
}
