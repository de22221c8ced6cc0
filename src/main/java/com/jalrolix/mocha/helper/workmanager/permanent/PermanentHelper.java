/*
 * Keeps an ongoing notification that shows the main and data balance of the logged-in number.
 * getBalance fetches balances over the network and passes the list to
 * setDataDrawPermanentNotification. That method picks the entry matching the login number into
 * currentBalanceModel and calls startPermanentService, which builds the view with
 * drawBalancePermanentNotification and posts it under id 3. Failure paths and cases with no usable
 * data end in startFakeService instead. setupNotifyPermanent schedules a periodic job that repeats
 * this cycle, the reload button restarts it by broadcast, and cancelNotifyPermanent stops the job
 * and removes the notification.
 */
package com.jalrolix.mocha.helper.workmanager.permanent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCMainBalance;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PermanentHelper {
    public static final String TAG = "PermanentHelper";
    public static final String PERMANENT_BROADCAST_DATA = "PERMANENT_BROADCAST_DATA";
    /**
     * Single shared instance; the context passed on first creation is kept, and later getInstance
     * calls ignore theirs.
     */
    private static PermanentHelper mInstance;
    private Context mContext;
    /**
     * Entry for the logged-in number from the last list that contained it. A later list without a
     * match leaves it unchanged, so the old balance is drawn again.
     */
    private SCLoyaltyBalanceModel currentBalanceModel;

    public PermanentHelper(Context context) {
        mContext = context;
    }

    public static PermanentHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PermanentHelper(context);
        }
        return mInstance;
    }

    public void getBalance() {
        // On a response, a null or empty data list becomes an empty list, which then leads to
        // startFakeService; on a network error, startFakeService is called directly.
        new WSSCRestful(mContext).getBalance(new Response.Listener<RestSCLoyaltyBalanceModel>() {
            @Override
            public void onResponse(RestSCLoyaltyBalanceModel response) {
                ArrayList<SCLoyaltyBalanceModel> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    list.addAll(response.getData());
                }
                setDataDrawPermanentNotification(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                startFakeService();
            }
        });
    }

    public void setDataDrawPermanentNotification(ArrayList<SCLoyaltyBalanceModel> postData) {
        ApplicationController app = ApplicationController.self();
        String msisdnLogin = ApplicationController.self().getReengAccountBusiness().getPhoneNumberLogin();
        // When the list is empty or checkMsisdnMytel is false, only the fallback runs and nothing
        // is drawn.
        if (CollectionUtils.isEmpty(postData) || !app.getReengAccountBusiness().checkMsisdnMytel()) {
            startFakeService();
        } else {
            if (CollectionUtils.isNotEmpty(postData)) {
                // Balance entries are matched in local form, so a login of "+95912345678" becomes
                // "0912345678" before comparison; a number already starting with 0 is used as it
                // is.
                if (msisdnLogin.startsWith("+95")) {
                    msisdnLogin = msisdnLogin.replace("+95", "0");
                }
                for (SCLoyaltyBalanceModel scLoyaltyBalanceModel : postData) {
                    // The first entry whose msisdn equals the normalized number wins, and the loop
                    // stops there.
                    if (scLoyaltyBalanceModel.getMsisdn().equals(msisdnLogin)) {
                        // The match is stored on the application as well as in this helper.
                        ApplicationController.self().currentBalanceModel = scLoyaltyBalanceModel;
                        currentBalanceModel = scLoyaltyBalanceModel;
                        break;
                    }
                }
                // Runs whether or not a match was found, so the notification shows the previous
                // entry, or zero balances when there has never been one.
                startPermanentService();
            }
        }
    }

    private void startPermanentService() {
        try {
            // When checkOnOffPermanent is false, nothing is posted and the fallback does not run
            // either.
            if (!ApplicationController.self().checkOnOffPermanent()) return;

            Notification mNotification = drawBalancePermanentNotification();
            if (mNotification != null) {
                NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 3 is the same id that cancelNotifyPermanent removes; the old notification is
                // cancelled before the new one is posted under it.
                manager.cancel(3);
                if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String id = "Balance Notification";
                    CharSequence name = "Balance Notification";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // On Android 8.0 and later the channel must exist before notify, or nothing is
                    // shown. Sound and vibration are off so refreshes stay silent. A channel keeps
                    // the settings it was first created with. startFakeService creates this id
                    // with the same silent settings.
                    NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setVibrationPattern(new long[]{});
                    manager.createNotificationChannel(notificationChannel);
                }
                manager.notify(3, mNotification);
            } else {
                // A null result means drawing failed, so the fallback runs.
                startFakeService();
            }
        } catch (Exception e) {
            Log.e("Permanent", "startPermanentService: " + e);
            // Any exception while posting also ends in the fallback.
            startFakeService();
        }
    }

    /**
     * Fallback for every failure path: on Android 8.0 and later it creates the silent "Balance
     * Notification" channel, and any exception is printed rather than passed on.
     */
    public void startFakeService() {
        // Create the Builder class
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "Balance Notification");
            builder.setSmallIcon(tv.pritatro.R.mipmap.ic_launcher);
            builder.setContentTitle("MyId");
            builder.setContentText("MyId");
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "Balance Notification";
                CharSequence name = "Balance Notification";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{});
                manager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ongoing notification from currentBalanceModel, returning null on any exception so
     * the caller falls back.
     */
    public Notification drawBalancePermanentNotification() {
        try {
            // Create the notification
            // Receive Data

            SCMainBalance balanceData = null;
            if (currentBalanceModel != null) {
                balanceData = currentBalanceModel.getMainBalance();
            }

            // Create the Builder class
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "Balance Notification");

            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_permanent_notification);
            String content = "";
            String contentData = "";
            // Both lines use the same text_permanent_notification format with an amount and a
            // unit; with no stored entry, each shows "0" and an empty unit.
            if (balanceData != null) {
                String balanceAmount = SCUtils.numberFormat(balanceData.getMain().getAmount());
                String balanceUnit = balanceData.getMain().getUnit();

                String balanceAmountData = SCUtils.numberFormat(balanceData.getData().getAmount());
                String balanceUnitData = balanceData.getData().getUnit();
                content = mContext.getString(R.string.text_permanent_notification, balanceAmount, balanceUnit);
                contentData = mContext.getString(R.string.text_permanent_notification, balanceAmountData, balanceUnitData);
            } else {
                content = mContext.getString(R.string.text_permanent_notification, "0", "");
                contentData = mContext.getString(R.string.text_permanent_notification, "0", "");
            }
            // Build.VERSION_CODES.R is API 30, so API 31 and above get the first icon set, and API
            // 30 or lower get the _2 variants.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                remoteViews.setImageViewResource(R.id.iv_setting, R.drawable.ic_setting_permanent_notification);
                remoteViews.setImageViewResource(R.id.iv_reload, R.drawable.ic_reload_balance_notification);
            } else {
                remoteViews.setImageViewResource(R.id.iv_setting, R.drawable.ic_setting_permanent_notification_2);
                remoteViews.setImageViewResource(R.id.iv_reload, R.drawable.ic_reload_balance_notification_2);
            }
            // Shows the entry's own msisdn, which is in the local form matched above, or nothing
            // when there is no entry.
            remoteViews.setTextViewText(R.id.tv_phone_number, currentBalanceModel != null ? currentBalanceModel.getMsisdn() : "");
            remoteViews.setTextViewText(R.id.tv_balance, TextHelper.fromHtml(content));
            remoteViews.setTextViewText(R.id.tv_data, TextHelper.fromHtml(contentData));


            // The settings and root intents open HomeActivity with different data (permanentCode=1
            // and 0) and request codes 1000 and 1001. The system therefore keeps them as separate
            // PendingIntents, and each tap carries its own code.
            Intent settingIntent = new Intent(mContext, HomeActivity.class);
            settingIntent.putExtra("FROM_PERMANENT", true);
            settingIntent.setData(Uri.parse("mytel://home/selfcare?permanentCode=1"));
            PendingIntent settingPendingIntent = PendingIntent.getActivity(mContext, 1000, settingIntent, Utilities.getFlagUpdateCurrentNew());
            remoteViews.setOnClickPendingIntent(R.id.iv_setting, settingPendingIntent);

            Intent rootIntent = new Intent(mContext, HomeActivity.class);
            rootIntent.putExtra("FROM_PERMANENT", true);
            rootIntent.setData(Uri.parse("mytel://home/selfcare?permanentCode=0"));
            PendingIntent rootPendingIntent = PendingIntent.getActivity(mContext, 1001, rootIntent, Utilities.getFlagUpdateCurrentNew());
            remoteViews.setOnClickPendingIntent(R.id.layout_root, rootPendingIntent);

            // The reload button sends PERMANENT_BROADCAST_DATA to PermanentDataReceiver, which
            // checks that action and calls getBalance, restarting the fetch and redraw cycle.
            Intent reloadIntent = new Intent(mContext, PermanentDataReceiver.class);
            reloadIntent.setAction(PERMANENT_BROADCAST_DATA);
            PendingIntent reloadPendingIntent = PendingIntent.getBroadcast(mContext, 2, reloadIntent, Utilities.getFlagUpdateCurrentNew());
            remoteViews.setOnClickPendingIntent(R.id.iv_reload, reloadPendingIntent);
            // Ongoing, so the user cannot swipe it away; the same RemoteViews serves as both the
            // collapsed and the expanded layout inside the system decoration.
            return builder.setOngoing(true)
                    .setSmallIcon(tv.pritatro.R.mipmap.ic_launcher)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build();
        } catch (Exception e) {
            com.jalrolix.mocha.util.Log.e("Permanent", "drawBalancePermanentNotification: " + e);
            return null;
        }
    }

    /**
     * Cancels any earlier job with this tag first, so repeated calls leave one periodic request.
     * The job runs every 15 minutes, WorkManager's minimum period, and only while a network
     * connection is available.
     */
    public void setupNotifyPermanent(ApplicationController application) {
        WorkManager.getInstance(application).cancelAllWorkByTag(PermanentWorkManager.TAG);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(PermanentWorkManager.class, 15, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .addTag(PermanentWorkManager.TAG)
                        .build();

        WorkManager workManager = WorkManager.getInstance(application);
        workManager.enqueue(periodicWorkRequest);
    }

    /**
     * Stops the periodic refresh and removes notification id 3, the id that startPermanentService
     * posts under.
     */
    public void cancelNotifyPermanent(ApplicationController application) {
        WorkManager.getInstance(application).cancelAllWorkByTag(PermanentWorkManager.TAG);
        application.cancelNotification(3);
    }

    /**
     * Read by PermanentWorkManager to redraw from the stored entry before it fetches again.
     */
    public SCLoyaltyBalanceModel getData() {
        return currentBalanceModel;
    }

    /**
     * Replaces the stored entry without redrawing; the change shows on the next draw.
     */
    public void setData(SCLoyaltyBalanceModel currentBalanceModel) {
        this.currentBalanceModel = currentBalanceModel;
    }
}
