package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CommonCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.TwNewAppVersionInfo;
import com.eltator.gamesdk.utils.JsonUtils;

/**
 * 版本检测：服务端返回 updateflag == 1 时提示用户更新
 */
public class VersionUpdateManager {
    private static VersionUpdateManager defaultInstance;

    public static VersionUpdateManager getDefault() {
        if (defaultInstance == null) {
            synchronized (VersionUpdateManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new VersionUpdateManager();
                }
            }
        }
        return defaultInstance;
    }

    public void checkVersion(final Activity activity) {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("version")
                .addParams("version", CommonFunctionUtils.getVersionName(activity))
                .build()
                .execute(new CommonCallback() {
                    @Override
                    public void onSuccess(String response, String mUrl, String mParameters) {
                        try {
                            TwNewAppVersionInfo info = JsonUtils.fromJson(response, TwNewAppVersionInfo.class);
                            if (info != null && info.getUpdateflag() == 1) {
                                showUpdateDialog(activity, info);
                            }
                        } catch (Exception e) {
                            Log.e("eltator", "checkVersion---" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, String mUrl, String mParameters, String response) {
                        Log.e("eltator", "checkVersion---" + errorMsg);
                    }
                });
    }

    //提示更新：更新 打开下载地址，稍后 关闭
    private void showUpdateDialog(final Activity activity, final TwNewAppVersionInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getNewversion())
                .setMessage(info.getUpdatelog())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getNewVersionurl())));
                    }
                })
                .setNegativeButton("稍后", null)
                .show();
    }
}
