/*
 * Relays every IReport callback it receives to one private Reports composite. That composite then
 * calls each reporter registered through addReport, in the order they were added. Subclasses
 * inherit this forwarding without writing any loop. A reporter must be added before a callback
 * fires to receive it, since nothing replays earlier events.
 */
package com.eltator.report.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.logreport.IReport;

import org.json.JSONObject;

/**
 * 上报
 */
public abstract class AbstractReportSDK implements IReport {
    /**
     * Private composite shared by all forwarding methods of this instance. It holds the reporters
     * in registration order.
     */
    private Reports reports = new Reports();

    /**
     * Appends without a duplicate check, so adding the same instance twice makes it receive every
     * forwarded callback twice. A null reporter is stored as given and throws NullPointerException
     * when the next callback reaches it.
     */
    public void addReport(IReport report) {
        if (reports != null) {
            reports.setReport(report);
        }
    }


    /**
     * Application setup is relayed to each registered reporter the same way as the event
     * callbacks.
     */
    @Override
    public void initLogReport(Application application) {
        if (reports != null) reports.initLogReport(application);
    }

    @Override
    public void onUserInfoReport(String userId, String userName, String nickName, String level, String serverId, String serverName, String roleId, String roleName, Object... objects) {
        // objects is handed on as the existing array, so downstream varargs see the same elements
        // rather than an array nested inside another array.
        if (reports != null)
            reports.onUserInfoReport(userId, userName, nickName, level, serverId, serverName, roleId, roleName, objects);
    }

    @Override
    public void onExitResult(Object... objects) {
        if (reports != null) reports.onExitResult(objects);
    }

    @Override
    public void onLoginReport(LoginReturn loginReturn, Object... objects) {
        if (reports != null) reports.onLoginReport(loginReturn, objects);
    }

    @Override
    public void onOrderReport(TWPayParams twPayParams, Object... objects) {
        if (reports != null) reports.onOrderReport(twPayParams, objects);
    }

    @Override
    public void onPayReport(TWPayParams twPayParams, String payWay, boolean payResult) {
        // Order and success flag pass through untouched. Each reporter decides for itself what a
        // failed payment means.
        if (reports != null) reports.onPayReport(twPayParams, payWay, payResult);
    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult, Object... objects) {
        if (reports != null) reports.onRegisterReport(fastRegResult, objects);
    }

    /**
     * The Activity and Bundle references are shared with every reporter, not copied per reporter.
     */
    @Override
    public void onCreateReport(Activity activity, Bundle bundle) {
        if (reports != null) reports.onCreateReport(activity, bundle);
    }

    @Override
    public void onResumeReport() {
        if (reports != null) reports.onResumeReport();
    }

    @Override
    public void onPauseReport() {
        if (reports != null) reports.onPauseReport();
    }

    @Override
    public void onNewIntentReport(Intent intent) {
        if (reports != null) reports.onNewIntentReport(intent);
    }

    @Override
    public void onStopReport() {
        if (reports != null) reports.onStopReport();
    }

    @Override
    public void onDestroyReport() {
        if (reports != null) reports.onDestroyReport();
    }

    @Override
    public void onRestartReport() {
        if (reports != null) reports.onRestartReport();
    }

    @Override
    public void onConfigurationChangedReport(Configuration configuration) {
        if (reports != null) reports.onConfigurationChangedReport(configuration);
    }

    @Override
    public void onSaveInstanceStateReport(Bundle bundle) {
        if (reports != null) reports.onSaveInstanceStateReport(bundle);
    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent intent) {
        // The request and result codes reach each reporter exactly as received.
        if (reports != null) reports.onActivityResultReport(requestCode, resultCode, intent);
    }

    @Override
    public void onExtension(JSONObject jsonObject) {
        // Every reporter gets the same JSONObject reference through the composite.
        if (reports != null) reports.onExtension(jsonObject);
    }
}
