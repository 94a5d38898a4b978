/*
 * Gives every overridden IReport callback an empty body. A subclass can then override only the
 * reports it cares about and inherit silent no-ops for the rest.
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
 *
 */
public class AbstractReport implements IReport {
    /**
     * No setup is done here. A reporter that needs the Application must override this method.
     */
    @Override
    public void initLogReport(Application application) {

    }

    /**
     * All role and server fields, and any extra values in objects, are accepted and discarded.
     */
    @Override
    public void onUserInfoReport(String userId, String userName, String nickName, String level,
                                 String serverId, String serverName, String roleId, String roleName, Object... objects) {

    }

    @Override
    public void onExitResult(Object... objects) {

    }

    /**
     * The login result and any extra objects are ignored in this base.
     */
    @Override
    public void onLoginReport(LoginReturn loginReturn, Object... objects) {

    }

    @Override
    public void onOrderReport(TWPayParams twPayParams, Object... objects) {

    }

    /**
     * Unlike the login and order reports, this callback has no varargs; the outcome arrives only
     * as payWay and payResult.
     */
    @Override
    public void onPayReport(TWPayParams twPayParams, String payWay, boolean payResult) {

    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult, Object... objects) {

    }

    /**
     * Lifecycle callbacks from here to onActivityResultReport do nothing unless overridden.
     */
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

    /**
     * The JSONObject is ignored here. A subclass must override this method to read it.
     */
    @Override
    public void onExtension(JSONObject jsonObject) {

    }
}
