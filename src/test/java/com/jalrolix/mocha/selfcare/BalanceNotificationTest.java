/*
 * Calls PermanentDataReceiver directly with the reload action and inspects the shadow
 * NotificationManager for a notification posted with id 3. A signed-in account and a self-care
 * token are stored first so the receiver can fetch balances. The first call runs with the
 * persistent-notification preference unset and must post nothing. The second runs with it set to
 * true and must post a notification whose remote views show the login number and formatted
 * balances. waitForNotification polls while pumping the main looper because the fetch completes
 * asynchronously.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentDataReceiver;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BalanceNotificationTest {

    /**
     * Polls up to 200 times at 25 ms for id 3, then returns whatever is there, possibly null. The
     * first call's assertNull relies on this, so that case always waits the full 5 seconds.
     */
    private static Notification waitForNotification(ShadowNotificationManager notifications) throws InterruptedException {
        for (int i = 0; i < 200 && notifications.getNotification(3) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return notifications.getNotification(3);
    }

    /**
     * The persistent balance notification: the notification's reload button fetches the
     * balances and shows the login number's main and data balance; switched off, nothing is shown.
     */
    @Test
    public void reloadShowsTheLoginNumbersBalanceOnlyWhileSwitchedOn() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("session");
        // The account's number jid set here is what the notification later shows, in local
        // 0-prefixed form.
        app.getReengAccountBusiness().updateReengAccount(account);
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent reload = new Intent(app, PermanentDataReceiver.class).setAction(PermanentHelper.PERMANENT_BROADCAST_DATA);

        // The receiver is invoked by hand rather than through a broadcast, so onReceive runs on
        // the test thread.
        new PermanentDataReceiver().onReceive(app, reload);
        assertNull(waitForNotification(notifications));

        app.getPref().edit().putBoolean("pref_setting_on_permanent_noti", true).commit();
        new PermanentDataReceiver().onReceive(app, reload);
        Notification shown = waitForNotification(notifications);
        assertNotNull(shown);
        // contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates real
        // views whose text can be read.
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("09690000001", ((TextView) view.findViewById(R.id.tv_phone_number)).getText().toString());
        // Amounts appear with thousands separators and a unit, for example 12500 becomes 12,500
        // Ks.
        assertEquals("12,500 Ks", ((TextView) view.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("2,048 MB", ((TextView) view.findViewById(R.id.tv_data)).getText().toString());
    }
}
