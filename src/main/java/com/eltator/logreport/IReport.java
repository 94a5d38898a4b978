package com.eltator.logreport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;

import org.json.JSONObject;

/**
 * 上报接口
 */
public interface IReport {
    void initLogReport(Application application);

    void onUserInfoReport(String userId, String userName, String nickName, String level,
                          String serverId, String serverName, String roleId, String roleName, Object... objects);

    void onExitResult(Object... objects);

    void onLoginReport(LoginReturn loginReturn, Object... objects);

    void onOrderReport(TWPayParams twPayParams, Object... objects);

    void onPayReport(TWPayParams twPayParams, String payWay, boolean payResult);

    void onRegisterReport(FastRegResult fastRegResult, Object... objects);

    void onCreateReport(Activity activity, Bundle bundle);

    void onResumeReport();

    void onPauseReport();

    void onNewIntentReport(Intent intent);

    void onStopReport();

    void onDestroyReport();

    void onRestartReport();

    void onConfigurationChangedReport(Configuration configuration);

    void onSaveInstanceStateReport(Bundle bundle);

    void onActivityResultReport(int requestCode, int resultCode, Intent intent);

    void onExtension(JSONObject jsonObject);
}
