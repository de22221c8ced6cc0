/*
 * Exercises the AccountBalanceManager singleton against the self-care server. A load with a
 * refused token must report an error, and a load with the sample token must deliver parsed
 * balances and persist them in preferences. getListAccount must then answer from that stored list.
 * Outcomes arrive through the Result listener, which waitFor polls while pumping the main looper.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {

    /**
     * Collects the single outcome of a load: list stays null until onLoadBalance is called and
     * error stays false until onLoadError, so either one ends the wait.
     */
    static class Result implements AccountBalanceManager.LoadBalanceListener {
        ArrayList<SCLoyaltyBalanceModel> list;
        boolean error;

        @Override
        public void onLoadBalance(@NotNull ArrayList<SCLoyaltyBalanceModel> list) {
            this.list = list;
        }

        @Override
        public void onLoadError() {
            error = true;
        }
    }

    /**
     * Polls up to 200 times at 25 ms (about 5 seconds), idling the main looper each round so
     * callbacks posted there are delivered; on timeout it returns silently and leaves the
     * assertions to fail.
     */
    private static void waitFor(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.list == null && !result.error; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The self-care home's balances: the signed-in account's numbers come from the server with
     * their balances and are kept for the next screen; without a valid session the load fails.
     */
    @Test
    public void balancesOfTheSignedInAccountLoadAndAreKept() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager manager = AccountBalanceManager.Companion.getInstance();
        // Clearing the shared instance drops balances held from earlier tests, so each load here
        // has to go to the server.
        manager.clear();

        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "expired-token").commit();
        Result refused = new Result();
        manager.loadBalance(app, refused);
        waitFor(refused);
        assertTrue(refused.error);

        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        Result loaded = new Result();
        manager.loadBalance(app, loaded);
        waitFor(loaded);
        assertNotNull(loaded.list);
        assertEquals("09690000001", loaded.list.get(0).getMsisdn());
        assertTrue(loaded.list.get(0).isMytel());
        assertEquals(12500L, loaded.list.get(0).getMainBalance().getMain().getAmount());
        assertEquals("Ks", loaded.list.get(0).getMainBalance().getMain().getUnit());
        // The persisted list_balance string must include the second number, showing that both
        // accounts were stored and not only the first one asserted above.
        assertTrue(app.getPref().getString("list_balance", "").contains("09690000002"));

        Result cached = new Result();
        // There is no waitFor here, so the listener must be called before getListAccount returns,
        // from the list just stored; the size of 2 covers both numbers.
        manager.getListAccount(app, cached);
        assertEquals(2, cached.list.size());
    }
}
