/*
 * Holds a login result made of account strings and int flags, plus a nested ConfigBean of display
 * and environment settings and a nested IsForceBean of three ints. Every accessor only stores and
 * returns, so unset strings and nested objects are null and unset ints are 0. The outer toString
 * prints a subset of fields and leaves out pwd and reg. It includes config through Object's
 * default toString, because ConfigBean does not override it.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

public class LoginReturn extends BaseData {
    private String uname;
    private int reg;
    /**
     * pwd is returned by getPwd but does not appear in the toString output.
     */
    private String pwd;
    private String uid;
    private String bindPhone;
    private String sessionid;
    private String fcm;
    /**
     * config and is_force stay null until set, so callers must check them for null before reading
     * nested values.
     */
    private ConfigBean config;
    /**
     * is_account_up and is_verify are ints with no range check. Their default is 0, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int is_account_up;
    private int is_verify;
    private IsForceBean is_force;

    public String getUname() {
        return uname;
    }

    public int getReg() {
        return reg;
    }

    public void setReg(int reg) {
        this.reg = reg;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public int getIs_account_up() {
        return is_account_up;
    }

    public void setIs_account_up(int is_account_up) {
        this.is_account_up = is_account_up;
    }

    public int getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public IsForceBean getIs_force() {
        return is_force;
    }

    public void setIs_force(IsForceBean is_force) {
        this.is_force = is_force;
    }

    /**
     * Holds three ints with no constraints. It is the only nested class here that overrides
     * toString, so its values show up readably in LoginReturn.toString.
     */
    public static class IsForceBean {

        /**
         * This reg is separate from LoginReturn.reg; setting one does not change the other.
         */
        private int reg;
        private int p;
        private int login;

        public int getReg() {
            return reg;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public int getP() {
            return p;
        }

        public void setP(int p) {
            this.p = p;
        }

        public int getLogin() {
            return login;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        @Override
        public String toString() {
            // For reg=1, p=0, login=1 this yields IsForceBean{reg=1, p=0, login=1}.
            return "IsForceBean{" +
                    "reg=" + reg +
                    ", p=" + p +
                    ", login=" + login +
                    '}';
        }
    }

    /**
     * The settings mix types: show_gift and show_kf are Strings, while show_fr and webLeiXing are
     * ints, so readers must handle the show settings differently.
     */
    public static class ConfigBean {
        private String UIForce;
        private String UIType;
        private String float_window_icon;
        private String welcome_img;
        private String game_type;
        private String right_in;
        private String window_top_bg;
        private int webLeiXing;
        /**
         * Both lists are List<?>, so readers must cast each element they take out, and through
         * this type they can add only null.
         */
        private List<?> xiuLi;
        private List<?> localPushArr;
        private String pptype;
        private String game_env;
        private int show_fr;
        private String show_gift;
        private String show_kf;

        public String getShow_gift() {
            return show_gift;
        }

        public void setShow_gift(String show_gift) {
            this.show_gift = show_gift;
        }

        public String getShow_kf() {
            return show_kf;
        }

        public void setShow_kf(String show_kf) {
            this.show_kf = show_kf;
        }

        public int getShow_fr() {
            return show_fr;
        }

        public void setShow_fr(int show_fr) {
            this.show_fr = show_fr;
        }

        public String getPptype() {
            return pptype;
        }

        public void setPptype(String pptype) {
            this.pptype = pptype;
        }

        public String getGame_env() {
            return game_env;
        }

        public void setGame_env(String game_env) {
            this.game_env = game_env;
        }

        public String getWelcome_img() {
            return welcome_img;
        }

        public void setWelcome_img(String welcome_img) {
            this.welcome_img = welcome_img;
        }

        public String getFloat_window_icon() {
            return float_window_icon;
        }

        public void setFloat_window_icon(String float_window_icon) {
            this.float_window_icon = float_window_icon;
        }

        public String getWindow_top_bg() {
            return window_top_bg;
        }

        public void setWindow_top_bg(String window_top_bg) {
            this.window_top_bg = window_top_bg;
        }

        public String getUIType() {
            return UIType;
        }

        public void setUIType(String UIType) {
            this.UIType = UIType;
        }

        public String getUIForce() {
            return UIForce;
        }

        public void setUIForce(String UIForce) {
            this.UIForce = UIForce;
        }

        public String getRight_in() {
            return right_in;
        }

        public void setRight_in(String right_in) {
            this.right_in = right_in;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public int getWebLeiXing() {
            return webLeiXing;
        }

        public void setWebLeiXing(int webLeiXing) {
            this.webLeiXing = webLeiXing;
        }

        public List<?> getLocalPushArr() {
            return localPushArr;
        }

        public void setLocalPushArr(List<?> localPushArr) {
            this.localPushArr = localPushArr;
        }

        public List<?> getXiuLi() {
            return xiuLi;
        }

        public void setXiuLi(List<?> xiuLi) {
            this.xiuLi = xiuLi;
        }
    }

    @Override
    public String toString() {
        // uname, uid and sessionid print inside single quotes, while bindPhone and fcm print bare.
        // A null uname therefore shows as 'null' and a null bindPhone as null.
        return "LoginReturn{" +
                "uname='" + uname + '\'' +
                ", uid='" + uid + '\'' +
                ", bindPhone=" + bindPhone +
                ", sessionid='" + sessionid + '\'' +
                ", fcm=" + fcm +
                ", config=" + config +
                ", is_account_up=" + is_account_up +
                ", is_verify=" + is_verify +
                ", is_force=" + is_force +
                '}';
    }
}
