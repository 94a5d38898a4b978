package com.eltator.gamesdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.gamesdk.net.net.HttpCallResult;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * 上传崩溃日志（crash_log.ini）到 SDKERRORLOG_URL，成功后删除
 */
public class TwUploadLog {

    public static void uploadLogFile() {
        final Context context = TwBaseInfo.gContext;
        if (context == null) {
            return;
        }
        final String info = TwCrashHandlerInfoUtils.getCrashHandlerInfo(context);
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // 在子线程中同步上传，最多等待 10 秒（崩溃时进程随后退出）
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = System.currentTimeMillis();
                    String parameter = "appid=" + TwBaseInfo.gAppId
                            + "&sign=" + MD5.getMD5String(TwBaseInfo.gAppKey + time)
                            + "&time=" + time
                            + "&type=3&msg=" + URLEncoder.encode(info, "UTF-8")
                            + "&error_time=" + URLEncoder.encode(SPUtils.get(context, "ERRORLOGTIME", "").toString(), "UTF-8");
                    HttpCallResult response = new HttpUtility().callHttpRequestAndResponse(BaseService.SDKERRORLOG_URL, "utf8",
                            parameter, HttpUtility.HttpMethod.POST);
                    if (response.state == HttpURLConnection.HTTP_OK && new JSONObject(response.result).optInt("ret") == 1) {
                        TwCrashHandlerInfoUtils.delCrashHandlerInfo(context);
                    }
                } catch (Exception e) {
                    Log.e("eltator", "uploadLogFile fail : " + e);
                }
            }
        });
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
        }
    }
}
