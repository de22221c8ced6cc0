/*
 * Checks the self-care grid row end to end: a real SCHomeControlHolder is bound to a hand-built
 * row of three tiles on a RecyclerView in a Robolectric activity, laid out at phone size, then
 * read back and tapped. The holder's click listener appends each id it receives to a list, so the
 * list's order shows what each tap reported.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeControlHolder;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceGridTest {

    /**
     * The self-care service grid (home row type 3): each tile shows its title, a hidden tile keeps
     * its slot, and a tap reports the tile's service id (what the home screen opens), not its place.
     */
    @Test
    public void tilesShowInOrderAndATapReportsTheServiceId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        activity.setContentView(grid);
        List<Integer> tapped = new ArrayList<>();
        SCHomeControlHolder holder = new SCHomeControlHolder(activity, grid, (view, entry, id) -> tapped.add(id));

        HomeSCModel row = new HomeSCModel();
        row.type = 3;
        row.itemServiceSelfCares = new ArrayList<>();
        // The tiles carry ids 6, 0 and 14; the middle one, built with true, is the one expected to
        // be hidden.
        row.itemServiceSelfCares.add(new ItemServiceSelfCare(6, R.string.sc_about_myid, R.drawable.ic_show_quick_setting, false));
        row.itemServiceSelfCares.add(new ItemServiceSelfCare(0, R.string.sc_about_ranking, R.drawable.ic_hide_quick_setting, true));
        row.itemServiceSelfCares.add(new ItemServiceSelfCare(14, R.string.sc_about_rank_benefit, R.drawable.ic_show_quick_setting, false));
        holder.bindData(row, 3);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount would be 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        // Runs whatever the holder or its adapter posted to the main looper before any view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, grid.getChildCount());
        assertEquals(activity.getString(R.string.sc_about_myid), ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // INVISIBLE rather than GONE, so the hidden tile still takes its cell and the count above
        // stays 3.
        assertEquals(View.INVISIBLE, grid.getChildAt(1).getVisibility());
        // The third tile is tapped first, then the first, giving [14, 6]; if positions were
        // reported it would be [2, 0].
        grid.getChildAt(2).performClick();
        grid.getChildAt(0).performClick();
        assertEquals(List.of(14, 6), tapped);
    }
}
