/*
 * Plain holder for an OAuth-style login result: an open id and access token, plus an optional
 * response code and refresh token, set once by one of two constructors and read back through
 * getters, with no setters.
 */
package com.eltator.game.sdk.verify;

public class OauthResp {
    private String accessToken;
    private String refreshToken;
    private String wxRespCode;
    private String openId;

    /**
     * The short form leaves wxRespCode and refreshToken null, so their getters return null for
     * objects built this way.
     */
    public OauthResp(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public OauthResp(String openId,String wxRespCode, String accessToken, String refreshToken) {
        this.openId = openId;
        this.wxRespCode = wxRespCode;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getWxRespCode() {
        return this.wxRespCode;
    }

    /**
     * Prints all four fields, nulls shown as the text null.
     */
    public String toString() {
        return "OauthResp{accessToken='" + this.accessToken + '\'' + ", refreshToken='" + this.refreshToken + '\'' + ", wxRespCode='" + this.wxRespCode + '\'' + ", openId='" + this.openId + '\'' + '}';
    }
}
