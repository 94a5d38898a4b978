package com.eltator.gamesdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用中打开的 Activity
 */
public class ActivityManager {
    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
