/*
 * Stores three float values with no validation; each is returned exactly as set and defaults to
 * 0.0f. Unlike most beans in this package it does not extend BaseData.
 */
package com.eltator.gamesdk.net.model;

public class Rate {

    private float alipay;
    private float shenzhoufu;
    private float JCard;

    public float getAlipay() {
        return alipay;
    }

    public void setAlipay(float alipay) {
        this.alipay = alipay;
    }

    public float getShenzhoufu() {
        return shenzhoufu;
    }

    public void setShenzhoufu(float shenzhoufu) {
        this.shenzhoufu = shenzhoufu;
    }

    public float getJCard() {
        return JCard;
    }

    public void setJCard(float JCard) {
        this.JCard = JCard;
    }
}
