package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 充值记录
 */
public class PayRecordBean extends BaseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderid;
        private String money;
        private String product_name;
        private String status;
        private String time;

        public String getOrderid() {
            return orderid;
        }

        public String getMoney() {
            return money;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
