/*
 * WorkManager job that starts one network-quality upload through AutoCollectionHelper and reports
 * success.
 */
package com.jalrolix.mocha.helper.workmanager.autoCollection;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AutoCollectionWorkManager extends Worker {

    Context mContext;
    public static final String TAG = AutoCollectionWorkManager.class.getSimpleName();

    public AutoCollectionWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        //do network action here
        Log.e(TAG, "doWork: --> logAutoCollection");
        // The helper only starts an asynchronous location lookup here. doWork therefore returns
        // success before any data is gathered or sent, and a dropped or failed upload never makes
        // WorkManager retry.
        AutoCollectionHelper.getInstance(mContext).doAutoCollectionNetworkTest();

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

}
