/*
 * Composite IReport that stores an ordered list of reporters and relays each callback to all of
 * them by looping over the list. Reporters run one after another on the calling thread, in
 * insertion order. No loop catches exceptions, so a reporter that throws ends the call, and the
 * reporters after it miss that event. With an empty list, every callback returns without effect.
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上报
 *
 */
public  class Reports implements IReport {
    /**
     * Plain ArrayList with no synchronization. Adding a reporter while a callback is iterating may
     * throw ConcurrentModificationException from the for-each iterator.
     */
    private ArrayList<IReport> reports = new ArrayList<>();

    /**
     * Despite its name, this appends rather than replaces. Each call adds one more entry,
     * including duplicates and null.
     */
    public void setReport(IReport report) {
        reports.add(report);
    }


    @Override
    public void initLogReport(Application application) {
        // For example, with reporters A and B added in that order, A is initialized first and then
        // B. If A throws, B is never initialized.
        for (IReport api : reports) {
            api.initLogReport(application);
        }
    }

    @Override
    public void onCreateReport(Activity activity, Bundle bundle) {
        for (IReport api : reports) {
            api.onCreateReport(activity, bundle);
        }
    }

    @Override
    public void onResumeReport() {
        for (IReport api : reports) {
            api.onResumeReport();
        }
    }

    @Override
    public void onPauseReport() {
        for (IReport api : reports) {
            api.onPauseReport();
        }
    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult, Object... args) {
        for (IReport api : reports) {
            api.onRegisterReport(fastRegResult, args);
        }
    }

    @Override
    public void onLoginReport(LoginReturn loginReturn, Object... args) {
        for (IReport api : reports) {
            api.onLoginReport(loginReturn, args);
        }
    }

    @Override
    public void onOrderReport(TWPayParams twPayParams, Object... args) {
        for (IReport api : reports) {
            api.onOrderReport(twPayParams, args);
        }
    }

    @Override
    public void onPayReport(TWPayParams twPayParams, String payWay, boolean payResult) {
        // Each reporter gets the same payWay and payResult. Filtering on success is left to the
        // individual reporter.
        for (IReport api : reports) {
            api.onPayReport(twPayParams, payWay, payResult);
        }
    }

    @Override
    public void onNewIntentReport(Intent intent) {
        for (IReport api : reports) {
            api.onNewIntentReport(intent);
        }
    }

    @Override
    public void onStopReport() {
        for (IReport api : reports) {
            api.onStopReport();
        }
    }

    @Override
    public void onDestroyReport() {
        for (IReport api : reports) {
            api.onDestroyReport();
        }
    }

    @Override
    public void onRestartReport() {
        for (IReport api : reports) {
            api.onRestartReport();
        }
    }

    @Override
    public void onConfigurationChangedReport(Configuration configuration) {
        for (IReport api : reports) {
            api.onConfigurationChangedReport(configuration);
        }
    }

    @Override
    public void onSaveInstanceStateReport(Bundle bundle) {
        for (IReport api : reports) {
            api.onSaveInstanceStateReport(bundle);
        }
    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent intent) {
        for (IReport api : reports) {
            api.onActivityResultReport(requestCode, resultCode, intent);
        }
    }

    /**
     * objects goes to each reporter as the one shared array.
     */
    @Override
    public void onExitResult(Object... objects) {
        for (IReport api : reports) {
            api.onExitResult(objects);
        }
    }

    @Override
    public void onUserInfoReport(String userId, String userName, String nickName, String level,
                                 String serverId, String serverName, String roleId, String roleName, Object... objects) {
        for (IReport api : reports) {
            api.onUserInfoReport(userId, userName, nickName, level, serverId, serverName, roleId, roleName, objects);
        }
    }

    /**
     * All reporters receive the same JSONObject instance, so a reporter that edits it changes what
     * the reporters after it see.
     */
    @Override
    public void onExtension(JSONObject jsonObject) {
        for (IReport api : reports) {
            api.onExtension(jsonObject);
        }
    }
}
