/*
 * Runs the short-video feed in a Robolectric activity: openFeed stores a signed-in or guest
 * account, sets what MediaPlayer reports so playback can start, and adds ShortVideoPlayerFragment;
 * rows and row reach into the ViewPager2 to read bound rows. await is the one wait used throughout
 * and fails the test on timeout. onServer reads a video back through VideoApiImpl so a like is
 * checked on the server, not only on screen.
 */
package com.jalrolix.mocha.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemShortVideoPlayerBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.video.video.VideoApiImpl;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerAdapter;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerFragment;
import com.jalrolix.mocha.ui.tabvideo.VideoPageTest;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.ChannelDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * The short-video feed pages from the stand-in server as the user swipes, the shown video
 * plays (Android's MediaPlayer under Robolectric), and a like toggles on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFeedTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idle and a 20 ms sleep, about 10 s; the last assertTrue reports
        // "timed out" if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs a number in and opens the feed; every video file plays 20 s. */
    static ShortVideoPlayerFragment openFeed(String number) throws Exception {
        return openFeed(number, "token-" + number);
    }

    /** A number without a token is an anonymous (guest) session. */
    static ShortVideoPlayerFragment openFeed(String number, String token) throws Exception {
        // The provider is static, so it covers every ShadowMediaPlayer; the second value, 0, is
        // the preparation delay, so prepare completes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ReengAccount account = new ReengAccount();
        account.setNumberJid(number);
        account.setToken(token);
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        // The account is stored before the activity and fragment exist, so the feed starts under
        // that session.
        BaseSlidingFragmentActivity activity = Robolectric.buildActivity(BaseSlidingFragmentActivity.class).setup().get();
        ShortVideoPlayerFragment fragment = ShortVideoPlayerFragment.newInstance(null, false);
        // commitNow adds the fragment synchronously, so its view exists when openFeed returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static RecyclerView rows(ShortVideoPlayerFragment fragment) {
        // ViewPager2 holds its pages in an internal RecyclerView, its first child.
        return (RecyclerView) ((ViewPager2) fragment.requireView()).getChildAt(0);
    }

    static ItemShortVideoPlayerBinding row(ShortVideoPlayerFragment fragment, int position) throws Exception {
        // A holder exists only for a position that has been laid out, so this first waits for
        // paging and binding.
        await(() -> rows(fragment).findViewHolderForAdapterPosition(position) != null);
        return (ItemShortVideoPlayerBinding) ((ShortVideoPlayerAdapter.ShortVideoHolder)
                rows(fragment).findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static Video onServer(String id) throws Exception {
        Video[] got = new Video[1];
        // Only onSuccess is overridden; on a failed call got[0] stays null and await fails after
        // its timeout.
        new VideoApiImpl(ApplicationController.self()).getInfoVideoFromUrl(id, new ApiCallbackV2<Video>() {
            @Override
            public void onSuccess(String msg, Video result) {
                got[0] = result;
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void feedPagesAsTheUserSwipesAndLikeTogglesOnTheServer() throws Exception {
        ShortVideoPlayerFragment fragment = openFeed("0930000001");
        ShortVideoPlayerAdapter adapter = (ShortVideoPlayerAdapter) rows(fragment).getAdapter();
        // The first page holds ten videos, and playback is checked on the player kept under the
        // first video's id.
        await(() -> adapter.getItemCount() == 10);
        await(() -> adapter.getListPlayer().get("sv1") != null && adapter.getListPlayer().get("sv1").mediaInterface.isPlaying());

        ((ViewPager2) fragment.requireView()).setCurrentItem(8, false);
        await(() -> adapter.getItemCount() == 20);
        ItemShortVideoPlayerBinding row = row(fragment, 8);
        await(() -> adapter.getListPlayer().get("sv9").mediaInterface.isPlaying());
        // distinct() counts each player object once, so after the jump exactly one player is
        // playing.
        assertEquals(1, adapter.getListPlayer().values().stream().distinct().filter(p -> p.mediaInterface.isPlaying()).count());

        row.btnLike.performClick();
        // The count changes on screen at once; the await below then polls the server until the
        // like is stored there.
        assertEquals("1", row.btnLike.getText().toString());
        await(() -> {
            // Each poll makes a fresh request through onServer, which itself waits for its answer.
            try {
                return onServer("sv9").isLike();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        row.btnLike.performClick();
        await(() -> {
            try {
                // The second tap must undo the like and bring the total back to 0.
                return !onServer("sv9").isLike() && onServer("sv9").getTotalLike() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theChannelAvatarOpensTheChannelPageAndTheSearchIconTheSearch() throws Exception {
        ShortVideoPlayerFragment fragment = openFeed("0930000005");
        ItemShortVideoPlayerBinding row = row(fragment, 0);
        Video video = ((ShortVideoPlayerAdapter) rows(fragment).getAdapter()).getItem(0);
        row.ivChannel.performClick();
        // getNextStartedActivity removes what it returns, so the search intent read later is the
        // next one started.
        Intent page = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(video.getChannel().getId(), ((Channel) page.getSerializableExtra(ChannelDetailActivity.CHANNEL)).getId());
        // a channel with shorts only: its shorts tab lists them
        ChannelDetailActivity channel = Robolectric.buildActivity(ChannelDetailActivity.class, page).setup().get();
        // The channel page is built from the very intent the avatar sent, so it loads the tapped
        // channel.
        assertEquals("City walks", ((TextView) channel.findViewById(R.id.rm_tv_channel_name)).getText().toString());
        RecyclerView shorts = VideoPageTest.channelTab(channel, 1);
        // Waits for tab 1 of the channel page to list twelve videos.
        await(() -> shorts.getAdapter().getItemCount() == 12);
        row.btnSearch.performClick();
        assertEquals(SearchAllActivity.class.getName(), shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestsLikeStaysLocalAndAsksToSignIn() throws Exception {
        // A null token makes this a guest session.
        ShortVideoPlayerFragment fragment = openFeed("0930000003", null);
        ItemShortVideoPlayerBinding row = row(fragment, 0);
        row.btnLike.performClick();
        // The count stays 0 and a toast asks to sign in; onServer then confirms the like never
        // reached the server.
        assertEquals("0", row.btnLike.getText().toString());
        assertEquals("Sign in to like and save videos", ShadowToast.getTextOfLatestToast());
        assertFalse(onServer("sv1").isLike());
    }
}
