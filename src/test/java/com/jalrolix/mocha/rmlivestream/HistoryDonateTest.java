/*
 * Checks how RMHistoryDonateAdapter renders its two kinds of history row by binding one holder to
 * each row in turn and reading the binding's views. The first row is a gift on a channel with a
 * fractional amount and a long channel name; the second has null text fields and only an amount.
 * Because the same holder is rebound, the second set of asserts also shows that fields set by the
 * first bind are reset.
 */
package com.jalrolix.mocha.rmlivestream;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.rmlivestream.model.RmHistoryDonate;
import com.jalrolix.mocha.rmlivestream.player.info_live.donate.RMHistoryDonateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A viewer's donate history, gifts spent on channels and stars bought, each row reset
 * when a holder is reused for the other kind.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDonateTest {

    @Test
    public void giftRowsSpendStarsOnTheChannelAndPurchaseRowsAddThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter inflates its rows from the application context, so the app theme must be set
        // first for themed attributes in the layout to resolve.
        app.setTheme(R.style.AppTheme);
        RMHistoryDonateAdapter adapter = new RMHistoryDonateAdapter(app);
        // The first row expects -1.5K for 1500.7, a minus sign and one decimal in thousands. The
        // second expects +20K for 20000. The channel name is cut to its first 30 characters, "A
        // channel with a name longer t", then "..." is appended.
        adapter.setList(new ArrayList<>(Arrays.asList(
                new RmHistoryDonate(1, "Rose", "", "A channel with a name longer than thirty letters", 1500.7, "16/12/2026 10:00"),
                new RmHistoryDonate(2, null, null, null, 20000, ""))));
        // onCreateViewHolder needs a parent to inflate into; the RecyclerView gets a layout
        // manager so layout params resolve as they would on screen.
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        RMHistoryDonateAdapter.RmHistoryDonateHolder holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals("Rose", holder.getBinding().tvTitle.getText().toString());
        assertEquals("-1.5K", holder.getBinding().tvNumDonate.getText().toString());
        assertEquals(app.getString(R.string.rm_go_to) + " A channel with a name longer t...", holder.getBinding().tvDesc.getText().toString());
        assertEquals(View.VISIBLE, holder.getBinding().tvTime.getVisibility());

        // Rebinding the holder that showed row 0 checks the reset: the time view that was VISIBLE
        // must become GONE, and the description and avatar must be hidden even though row 1 gives
        // them null.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(app.getString(R.string.rm_buy_star), holder.getBinding().tvTitle.getText().toString());
        assertEquals("+20K", holder.getBinding().tvNumDonate.getText().toString());
        assertEquals(View.GONE, holder.getBinding().tvDesc.getVisibility());
        assertEquals(View.INVISIBLE, holder.getBinding().ivAvatar.getVisibility());
        assertEquals(View.GONE, holder.getBinding().tvTime.getVisibility());
        assertEquals(2, adapter.getItemCount());
    }
}
