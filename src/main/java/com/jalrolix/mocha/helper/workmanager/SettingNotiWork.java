package com.jalrolix.mocha.helper.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrolix.mocha.business.SettingBusiness;

/**
 * Ends a timed mute (SettingWorkManager schedules it for when the mute ends): notifications are on again.
 */
public class SettingNotiWork extends Worker {
    public static final String TAG = SettingNotiWork.class.getSimpleName();

    public SettingNotiWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        SettingBusiness.getInstance(getApplicationContext()).setPrefSettingOnNoti(true, -1);
        return Result.success();
    }
}
