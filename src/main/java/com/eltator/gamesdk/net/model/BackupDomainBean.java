package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 功能:备用域名备用实体
 */
public class BackupDomainBean extends BaseData {

    /**
     * Null until set. An empty list is kept as given.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One set of host strings. Equality covers all seven fields, so two entries match only when
     * every field matches, with null matching null.
     */
    public static class ListsBean {

        private String apisdk;
        private String pay;
        private String gdtapi;
        private String www;
        private String msdk;
        private String payapi;
        private String api_sdk;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing classes rather than using instanceof means a subclass instance never
            // equals a ListsBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ListsBean listsBean = (ListsBean) o;

            if (apisdk != null ? !apisdk.equals(listsBean.apisdk) : listsBean.apisdk != null) {
                return false;
            }
            if (pay != null ? !pay.equals(listsBean.pay) : listsBean.pay != null) {
                return false;
            }
            if (gdtapi != null ? !gdtapi.equals(listsBean.gdtapi) : listsBean.gdtapi != null) {
                return false;
            }
            if (www != null ? !www.equals(listsBean.www) : listsBean.www != null) {
                return false;
            }
            if (msdk != null ? !msdk.equals(listsBean.msdk) : listsBean.msdk != null) {
                return false;
            }
            if (payapi != null ? !payapi.equals(listsBean.payapi) : listsBean.payapi != null) {
                return false;
            }
            return api_sdk != null ? api_sdk.equals(listsBean.api_sdk) : listsBean.api_sdk == null;
        }

        /**
         * Must stay in step with equals. A field added to one but not the other lets equal beans
         * hash differently and break hash-based collections.
         */
        @Override
        public int hashCode() {
            // Null fields count as 0, so all seven null gives 0. For example, if apisdk hashes to
            // 1 and pay to 2, the result is 31*1+2 = 33 before the next fold. Int overflow wraps
            // silently.
            int result = apisdk != null ? apisdk.hashCode() : 0;
            result = 31 * result + (pay != null ? pay.hashCode() : 0);
            result = 31 * result + (gdtapi != null ? gdtapi.hashCode() : 0);
            result = 31 * result + (www != null ? www.hashCode() : 0);
            result = 31 * result + (msdk != null ? msdk.hashCode() : 0);
            result = 31 * result + (payapi != null ? payapi.hashCode() : 0);
            result = 31 * result + (api_sdk != null ? api_sdk.hashCode() : 0);
            return result;
        }

        public String getApisdk() {
            return apisdk;
        }

        public void setApisdk(String apisdk) {
            this.apisdk = apisdk;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getGdtapi() {
            return gdtapi;
        }

        public void setGdtapi(String gdtapi) {
            this.gdtapi = gdtapi;
        }

        public String getWww() {
            return www;
        }

        public void setWww(String www) {
            this.www = www;
        }

        public String getMsdk() {
            return msdk;
        }

        public void setMsdk(String msdk) {
            this.msdk = msdk;
        }

        public String getPayapi() {
            return payapi;
        }

        public void setPayapi(String payapi) {
            this.payapi = payapi;
        }

        public String getApi_sdk() {
            return api_sdk;
        }

        public void setApi_sdk(String api_sdk) {
            this.api_sdk = api_sdk;
        }
    }
}
