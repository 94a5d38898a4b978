/*
 * Holds the result of a version check: an update type meant to match one of three constants, plus
 * update flag, size, version, link, name, log, notification and key values. The accessors store
 * and return without checks, and the static getters return the constants without needing an
 * instance.
 */
package com.eltator.gamesdk.net.model;

public class TwNewAppVersionInfo {

    /**
     * These constants are 0, 1 and 2, but nothing here stops updatetype from holding any other
     * int.
     */
    public static final int VERSION_SAME = 0;
    public static final int UN_FORCE_UPDATE = 1;
    public static final int FORCE_UPDATE = 2;
    /**
     * 更新类型
     *
     * @see #VERSION_SAME #UN_FORCE_UPDATE #FORCE_UPDATE
     */
    private int updatetype;
    /**
     * 后台配置更新标识
     */
    private int updateflag;

    private String newversion;

    private String newVersionurl;

    private String appname;
    /**
     * 更新文字描述日志
     */
    private String updatelog;
    /**
     * 更新文件大小
     */
    private int softsize = -1;
    /**
     * 通知栏更新描述
     */
    private String notify;
    /**
     * 后台配置加密字段
     */
    private String key;

    public static int getForceUpdate() {
        return FORCE_UPDATE;
    }

    public static int getUnForceUpdate() {
        return UN_FORCE_UPDATE;
    }

    public static int getVersionSame() {
        return VERSION_SAME;
    }

    /**
     * updatetype defaults to 0, which equals VERSION_SAME, so an object that was never given a
     * type reads as "no update".
     */
    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public int getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getNewVersionurl() {
        return newVersionurl;
    }

    public void setNewVersionurl(String newVersionurl) {
        this.newVersionurl = newVersionurl;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public void setUpdatelog(String updatelog) {
        this.updatelog = updatelog;
    }

    /**
     * Returns -1 until a size is set, so an unset size can be told apart from a real size of 0.
     */
    public int getSoftsize() {
        return softsize;
    }

    public void setSoftsize(int softsize) {
        this.softsize = softsize;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // updateflag is not printed. key appears under the label k, and softSize shows -1 when it
        // was never set.
        return "WdNewAppVersionInfo [updateType=" + updatetype + ", newVersion=" + newversion
                + ", newVersionUrl=" + newVersionurl + ", appName=" + appname + ", updateLog="
                + updatelog + ", softSize=" + softsize + ", notify=" + notify + ", k=" + key + "]";
    }

}
