package com.eltator.gamesdk.net.model;

/**
 * 网页支付：支付页地址
 */
public class RechargeWebJavaBean extends BaseData {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
