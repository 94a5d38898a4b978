/*
 * Shared base for fluent HTTP request builders: it holds the URL, tag, parameter and header maps,
 * and the dialog and error-display flags, and declares the chainable setters that subclasses
 * implement and finish with build(), which yields a RequestCall. initParams fills params with the
 * common fields every request carries, such as app id, signed timestamp, device and network info,
 * session and package signatures. It assigns a fresh map, so any parameters put in before it runs
 * are dropped.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.GetSingInfoUtils;
import com.eltator.gamesdk.utils.SystemUtil;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 描述：请求的建造者
 */

public abstract class TwHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected ParamsBean paramsBean;
    protected String mParameters;//  公共参数
    protected Activity mActivity;
    /**
     * Defaults to false, so no loading dialog is shown unless a subclass setter that also takes
     * the Activity turns it on.
     */
    protected boolean isShowprogressDia = false;//是否显示进度条对话框
    /**
     * Defaults to true, so errors are shown unless a caller switches this off.
     */
    protected boolean isShowErrorMsg = true;//是否显示错误信息
    /**
     * Default dialog text, used when isShowprogressDia is called without its own message.
     */
    protected String diaMsg = "加载中...";

    protected void initParams() {
        String appid = TwBaseInfo.gAppId;
        // Wall-clock milliseconds as a decimal string; the same string is used in the sign and
        // sent as "time", so the two always match.
        String time = System.currentTimeMillis() + "";
        String sign = TwBaseInfo.gAppKey + time;
        // The sign is the MD5 of appKey followed by the time text, e.g. key "k" and time "123"
        // give MD5("k123").
        sign = MD5.getMD5String(sign);
        // IdentityHashMap matches keys by reference, so an equal key built at runtime adds a
        // second entry instead of replacing one; the literal keys here are interned, so each
        // appears once.
        params = new IdentityHashMap<>();
        params.put("placeid", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));//渠道号
        params.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
        params.put("sign", sign);//校验码，由appKey+时间戳拼接后取MD5
        params.put("time", time);//时间戳
        params.put("appid", appid);
        params.put("os", "android");//系统
        params.put("devicebrand", SystemUtil.getDeviceBrand());//设备品牌
        params.put("model", SystemUtil.getSystemModel());//手机型号
        params.put("systemversion", SystemUtil.getSystemVersion());//系统版本
        params.put("mnos", String.valueOf(SystemUtil.getNetwordType(TwBaseInfo.gContext)));//上面方法返回的是int类型 转换为String
        params.put("mtype", TwBaseInfo.gChannelId);//渠道
        params.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));//设备唯一识别
        params.put("oaid", TwBaseInfo.gOAId);//设备唯一标识
        params.put("version", CommonFunctionUtils.getVersionName(TwBaseInfo.gContext));//版本号
        params.put("sdkversion", "1.4.9");//sdk版本号
        String sessionid = "";
        String token = "";
        // Uses the logged-in user's session id when one exists and is non-empty; with no user,
        // both session keys are sent as an empty string.
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getSessionid())) {
            sessionid = TWSDK.getInstance().getUser().getSessionid();
        }
        // Falls back to the token only when no session id was found, so the token never overrides
        // a session id.
        if (TextUtils.isEmpty(sessionid) && TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            token = TWSDK.getInstance().getUser().getToken();
            sessionid = token;
        }
        params.put("sessionid", sessionid);//用于用户验证
        params.put("phpsessid", sessionid);//phpsessid跟sessionid所存值是一样的
        String packageName = "";
        // With no context, the package name stays an empty string instead of failing.
        if (TwBaseInfo.gContext != null) {
            packageName = TwBaseInfo.gContext.getPackageName();
        }
        params.put("packageName", packageName);//包名
        params.put("signatureMD5", GetSingInfoUtils.signatureMD5(TwBaseInfo.gContext));//签名
        params.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(TwBaseInfo.gContext));//签名
        params.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(TwBaseInfo.gContext));//签名


    }

    public abstract TwHttpRequestBuilder url(String url);

    public abstract TwHttpRequestBuilder addDo(String tag);

    public abstract TwHttpRequestBuilder tag(Object tag);

    public abstract TwHttpRequestBuilder params(Map<String, String> params);

    public abstract TwHttpRequestBuilder addParams(String key, String val);

    public abstract TwHttpRequestBuilder addMapParams(Map<String, String> Params);

    public abstract TwHttpRequestBuilder headers(Map<String, String> headers);

    public abstract TwHttpRequestBuilder addHeader(String key, String val);

    public abstract RequestCall build();

    public abstract TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity);

    public abstract TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity, String msg);

    public abstract TwHttpRequestBuilder isShowErrorMsg(boolean isShowErrorMsg, Activity activity);

    public abstract TwHttpRequestBuilder overWriteTime(String time);

    public abstract TwHttpRequestBuilder overWriteSign(String sign);
}
