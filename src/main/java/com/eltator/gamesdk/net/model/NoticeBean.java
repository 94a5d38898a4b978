package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeBean extends BaseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int read;// 0 未读，1 已读
        private String URL;
        private String tdate;
        private String title;
        private String notice_id;

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public String getURL() {
            return URL;
        }

        public String getTdate() {
            return tdate;
        }

        public String getTitle() {
            return title;
        }

        public String getNotice_id() {
            return notice_id;
        }
    }
}
