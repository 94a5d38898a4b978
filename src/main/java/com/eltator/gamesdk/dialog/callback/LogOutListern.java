/*
 * Declares a single logOut callback for reporting that the user logged out.
 */
package com.eltator.gamesdk.dialog.callback;

public interface LogOutListern {
    /**
     * 退出登录
     */
    public void logOut();
}
