/*
 * Adds VideoChannelNewFragment to a bare BaseActivity, with arguments built from a list type and a
 * Channel. It then polls the main looper with its own await until the server's answers reach the
 * list. One test pages through a channel's videos, checks that only approved videos are kept, and
 * opens the player from a row. The other uses a channel with no videos and expects the empty view
 * without a spinner.
 */
package com.jalrolix.mocha.ui.tabvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewAdapter;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewFragment;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelVideosTest {

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private VideoChannelNewFragment open(BaseActivity activity, int type, Channel channel) {
        VideoChannelNewFragment fragment = new VideoChannelNewFragment();
        fragment.setArguments(VideoChannelNewFragment.arguments(type, channel));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void otherChannelsVideosLoadPageByPageApprovedOnlyAndOpenThePlayer() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VideoChannelNewFragment fragment = open(activity, 0, new Channel("ch-1", "Street food", false));
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        VideoChannelNewAdapter adapter = (VideoChannelNewAdapter) list.getAdapter();
        // First page: 12 of the channel's 15 videos, of which two are still in review.
        await(() -> adapter.getItemCount() == 10);
        // The second page raises the count to 12, and every kept row must carry the approved
        // status.
        fragment.onLoadMore();
        await(() -> adapter.getItemCount() == 12);
        for (Object item : adapter.getItems()) assertEquals(Video.Status.APPROVED.VALUE, ((Video) item).getItemStatus());

        // Exact 1080x1920 specs give the list room to bind the first row's view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The tapped video itself is passed to the player as the serializable VIDEO extra.
        assertEquals(adapter.getItem(0), started.getSerializableExtra(VideoPlayerActivity.VIDEO));
    }

    @Test
    public void channelWithoutVideosShowsTheEmptyMessage() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VideoChannelNewFragment fragment = open(activity, 0, new Channel("ch-2", "New channel", true));
        View empty = fragment.getView().findViewById(R.id.viewEmpty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.channel_no_video_title),
                ((TextView) fragment.getView().findViewById(R.id.txtTitle)).getText().toString());
        // isShown is false once loading has ended and the spinner is no longer visible.
        assertFalse(fragment.getView().findViewById(R.id.progressBar).isShown());
    }

    interface Check {
        boolean done();
    }

    /**
     * Gives the check up to ten seconds, idling the looper and sleeping 20 ms per pass, and fails
     * with a message if it never becomes true.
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
