/*
 * Static helpers that schedule and cancel WorkManager jobs by tag: one delayed SettingNotiWork
 * run, plus cancellation for it and for SettingNotifyMessageGroupWork, where cancel failures are
 * logged rather than thrown.
 */
package com.jalrolix.mocha.helper.workmanager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalrolix.mocha.util.Log;

import java.util.concurrent.TimeUnit;

public class SettingWorkManager {

    public static void startWorkOnTimeNotiSetting(long timeEndOfDay) {
        // A negative delay schedules nothing, while zero runs the work as soon as WorkManager
        // allows.
        if (timeEndOfDay < 0) {
            return;
        }
        // Cancelling the tag first keeps at most one pending request of this kind, so each call
        // replaces the previous schedule.
        WorkManager.getInstance().cancelAllWorkByTag(SettingNotiWork.TAG);
        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(SettingNotiWork.class)
                .setInitialDelay(timeEndOfDay, TimeUnit.MILLISECONDS)
                .addTag(SettingNotiWork.TAG).build();
        WorkManager.getInstance().enqueue(mRequest);
    }

    public static void cancelSettingNotiWork() {
        try {
            WorkManager.getInstance().cancelAllWorkByTag(SettingNotiWork.TAG);
        } catch (Exception e) {
            Log.e("SettingWorkManager", "cancelSettingNotiWork", e);
        }
    }

    public static void cancelSettingNotiMessageGroupWork() {
        try {
            WorkManager.getInstance().cancelAllWorkByTag(SettingNotifyMessageGroupWork.TAG);
        } catch (Exception e) {
            Log.e("SettingWorkManager", "SettingNotifyMessageGroupWork", e);
        }
    }
}
