/*
 * Checks that the network test history screen lists the signed-in account's past tests from the
 * server, newest first, and shows no rows once the account holds a different token. await polls
 * the main looper for up to 10 seconds.
 */
package com.jalrolix.mocha.module.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.utilities.networkTest.history.NetworkTestHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestHistoryTest {
    private final ApplicationController app = ApplicationController.self();

    @Test
    public void historyListsTheAccountsPastTestsNewestFirst() throws Exception {
        ReengAccount account = signIn("0987654321", "sample-app-token");
        NetworkTestHistoryActivity activity = Robolectric.buildActivity(NetworkTestHistoryActivity.class).setup().get();
        ViewGroup history = activity.findViewById(R.id.testHistoryView);
        // The server holds two past tests for this account.
        await(() -> history.getChildCount() == 2);
        String newest = ((TextView) history.getChildAt(0)).getText().toString();
        // Row 0 is the newest test; its summary joins network type, ping, download and upload.
        assertTrue(newest, newest.contains("3G · ping 84 ms · down 3.1 Mbps · up 0.9 Mbps"));

        // Another token for the number gets no list.
        account.setToken("not-this-account");
        NetworkTestHistoryActivity other = Robolectric.buildActivity(NetworkTestHistoryActivity.class).setup().get();
        // An empty list gives nothing to wait for, so a fixed half-second sleep and one looper run
        // come before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.testHistoryView)).getChildCount());
    }

    /**
     * Returns the account so the test can change its token afterwards.
     */
    private ReengAccount signIn(String phone, String token) {
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, phone, "MM");
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken(token);
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
        return account;
    }

    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Runs the looper and sleeps 20 ms per round until the condition holds or 10 seconds pass.
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
