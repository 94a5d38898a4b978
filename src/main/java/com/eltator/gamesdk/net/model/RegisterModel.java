package com.eltator.gamesdk.net.model;

/**
 * 注册结果
 */
public class RegisterModel extends BaseData {
    private String uname;
    private String pwd;
    private String uid;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUid() {
        return uid;
    }
}
