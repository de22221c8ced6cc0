package com.jalrolix.mocha.helper.workmanager.permanent;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;

import java.util.ArrayList;

public class PermanentWorkManager extends Worker {

    Context mContext;
    public static final String TAG = PermanentWorkManager.class.getSimpleName();

    public PermanentWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        //do network action here
        Log.e(TAG, "doWork: --> getBalance");
        // With a stored balance, the notification is redrawn from it at once. The balance is then
        // fetched on every run and redrawn when it arrives; success is returned before that fetch
        // completes.
        PermanentHelper mPermanentHelper = PermanentHelper.getInstance(mContext);
        if (mPermanentHelper.getData() != null) {
            ArrayList<SCLoyaltyBalanceModel> bList = new ArrayList<>();
            bList.add(mPermanentHelper.getData());
            mPermanentHelper.setDataDrawPermanentNotification(bList);
        }
        PermanentHelper.getInstance(mContext).getBalance();
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

}
