package com.eltator.gamesdk.net.model;

/**
 * 登录前公告：show 为 1 时显示 url 的页面
 */
public class ShowPopImgData extends BaseData {
    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
