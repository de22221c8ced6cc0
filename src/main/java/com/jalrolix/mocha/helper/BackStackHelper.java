package com.jalrolix.mocha.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

/** Where a screen's back press leads, from the app's task: home when the screen is its root or alone in it. */
public class BackStackHelper {
    private static final BackStackHelper INSTANCE = new BackStackHelper();

    public static BackStackHelper getInstance() {
        return INSTANCE;
    }

    private static ActivityManager.RecentTaskInfo task(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).getTaskInfo();
    }

    /** Whether the screen className is the only one in the app's task (or there is no task to go back to). */
    public boolean checkIsLastInStack(Application application, String className) {
        ActivityManager.RecentTaskInfo info = task(application);
        return info == null || info.numActivities <= 1
                || (info.topActivity != null && info.baseActivity != null && info.topActivity.equals(info.baseActivity)
                && className.equals(info.topActivity.getClassName()));
    }

    /** Whether the task was started by the screen className (from outside the app), so back goes home. */
    public boolean isBackToHome(Application application, String className) {
        ActivityManager.RecentTaskInfo info = task(application);
        return info != null && info.baseActivity != null && className.equals(info.baseActivity.getClassName());
    }

    /** Whether the task was started by the screen className. */
    public boolean isBackToChooseContact(Application application, String className) {
        return isBackToHome(application, className);
    }
}
