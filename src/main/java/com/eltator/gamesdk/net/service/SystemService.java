package com.eltator.gamesdk.net.service;

import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;

import java.net.URLEncoder;

/**
 * 运行日志上报（LOG_URL）
 */
public class SystemService extends BaseService {
    private static SystemService mInstance;

    public static synchronized SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * 同步上报一条信息（不可在主线程调用）
     */
    public void upInfoToServer(String tag, String msg) {
        upLog("info", TwBaseInfo.gAppId, "&tag=" + encode(tag) + "&msg=" + encode(msg));
    }

    public void upInfoToServerThread(final String tag, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upInfoToServer(tag, msg);
            }
        }).start();
    }

    public void upErrorToServerThread(final String tag, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upLog("error", TwBaseInfo.gAppId, "&tag=" + encode(tag) + "&msg=" + encode(msg));
            }
        }).start();
    }

    /**
     * 上报悬浮球跳转（腾讯新闻 deeplink）的点击
     */
    public void zhtUpdate(final String agentId, final String siteId, final String appId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upLog("zht", appId, "&agent_id=" + encode(agentId) + "&site_id=" + encode(siteId));
            }
        }).start();
    }

    private void upLog(String type, String appid, String parameter) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        callHttpRequestAndResponse(LOG_URL, "utf8", "sign=" + sign + "&time=" + time + "&appid=" + appid
                + "&os=android&type=" + type + parameter, HttpUtility.HttpMethod.POST);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
