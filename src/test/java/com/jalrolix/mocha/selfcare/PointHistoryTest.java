/*
 * Tests the earned-points history fragment, created with "EARN", hosted in SCAccountActivity with
 * a stored token and phone number. It waits for the server's first page, checks the row count and
 * the signed amount on the first row, then calls onRefresh directly and checks that the count is
 * the same afterwards. A count that grew after refresh would mean the new page was appended
 * instead of replacing the old rows.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.fragment.loyalty.SCChildPointHistoryFragment;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointHistoryTest {

    /**
     * Up to 200 rounds of a 25 ms sleep plus a main-looper idle; a timeout returns silently and
     * the assertions below fail instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Point history: the first page of the number's earned points is listed with the
     * earned sign, and pull-to-refresh loads the first page again in place of the old rows.
     */
    @Test
    public void listsTheFirstPageAndRefreshReplacesIt() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        SCUtils.setCurrentPhoneNumber("09690000001");
        SCAccountActivity activity = Robolectric.buildActivity(SCAccountActivity.class).setup().get();
        SCChildPointHistoryFragment fragment = SCChildPointHistoryFragment.newInstance("EARN");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // A full first page is 20 rows; after the refresh the count must still be 20, where an
        // appended page would give 40.
        assertEquals(20, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs, which is enough to create child views so
        // getChildAt(0) has a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView amount = list.getChildAt(0).findViewById(R.id.tvAmount);
        assertEquals("+240", amount.getText().toString());

        // Called directly in place of a swipe gesture, which Robolectric would have to simulate.
        fragment.onRefresh();
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) fragment.getView().findViewById(R.id.refresh)).isRefreshing());
        // The spinner can stop before the adapter receives the new rows, so an extra sleep and
        // looper idle let that update land before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
