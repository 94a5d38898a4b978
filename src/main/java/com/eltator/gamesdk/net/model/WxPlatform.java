package com.eltator.gamesdk.net.model;

/**
 * 登录/充值平台标志："1" 玩乐平台，"0" 第三方平台
 */
public class WxPlatform extends BaseData {
    private String platform;

    public String getPlatform() {
        return platform;
    }
}
