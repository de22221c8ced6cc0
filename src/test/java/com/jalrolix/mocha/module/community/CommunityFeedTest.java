/*
 * Tests the community screens against a live server. A search for "sample" opens the found
 * community's feed. A non-member sees the join bar, is refused attachments with a toast, joins,
 * and posts text. The post shows up in the feed and the composer is cleared. A second test opens
 * the community screen with no community and expects it to finish and start the community list.
 * await, shows and layout are small helpers for the asynchronous server answers.
 */
package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.FragmentCommunityDetailBinding;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.community.activity.CommunityActivity;
import com.jalrolix.mocha.module.community.activity.ListCommunityActivity;
import com.jalrolix.mocha.module.community.activity.SearchCommunityActivity;
import com.jalrolix.mocha.module.community.adapter.CommunityDetailAdapter;
import com.jalrolix.mocha.module.community.fragment.CommunityDetailFragment;
import com.jalrolix.mocha.module.community.model.PostModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * From the community search: a found community opens its feed with the server's posts; a
 * non-member is asked to join first, joins, and a text post reaches the feed through the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    /**
     * Up to 500 rounds of 50 ms of looper time plus 20 ms of sleep, then fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * True once any loaded post has exactly this content.
     */
    private static boolean shows(CommunityDetailAdapter adapter, String content) {
        for (PostModel post : adapter.getItems()) if (content.equals(post.getContent())) return true;
        return false;
    }

    /**
     * A phone-sized 1080×1920 layout, so the first result row has a view to click.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchOpenJoinAndPost() throws Exception {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0920000001");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);

        SearchCommunityActivity search = Robolectric.buildActivity(SearchCommunityActivity.class).setup().get();
        // Typing the text starts the search. Results arrive from the server later, so the next
        // step waits for them.
        search.getBinding().edtSearch.setText("sample");
        RecyclerView results = search.getBinding().rcvSearch;
        await(() -> results.getAdapter().getItemCount() > 0);
        layout(results);
        results.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        // The first intent found is stored in opened[0] and kept on later rounds, since each
        // getNextStartedActivity call takes an intent off the queue.
        await(() -> opened[0] != null || (opened[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(CommunityActivity.class.getName(), opened[0].getComponent().getClassName());

        // The feed activity is built from the intent the search started, so it gets the community
        // the search found.
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class, opened[0]).setup().get();
        CommunityDetailFragment feed = (CommunityDetailFragment) activity.getCurrentFragment();
        assertNotNull(feed);
        FragmentCommunityDetailBinding b = feed.getBinding();
        CommunityDetailAdapter posts = (CommunityDetailAdapter) b.recyclerView.getAdapter();
        await(() -> shows(posts, "Welcome to the sample community"));
        assertEquals("Sample community", b.layoutHeader.abTitle.getText().toString());

        // The join bar is shown to a non-member, and the attach key is refused with a toast.
        assertEquals(View.VISIBLE, b.layoutJoinCommunity.getVisibility());
        b.layoutHeader.messageMenuAttach.performClick();
        assertEquals("Join the community first", ShadowToast.getTextOfLatestToast());
        b.tvJoinCommunity.performClick();
        // Joining finishes asynchronously. The bar hides once the server has accepted the join.
        await(() -> b.layoutJoinCommunity.getVisibility() == View.GONE);

        b.handle.personChatDetailInputText.setText("Mingalaba from the feed");
        b.handle.personChatDetailSendReengText.performClick();
        // The post reaches the feed through the socket, not from the send tap itself.
        await(() -> shows(posts, "Mingalaba from the feed"));
        assertEquals("the composer is cleared once the server took the post", "",
                b.handle.personChatDetailInputText.getText().toString());
    }

    /**
     * With no DATA extra, the activity finishes during setup and starts the community list.
     */
    @Test
    public void withoutACommunityTheScreenSendsToTheList() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(ListCommunityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
