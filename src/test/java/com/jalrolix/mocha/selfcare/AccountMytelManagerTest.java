/*
 * Checks AccountMytelManager's two-step flow: getListAccount fetches the account's numbers,
 * reports them through the registered AccountCallback and stores them in preferences, then
 * loadAccountBalance fills one number's balance and notifies the callback again. The singleton
 * field is reset by reflection first, so a manager left by an earlier test cannot serve its state.
 * The callback is removed in the finally block so it does not outlive the test. Results are
 * awaited by polling the lists the callback fills.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's numbers (AccountMytelManager) from the self-care server, then one number's balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountMytelManagerTest {

    @Test
    public void numbersLoadCurrentFirstWithoutFixedLinesThenTheCurrentBalance() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // Removing sub_list_account makes the list come from the server rather than from a stored
        // copy; the token authorizes that request.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").remove("sub_list_account").commit();
        // The current number set here is the one expected first in the returned list, in +95 form.
        SCUtils.setCurrentPhoneNumber("+959690000002");
        List<ArrayList<SCSubListModel>> lists = new ArrayList<>();
        List<SCSubListModel> balances = new ArrayList<>();
        AccountMytelManager.AccountCallback callback = new AccountMytelManager.AccountCallback() {
            @Override
            public void onListSub(ArrayList<SCSubListModel> list) {
                lists.add(list);
            }

            @Override
            public void onBalanceChange(SCSubListModel model) {
                balances.add(model);
            }
        };
        // the manager is one per process: drop the one an earlier test's screen left mid-load
        java.lang.reflect.Field single = AccountMytelManager.class.getDeclaredField("accountMytelManager");
        single.setAccessible(true);
        single.set(null, null);
        AccountMytelManager manager = AccountMytelManager.getInstance(app);
        manager.addListenerSubContent(callback);
        WSSCRestful restful = new WSSCRestful(app);
        try {
            // Both lambdas passed here ignore their results; the assertions rely on the callback's
            // onListSub instead.
            manager.getListAccount(restful, list -> { }, error -> { }, true);
            waitFor(() -> !lists.isEmpty());
            ArrayList<SCSubListModel> list = lists.get(0);
            // The fixed line is left out; the current number comes first, each as +95...
            assertEquals(2, list.size());
            assertEquals("+959690000002", list.get(0).getIsdn());
            assertEquals("+959690000001", list.get(1).getIsdn());
            // The stored copy keeps the local 0-prefixed form, unlike the +95 form in the list.
            assertTrue(app.getPref().getString("sub_list_account", "").contains("09690000001"));

            manager.loadAccountBalance(list.get(0), restful);
            waitFor(() -> !balances.isEmpty());
            // A delta of 0 means the balance and voice values must match exactly.
            assertEquals(800, list.get(0).getBalanceAccount().getBalance(), 0);
            assertEquals(5, list.get(0).getBalanceAccount().getVoice(), 0);
            // The balance update must also reach SCUtils' current account, whose load state is
            // checked here, not only the list entry.
            assertEquals(2, SCUtils.getCurrentAccount().getStateLoadBalance());
        } finally {
            manager.removeCallback(callback);
        }
    }

    /**
     * Up to 400 polls of 25 ms (about 10 seconds), idling the main looper so posted callbacks run;
     * on timeout it simply returns.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
