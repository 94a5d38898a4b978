package com.eltator.gamesdk.net.model;

/**
 * 历史登录账号
 */
public class LoginInfo {
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
