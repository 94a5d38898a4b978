/*
 * Holds six string identifiers. The no-arg constructor leaves no field null, but the setters and
 * the three-argument constructor accept null.
 */
package com.eltator.gamesdk.net.model;

public class StatisticsParameters {

    // 游戏分包唯一标识
    private String agent_id;
    // 游戏在渠道中唯一id
    private String placeid;
    /**
     * cplaceid has no comment but is handled like placeid: both constructors set it to an empty
     * string.
     */
    private String cplaceid;
    //　广告统计id
    private String adid;
    // Tw后台所分配游戏唯一ID
    private String appid;
    // 服务器ID
    private String server_id;

    /**
     * Every field starts as an empty string, so a freshly built object can be concatenated or
     * compared without null checks.
     */
    public StatisticsParameters() {
        agent_id = "";
        placeid = "";
        cplaceid = "";
        adid = "";
        appid = "";
        server_id = "";
    }

    /**
     * Only agent_id, appid and server_id come from arguments and may be null; the other three are
     * reset to empty strings.
     */
    public StatisticsParameters(String agent_id, String appid, String server_id) {
        super();
        this.agent_id = agent_id;
        this.appid = appid;
        this.server_id = server_id;
        placeid = "";
        cplaceid = "";
        adid = "";
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public String getCplaceid() {
        return cplaceid;
    }

    public void setCplaceid(String cplaceid) {
        this.cplaceid = cplaceid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
