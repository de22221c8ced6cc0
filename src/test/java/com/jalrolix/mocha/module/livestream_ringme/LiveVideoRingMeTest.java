/*
 * Hosts LiveVideoRingMeFragment in a BaseSlidingFragmentActivity, marks it visible and then reads
 * its list adapter's items directly. The test waits for the first page, asks the fragment to load
 * the next page, then lays out the list by hand and taps the first stream row. The check is on the
 * activity intent that the tap starts. The await helper idles the main looper and sleeps 20 ms per
 * round, for up to 10 s.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoRingMeTest {

    @Test
    public void liveStreamsLoadPageByPageAndATapOpensTheStream() throws Exception {
        BaseSlidingFragmentActivity activity = Robolectric.buildActivity(BaseSlidingFragmentActivity.class).setup().get();
        LiveVideoRingMeFragment fragment = LiveVideoRingMeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marked visible after commitNow, before any of the waits below for loaded data.
        fragment.setUserVisibleHint(true);

        ViewGroup frame = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(1); // after the refresh circle
        // The list is found by position rather than id: it is the second child of this frame, once
        // both children exist.
        await(() -> frame.getChildCount() == 2);
        RecyclerView list = (RecyclerView) frame.getChildAt(1);
        LiveVideoRingMeFragment.LiveVideoAdapter adapter = (LiveVideoRingMeFragment.LiveVideoAdapter) list.getAdapter();
        // Header of top channels, a full first page of 20 streams, then the load-more row.
        await(() -> adapter.getItemCount() == 22 && adapter.items.get(0) instanceof GroupDataItem);
        // The header group must hold 4 top channels.
        assertEquals(4, ((GroupDataItem) adapter.items.get(0)).data.size());
        // Index 21 is null, which is how the load-more row sits at the end of the first page.
        assertNull(adapter.items.get(21));

        // The second page holds the last 7 of the 27 streams: the load-more row goes.
        fragment.loadDataLiveVideo();
        await(() -> adapter.getItemCount() == 28);
        // With 28 items (the header plus 27 streams), index 27 is the last stream, and its view
        // type is expected to be 1.
        assertEquals(1, adapter.getItemViewType(27));

        // Measured and laid out at a fixed 1080x1920 by hand, because RecyclerView creates view
        // holders only during layout and position 1 needs one to be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the first stream, just after the header group.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RMLivestreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("STREAM_DETAIL", started.getStringExtra("Screen"));
        // The first stream on the page is expected to have id "101".
        assertEquals("101", started.getStringExtra("Id"));
    }

    interface Check {
        boolean done();
    }

    /**
     * Returns as soon as the check passes; otherwise it idles and sleeps 20 ms per round until the
     * deadline, then asserts once more.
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
