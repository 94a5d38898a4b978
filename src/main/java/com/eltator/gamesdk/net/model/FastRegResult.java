package com.eltator.gamesdk.net.model;

/**
 * 快速注册结果（用于注册上报）
 */
public class FastRegResult extends BaseData {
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
