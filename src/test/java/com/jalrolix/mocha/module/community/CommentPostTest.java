/*
 * End-to-end test of community comments against a live server and socket. It signs in an account,
 * opens a joined community's feed, taps the comment count of a known post, and checks the comments
 * screen. It sends a comment and watches it arrive on a second socket subscribed to the
 * community's topic. It then deletes the comment through the long-press menu and checks that the
 * delete goes out on the socket too. The lists are measured and laid out by hand so that the
 * needed rows have bound views to click.
 */
package com.jalrolix.mocha.module.community;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.adapter.ThreadDetailAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.FragmentCommentPostBinding;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.module.community.activity.CommunityActivity;
import com.jalrolix.mocha.module.community.adapter.CommunityDetailAdapter;
import com.jalrolix.mocha.module.community.fragment.CommentPostFragment;
import com.jalrolix.mocha.module.community.fragment.CommunityDetailFragment;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.PostModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A member taps a post's comment count in the feed; the post opens with the server's
 * comments, and a comment typed there is sent on the socket and answered with its server id.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPostTest {
    /**
     * Up to 500 rounds. Each round advances the main looper 50 ms of virtual time and sleeps 20 ms
     * of real time, so posted delays and network answers both get a chance. The final assert fails
     * with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A null adapter or message list counts as not shown yet, since the comments load
     * asynchronously.
     */
    private static boolean shows(ThreadDetailAdapter adapter, String content) {
        if (adapter == null || adapter.getMessages() == null) return false;
        for (ReengMessage m : adapter.getMessages()) if (content.equals(m.getContent())) return true;
        return false;
    }

    @Test
    public void commentCountOpensThePostAndACommentIsSent() throws Exception {
        // The app's account. The socket watcher below connects as a different number.
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0900000002");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        CommunityModel community = new CommunityModel();
        community.setId("1");
        community.setName("Sample community");
        community.setJoin(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra("DATA", community);
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class, open).setup();
        CommunityActivity activity = controller.get();
        CommunityDetailFragment feed = (CommunityDetailFragment) activity.getCurrentFragment();
        CommunityDetailAdapter posts = (CommunityDetailAdapter) feed.getBinding().recyclerView.getAdapter();
        // A one-element array so the lambda can store the index of the welcome post it finds.
        int[] welcome = {-1};
        await(() -> {
            for (int i = 0; i < posts.getItemCount(); i++) {
                if ("Welcome to the sample community".equals(posts.getItem(i).getContent())) welcome[0] = i;
            }
            return welcome[0] >= 0;
        });
        View list = feed.getBinding().recyclerView;
        // 50000 px tall, so the welcome post's row is laid out and
        // findViewHolderForAdapterPosition finds it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        PostModel post = posts.getItem(welcome[0]);
        feed.getBinding().recyclerView.findViewHolderForAdapterPosition(welcome[0]).itemView
                .findViewById(com.jalrolix.mocha.app.R.id.tv_num_comment).performClick();
        // The tap starts an activity that carries the post as DATA. The test hands that intent
        // back to the same controller.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(post, next.getSerializableExtra("DATA"));

        // newIntent delivers the intent to the running activity, which now shows
        // CommentPostFragment.
        controller.newIntent(next);
        CommentPostFragment comments = (CommentPostFragment) activity.getCurrentFragment();
        assertTrue("the comments cover the feed and take its taps",
                comments.requireView().getBackground() != null && comments.requireView().isClickable());
        await(() -> shows(comments.getThreadAdapter(), "Glad to be here"));
        FragmentCommentPostBinding b = comments.getBinding();
        assertTrue("the bar shows its title apart from the community's name",
                shown(b.abStatusText).getLeft() > shown(b.abTitle).getRight());
        // The emoji key opens the emoticon and sticker keyboard under the input; a second tap closes it.
        shown(b.ivEmojiInText2).performClick();
        assertEquals(View.VISIBLE, b.drawer.getVisibility());
        b.ivEmojiInText2.performClick();
        assertEquals(View.GONE, b.drawer.getVisibility());

        // The post's comment count before sending, compared after returning to the feed.
        int before = posts.getItem(welcome[0]).getTotalComment();
        String url = com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(activity).getSocketCommunity();
        // Asks for a socket under the URL plus "-watch", a different key from the app's socket
        // URL.
        com.jalrolix.mocha.module.community.utils.SocketBusiness watch =
                com.jalrolix.mocha.module.community.utils.SocketBusiness.getSocket(url + "-watch");
        CommunityLiveTest.Ear ear = new CommunityLiveTest.Ear();
        watch.addListener(ear);
        // Connects and subscribes as another member, waiting after each step because both
        // confirmations arrive asynchronously.
        watch.connectWebSocket("0900000001", "t");
        await(() -> ear.opened);
        watch.subscribeTopic("/user/community/1", "0900000001", "t");
        await(() -> ear.subscribed.contains("/user/community/1"));

        b.personChatDetailInputText.setText("Nice to read");
        b.personChatDetailSendReengText.performClick();
        // The comment is checked straight after the tap, without waiting for the server.
        assertTrue("shown at once", shows(comments.getThreadAdapter(), "Nice to read"));
        // The watcher's last "5" message carries the comment as JSON in its data field.
        await(() -> ear.last("5") != null);
        assertEquals("Nice to read", new org.json.JSONObject(ear.last("5").getString("data")).getString("content"));

        shown(b.abBackBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof CommunityDetailFragment);
        // Back in the feed, the post's count has gone up by exactly one.
        assertEquals("the feed counts the new comment", before + 1, posts.getItem(welcome[0]).getTotalComment());

        // One's own comment deleted (a long press on it, Delete, then the confirm) goes off the server too.
        String sent = new org.json.JSONObject(ear.last("5").getString("data")).getString("m_id");
        // Laid out again after returning to the feed, so the post's row can be found and clicked
        // once more.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        feed.getBinding().recyclerView.findViewHolderForAdapterPosition(welcome[0]).itemView
                .findViewById(com.jalrolix.mocha.app.R.id.tv_num_comment).performClick();
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        CommentPostFragment again = (CommentPostFragment) activity.getCurrentFragment();
        await(() -> shows(again.getThreadAdapter(), "Nice to read"));
        ListView rows = again.getBinding().personChatDetailContent;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 50000);
        // Only the visible children are searched. The row whose message has the sent text has its
        // bubble long-pressed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object row = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            if (row instanceof ReengMessage && "Nice to read".equals(((ReengMessage) row).getContent())) {
                rows.getChildAt(i).findViewById(com.jalrolix.mocha.app.R.id.message_bubble).performLongClick();
            }
        }
        // 400 ms of looper time lets the popup menu appear before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The menu item is chosen by its label, "Delete".
            if ("Delete".contentEquals(((TextView) menu.getChildAt(i)).getText())) menu.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ear.last("6") != null);
        // The delete message's data is exactly the id the server gave the comment.
        assertEquals(sent, ear.last("6").getString("data"));
    }
}
