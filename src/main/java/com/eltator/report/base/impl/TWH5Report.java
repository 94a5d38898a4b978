/*
 * Reporter that sends two kinds of events to the BaseService.TOUTIAO_UP_DATE endpoint, each tagged
 * with the ad ID given at construction. A login result marked as a new registration sends a
 * game_reg action. A successful payment sends a pay action that carries the order ID. Every other
 * IReport callback is left empty.
 */
package com.eltator.report.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.logreport.IReport;

import org.json.JSONObject;

public class TWH5Report implements IReport {

    /**
     * The "3" initializer is always overwritten by the only constructor, so the field holds
     * whatever was passed in, null included.
     */
    private String adID = "3";

    public TWH5Report(String adID) {
        this.adID = adID;
    }

    @Override
    public void initLogReport(Application application) {

    }

    @Override
    public void onCreateReport(Activity activity, Bundle bundle) {

    }

    @Override
    public void onResumeReport() {

    }

    @Override
    public void onPauseReport() {

    }


    @Override
    public void onRegisterReport(FastRegResult fastRegResult, Object... args) {

    }

    @Override
    public void onUserInfoReport(String userId, String userName, String nickName, String level, String serverId, String serverName, String roleId, String roleName, Object... args) {

    }

    @Override
    public void onLoginReport(LoginReturn loginReturn, Object... objects) {
        // Only getReg() equal to 1 counts as a registration, and any other value sends nothing. A
        // null loginReturn throws NullPointerException here.
        if (loginReturn.getReg() == 1) {
            // Registrations are posted with an empty ext, since there is no order to attach.
            postEltaTor("game_reg", "");
        }
    }

    @Override
    public void onOrderReport(TWPayParams params, Object... args) {

    }

    @Override
    public void onPayReport(TWPayParams params, String payWay, boolean payResult) {
        // Failed payments send nothing. On success, the order ID from params becomes ext, so order
        // X is posted as action pay with ext X.
        if (payResult) {
            postEltaTor("pay", params.getOrderID());
        }
    }

    /**
     * Each call builds and sends one POST request. addDo sets the action, then ad_id and ext are
     * added as parameters. No callback is attached, so the response is not read here. Threading
     * and error handling depend on TwHttpUtils.
     */
    private void postEltaTor(String action, String ext) {
        TwHttpUtils.getInstance().post().url(BaseService.TOUTIAO_UP_DATE)
                .addDo(action)
                .addParams("ad_id", adID)
                .addParams("ext", ext)
                .build()
                .execute();
    }

    @Override
    public void onExitResult(Object... args) {

    }

    @Override
    public void onNewIntentReport(Intent intent) {

    }

    @Override
    public void onStopReport() {

    }

    @Override
    public void onDestroyReport() {

    }

    @Override
    public void onRestartReport() {

    }

    @Override
    public void onConfigurationChangedReport(Configuration configuration) {

    }

    @Override
    public void onSaveInstanceStateReport(Bundle bundle) {

    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onExtension(JSONObject jsonObject) {

    }
}
