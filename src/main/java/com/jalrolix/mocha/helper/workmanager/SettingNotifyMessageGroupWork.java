/*
 * Runs as a WorkManager job that turns the group-message notification setting back on: it saves
 * the preference through SettingBusiness and posts SettingNotifyMessageGroupEvent(true) on the
 * default EventBus. Both steps are queued onto the main thread, and doWork returns success right
 * after queueing, before they run, so the result never reflects their outcome.
 */
package com.jalrolix.mocha.helper.workmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.SettingBusiness;
import com.jalrolix.mocha.fragment.setting.event.SettingNotifyMessageGroupEvent;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

public class SettingNotifyMessageGroupWork extends Worker {
    public static final String TAG = SettingNotifyMessageGroupWork.class.getSimpleName();

    public SettingNotifyMessageGroupWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        new MainThreadExecutor().execute(new Runnable() {
            public void run() {
                try {
                    SettingBusiness.getInstance(ApplicationController.self()).setPrefSettingNotiMessageGroup(true, -1);
                    EventBus.getDefault().post(new SettingNotifyMessageGroupEvent(true));
                } catch (Exception ignored) {
                }

            }
        });
        return Result.success();
    }

    /**
     * Posts each runnable to a Handler on the main looper, so it runs later on the UI thread and
     * not on the worker thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        public void execute(Runnable r) {
            if (this.mHandler != null) {
                this.mHandler.post(r);
            }
        }
    }
}
