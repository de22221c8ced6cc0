/*
 * Tests for the ongoing balance notification, with id 3, through its two triggers: a direct
 * PermanentDataReceiver.onReceive call and a hand-built PermanentWorkManager's doWork.
 * signInWithNotificationOn stores the account, a self-care access token and the on-switch in
 * shared preferences, so it must run before either trigger. The fetch result is read back by
 * polling the NotificationManager shadow and inflating the notification's RemoteViews into real
 * views to read their texts. The switch preference is read again on each reload, so turning it off
 * stops later posts.
 */
package com.jalrolix.mocha.helper.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentDataReceiver;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentHelper;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentWorkManager;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PermanentNotificationTest {

    /**
     * With the notification switched on, reload (the notification's receiver) fetches the
     * login number's balance from the server and posts it as ongoing notification 3; switched off,
     * nothing is posted.
     */
    @Test
    public void reloadPostsBalanceOfLoginNumberOnlyWhileSwitchedOn() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        NotificationManager manager = signInWithNotificationOn(app);

        // The receiver is called directly with an intent whose action is PERMANENT_BROADCAST_DATA;
        // no broadcast is sent.
        new PermanentDataReceiver().onReceive(app, new Intent(PermanentHelper.PERMANENT_BROADCAST_DATA));
        waitFor(() -> shadowOf(manager).getNotification(3) != null);
        Notification notification = shadowOf(manager).getNotification(3);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // contentView is a RemoteViews; apply inflates it under a throwaway FrameLayout so its
        // TextViews can be queried.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        // The shown number differs in form from the stored jid "+959690000001", so this pins the
        // formatting the notification uses.
        assertEquals("09690000001", ((TextView) shown.findViewById(R.id.tv_phone_number)).getText().toString());
        // Besides posting, the fetch also leaves the balance in the PermanentHelper singleton.
        assertNotNull(PermanentHelper.getInstance(app).getData());

        // Switched off, a reload posts nothing.
        manager.cancel(3);
        // apply updates the in-memory preferences at once, so the very next reload already sees
        // the switch off.
        app.getPref().edit().putBoolean("pref_setting_on_permanent_noti", false).apply();
        new PermanentDataReceiver().onReceive(app, new Intent(PermanentHelper.PERMANENT_BROADCAST_DATA));
        // There is nothing to wait for when the outcome is that nothing is posted, so a fixed
        // pause plus one looper idle gives background work time to finish before absence is
        // asserted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(manager).getNotification(3));
    }

    /**
     * The periodic run with a balance already stored (as the home tab leaves it) draws that balance
     * and then shows the server's current one.
     */
    @Test
    public void periodicRunShowsTheFetchedBalanceOverTheStoredOne() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        NotificationManager manager = signInWithNotificationOn(app);
        // The seeded balance is 1 Ks, unlike the expected "12,500 Ks", so the wait below passes
        // only once the fetched value has replaced the stored one.
        PermanentHelper.getInstance(app).setData(new Gson().fromJson("{\"msisdn\":\"09690000001\",\"mainBalance\":"
                + "{\"main\":{\"amount\":1,\"unit\":\"Ks\"},\"data\":{\"amount\":1,\"unit\":\"MB\"}}}", SCLoyaltyBalanceModel.class));

        // The worker is built by hand with a random id, empty input data and tags, run attempt 0
        // and Runnable::run as its executor, which runs tasks on the calling thread. doWork is
        // then invoked directly, with no WorkManager scheduling.
        new PermanentWorkManager(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null,
                WorkerFactory.getDefaultWorkerFactory(), null, null)).doWork();
        // The wait re-inflates the notification on each poll, because the stored balance is drawn
        // first and the fetched one only later.
        waitFor(() -> shadowOf(manager).getNotification(3) != null && "12,500 Ks".equals(((TextView) shadowOf(manager)
                .getNotification(3).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_balance)).getText().toString()));
    }

    /** Signs in a number with a self-care session and switches the balance notification on. */
    private static NotificationManager signInWithNotificationOn(ApplicationController app) {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("token");
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
        // These preference key strings must match the ones the notification code reads; a mismatch
        // leaves the notification switched off or without a session.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token")
                .putBoolean("pref_setting_on_permanent_noti", true).apply();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Up to 400 rounds of idle-then-sleep 25 ms, about 10 s, followed by a final re-check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
