package com.eltator.game.sdk.order;

import com.eltator.gamesdk.net.model.BaseData;

/**
 * 下单结果 {ret:1, data:{orderID}}
 */
public class TWOrder extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderID;

        public String getOrderID() {
            return orderID;
        }
    }
}
