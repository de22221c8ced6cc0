/*
 * Drives the video tab's category pages against the server's sample data with a logged-in account.
 * logIn writes a ReengAccount through the application's account business before any screen is
 * built. open adds a VideoPageFragmentV2 for a category id to a fresh BaseSlidingFragmentActivity
 * and keeps that activity in the field so started intents can be read from it. channelTab switches
 * a ChannelDetailActivity to a tab and waits for its fragment, tagged "f" plus the index. The
 * shared await advances the looper clock 20 ms per pass as well as sleeping, so delayed posts also
 * run.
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

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.model.tab_video.VideoBannerItem;
import com.jalrolix.mocha.module.ModuleActivity;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.ui.tabvideo.adapter.VideoAdapter;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.ChannelDetailActivity;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewAdapter;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;
import com.jalrolix.mocha.ui.tabvideo.tab.TabVideoFragmentV2;
import com.jalrolix.mocha.ui.tabvideo.tab.video.VideoPageFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    /**
     * Set by open or by the module-host test. Started intents are read from whichever activity was
     * built last.
     */
    private BaseSlidingFragmentActivity activity;

    /**
     * The number and token are stored before any screen exists, so requests made at startup go out
     * as this account.
     */
    private static void logIn() {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0900000034");
        account.setToken("token-0900000034");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
    }

    private VideoPageFragmentV2 open(String categoryId) {
        logIn();
        activity = Robolectric.buildActivity(BaseSlidingFragmentActivity.class).setup().get();
        VideoPageFragmentV2 fragment = (VideoPageFragmentV2) VideoPageFragmentV2.newInstance(0, 0, categoryId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Counts adapter items by runtime type, such as Video or GroupDataItem.
     */
    private static long count(VideoAdapter adapter, Class<?> type) {
        return adapter.getItems().stream().filter(type::isInstance).count();
    }

    @Test
    public void videoTabShowsTheCategoriesWhoseFeedLoadsPageByPageAndATapOpensThePlayer() throws Exception {
        // The home tab's way to the video tab: the module host, TYPE 12.
        logIn();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // openTabVideo only starts an activity. Its intent is taken from the home screen and used
        // to build the ModuleActivity that hosts the tab.
        TabHomeUtils.openTabVideo(home, 0);
        activity = Robolectric.buildActivity(ModuleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TabVideoFragmentV2 tab = (TabVideoFragmentV2) activity.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        await(() -> tab.getChildFragmentManager().getFragments().size() > 0);
        TabLayout tabs = tab.getView().findViewById(R.id.tab_layout_video);
        // The sample data gives three categories, and "Hot today" comes first.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hot today", tabs.getTabAt(0).getText().toString());
        VideoPageFragmentV2 fragment = (VideoPageFragmentV2) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // The live group first, then 20 videos with the page's two banners at their places, then the load-more row.
        await(() -> adapter.getItemCount() == 24 && adapter.getItems().get(0) instanceof GroupDataItem);
        assertTrue(adapter.getItems().get(3) instanceof VideoBannerItem);
        // Index 23 is the last of 24 rows: 1 live group, 20 videos, 2 banners and 1 load-more row.
        assertEquals(VideoAdapter.TYPE_LOAD_MORE, adapter.getItemViewType(23));
        assertFalse(fragment.getView().findViewById(R.id.shimmerFrameLayout).isShown());

        // Scrolling to the end asks for the next page: 20 more videos, still one live group.
        layout(list);
        // The list is laid out before and after scrolling, so the holders near the end get bound,
        // and binding there triggers the next page request.
        list.scrollToPosition(23);
        layout(list);
        // 20 videos from the first page plus 20 from the second.
        await(() -> count(adapter, Video.class) == 40);
        assertEquals(1, count(adapter, GroupDataItem.class));

        list.scrollToPosition(1);
        layout(list);
        Video video = (Video) adapter.getItems().get(1);
        // Position 1 is the first video, just after the live group at 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getSerializableExtra(VideoPlayerActivity.VIDEO));

        // A like and a watch later: the server keeps the like, the device the watch later.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_video_like).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_video_watch_later).performClick();
        // Gives the like and watch-later actions time to finish before the refresh reloads the
        // page.
        Thread.sleep(300);
        fragment.onRefresh();
        // Waits for a new object at index 1, compared by reference, while the equals check
        // afterwards still matches it to the same video.
        await(() -> adapter.getItemCount() == 24 && adapter.getItems().get(1) != video);
        Video reloaded = (Video) adapter.getItems().get(1);
        assertEquals(video, reloaded);
        assertTrue(reloaded.isLike());
        // One like from this account gives a total of 1.
        assertEquals(1, reloaded.getTotalLike());
        assertTrue(reloaded.isWatchLater());
    }

    @Test
    public void aVideosChannelNameShowsThatChannelsVideos() throws Exception {
        VideoPageFragmentV2 fragment = open("1060");
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        await(() -> count(adapter, Video.class) > 2);
        int row = 0;
        while (!(adapter.getItems().get(row) instanceof Video && "ch-1".equals(((Video) adapter.getItems().get(row)).getChannel().getId()))) row++;
        layout(list);
        list.scrollToPosition(row);
        layout(list);
        // Tapping the channel name starts ChannelDetailActivity for that channel.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_video_channel).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
        ChannelDetailActivity page = Robolectric.buildActivity(ChannelDetailActivity.class, started).setup().get();
        assertEquals("Kitchen corner", ((TextView) page.findViewById(R.id.rm_tv_channel_name)).getText().toString());
        assertEquals("no spinner over the name", View.GONE, page.findViewById(R.id.loading_view).getVisibility());
        RecyclerView videos = channelTab(page, 0);
        // the channel's first page: 10 of its 12 videos are approved
        await(() -> videos.getAdapter().getItemCount() == 10);
        // The videos tab lists regular videos, starting with the "Street food tour" title.
        assertTrue(((Video) ((VideoChannelNewAdapter) videos.getAdapter()).getItem(0)).getTitle().startsWith("Street food tour"));
        RecyclerView shorts = channelTab(page, 1);
        // The shorts tab shows 12 rows, and its first item is a short video.
        await(() -> shorts.getAdapter().getItemCount() == 12);
        assertTrue(((Video) ((VideoChannelNewAdapter) shorts.getAdapter()).getItem(0)).isShortVideo());
    }

    /** A channel page's tab (0 videos, 1 shorts), tapped: its list. */
    public static RecyclerView channelTab(ChannelDetailActivity page, int type) throws Exception {
        TabLayout tabs = page.findViewById(R.id.rm_tab_layout);
        // Tab 0 must read "Videos" and tab 1 "Short videos", so a wrong index fails here.
        assertEquals(type == 0 ? "Videos" : "Short videos", tabs.getTabAt(type).getText().toString());
        tabs.getTabAt(type).view.performClick();
        // A tab's fragment exists only after its tab is tapped, under the tag "f" followed by the
        // index.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("f" + type) != null);
        return page.getSupportFragmentManager().findFragmentByTag("f" + type).requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void emptyOrUnknownCategoryShowsTheEmptyMessage() throws Exception {
        // Category "2002" and an unknown id both end in the empty frame.
        for (String category : new String[]{"2002", "no-such"}) {
            VideoPageFragmentV2 fragment = open(category);
            View empty = fragment.getView().findViewById(R.id.frame_empty);
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_text).getVisibility());
            // The retry button stays hidden, so an empty answer is not treated as a failure.
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty_retry_button).getVisibility());
        }
    }

    @Test
    public void cachedFeedShowsAtOnceAndCategory1060KeepsTheServersOrder() throws Exception {
        VideoPageFragmentV2 first = open("1060");
        VideoAdapter firstAdapter = (VideoAdapter) ((RecyclerView) first.getView().findViewById(R.id.recycler_view)).getAdapter();
        await(() -> firstAdapter.getItemCount() == 15);
        // A new page of the same category shows the cached feed before any answer, in the same order.
        VideoPageFragmentV2 second = open("1060");
        VideoAdapter adapter = (VideoAdapter) ((RecyclerView) second.getView().findViewById(R.id.recycler_view)).getAdapter();
        // Checked without waiting: the cached feed must already be bound when the page opens.
        assertEquals(15, adapter.getItemCount());
        // The first 14 rows of each feed are compared in order.
        assertEquals(firstAdapter.getItems().subList(0, 14), adapter.getItems().subList(0, 14));
    }

    interface Check {
        boolean done();
    }

    /**
     * Advancing the clock 20 ms each pass lets delayed posts run as well as immediate ones, for up
     * to ten seconds.
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
