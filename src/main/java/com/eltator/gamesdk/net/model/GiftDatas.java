package com.eltator.gamesdk.net.model;

/**
 * 礼包
 */
public class GiftDatas {
    private String gift_id;
    private String title;
    private String content;
    private String code;

    public String getGift_id() {
        return gift_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }
}
