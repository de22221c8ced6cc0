/*
 * Binds individual OnMedia adapters and holders directly on a bare BaseSlidingFragmentActivity,
 * without a server. The parts covered are the likers list, a suggested friend, quick-news deep
 * links, a friend request, notification rows, a media picker video and a media box row. show makes
 * a RecyclerView the activity's content and lays it out at 1080 by 1920, so rows exist as child
 * views. Holders used outside an adapter are inflated with such a list as parent. Listener stubs
 * record each tap into a list, so both the order and the arguments can be asserted.
 */
package com.jalrolix.mocha.onmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.adapter.UserActionAdapter;
import com.jalrolix.mocha.adapter.onmedia.QuickNewsOnMediaAdaper;
import com.jalrolix.mocha.adapter.onmedia.SuggestFriendAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.contact.SocialFriendInfo;
import com.jalrolix.mocha.database.model.onmedia.NotificationModel;
import com.jalrolix.mocha.database.model.message.MediaBoxItem;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.holder.FriendRequestHolder;
import com.jalrolix.mocha.holder.MediaBoxHolder;
import com.jalrolix.mocha.holder.MediaHolderFactory;
import com.jalrolix.mocha.holder.ItemNotificationHolder;
import com.jalrolix.mocha.listeners.OnFriendRequestListener;
import com.jalrolix.mocha.database.model.onmedia.QuickNewsOnMedia;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.listeners.OnMediaHolderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnMediaListsTest {
    /**
     * JUnit creates a new instance per test, so each test gets a freshly set-up activity.
     */
    private final BaseSlidingFragmentActivity activity = Robolectric.buildActivity(BaseSlidingFragmentActivity.class).setup().get();
    private final ApplicationController app = (ApplicationController) activity.getApplication();

    /** The list laid out on the screen, as a screen shows it. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void likersListOpensAChatOrTheProfileOfTheTappedUser() {
        // The second user has an empty name, so its row shows the number instead.
        ArrayList<UserInfo> users = new ArrayList<>(List.of(new UserInfo("+95900000001", "Aye Aye"), new UserInfo("+95900000002", "")));
        List<String> taps = new ArrayList<>();
        RecyclerView list = show(new UserActionAdapter(app, users, new UserActionAdapter.FeedUserInteractionListener() {
            public void navigateToProfile(UserInfo info) { taps.add("profile " + info.getMsisdn()); }
            public void onChatClick(UserInfo user) { taps.add("chat " + user.getMsisdn()); }
        }));
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("+95900000002", ((TextView) second.findViewById(R.id.tvw_user_like_name)).getText().toString());
        second.findViewById(R.id.btn_user_like_chat).performClick();
        list.getChildAt(0).findViewById(R.id.tvw_user_like_name).performClick();
        // The taps are recorded in the order made: chat on the second row, then profile on the
        // first.
        assertEquals(List.of("chat +95900000002", "profile +95900000001"), taps);
    }

    @Test
    public void suggestedFriendIsAddedOnceThenOffersAChat() {
        SuggestFriendAdapter adapter = new SuggestFriendAdapter(app);
        List<String> added = new ArrayList<>();
        adapter.setListener(new OnMediaHolderListener() {
            public void onClickUser(UserInfo userInfo) { }
            // Records the number together with isAddFriend as it is when the callback runs.
            public void onClickSuggestFriend(UserInfo userInfo) { added.add(userInfo.getMsisdn() + " " + userInfo.isAddFriend()); }
            public void onClickMediaItem(FeedModelOnMedia feed) { }
            public void onClickLikeFeed(FeedModelOnMedia feed) { }
            public void onClickImageItem(FeedModelOnMedia feed, int position) { }
        });
        UserInfo user = new UserInfo("+95900000003", "Ko Min");
        adapter.setListUserInfo(new ArrayList<>(List.of(user)));
        RecyclerView list = show(adapter);
        Button add = list.getChildAt(0).findViewById(R.id.btn_add_friend);
        // The avatar shows the first letter of the name.
        assertEquals("K", ((TextView) list.getChildAt(0).findViewById(R.id.tvw_onmedia_avatar)).getText().toString());
        assertEquals("Add friend", add.getText().toString());
        // Worked trace: the first click reports false (not yet added), then the button reads Chat
        // and the user is flagged; the second click reports true.
        add.performClick();
        assertEquals("Chat", add.getText().toString());
        assertTrue(user.isAddFriend());
        add.performClick();
        assertEquals(List.of("+95900000003 false", "+95900000003 true"), added);
    }

    @Test
    public void quickNewsOpensItsDeepLinkAndIgnoresAForeignOne() {
        QuickNewsOnMediaAdaper adapter = new QuickNewsOnMediaAdaper(activity);
        Gson gson = new Gson();
        adapter.setListQuickNews(new ArrayList<>(List.of(
                gson.fromJson("{\"title\":\"Your account\",\"deepLink\":\"mytel://home/selfcare\"}", QuickNewsOnMedia.class),
                gson.fromJson("{\"title\":\"Elsewhere\",\"deepLink\":\"https://example.org/x\"}", QuickNewsOnMedia.class))));
        RecyclerView list = show(adapter);
        // A deep link on a foreign https address starts nothing, while the app's own scheme starts
        // HomeActivity with the link as its data.
        list.getChildAt(1).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("mytel://home/selfcare", home.getDataString());
    }

    @Test
    public void friendRequestOfAStrangerShowsTheMaskedNumberAndHandsOnTheButtons() {
        // The empty adapter only supplies an attached parent list, so inflating with it as parent
        // resolves the row's layout params.
        RecyclerView list = show(new UserActionAdapter(app, new ArrayList<>(), null));
        View row = activity.getLayoutInflater().inflate(R.layout.holder_friend_request, list, false);
        List<String> taps = new ArrayList<>();
        FriendRequestHolder holder = new FriendRequestHolder(row, new OnFriendRequestListener() {
            public void onClickAdd(SocialFriendInfo info) { taps.add("add " + info.getUserFriendJid()); }
            public void onClickCancel(SocialFriendInfo info) { taps.add("cancel " + info.getUserFriendJid()); }
        });
        SocialFriendInfo request = new Gson().fromJson(
                "{\"userFriendJid\":\"0987654321\",\"userName\":\"\",\"actionTime\":\"Yesterday\"}", SocialFriendInfo.class);
        holder.bindData(request, 0);
        // With an empty user name, the number is shown masked: here the first four and last three
        // digits stay and three asterisks stand between them.
        assertEquals("0987***321", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Yesterday", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        row.findViewById(R.id.btn_add).performClick();
        assertEquals(List.of("cancel 0987654321", "add 0987654321"), taps);
    }

    @Test
    public void notificationsShowAnInsiderOrAFeedRowAndHandOnTheTap() {
        RecyclerView list = show(new UserActionAdapter(app, new ArrayList<>(), null));
        List<String> taps = new ArrayList<>();
        Gson gson = new Gson();
        View insiderRow = activity.getLayoutInflater().inflate(R.layout.holder_notification, list, false);
        // An insider notification bound with no listener; the HTML entity in the message shows as
        // a plain ampersand.
        new ItemNotificationHolder(insiderRow, null).bindData(gson.fromJson("{\"insiderNotification\":true,\"title\":\"Weekly gift\","
                + "\"message\":\"For you &amp; friends\",\"createAt\":\"2 days ago\"}", NotificationModel.class), 1);
        assertEquals(View.VISIBLE, insiderRow.findViewById(R.id.tv_title_insider).getVisibility());
        assertEquals(View.GONE, insiderRow.findViewById(R.id.tv_title).getVisibility());
        assertEquals("For you & friends", ((TextView) insiderRow.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("2 days ago", ((TextView) insiderRow.findViewById(R.id.tv_time)).getText().toString());

        View feedRow = activity.getLayoutInflater().inflate(R.layout.holder_notification, list, false);
        // The listener records the bound position with the body, so the tap reports position 2.
        new ItemNotificationHolder(feedRow, (view, position, n) -> taps.add(position + " " + n.getBody()))
                .bindData(gson.fromJson("{\"body\":\"Ko Min liked your post\",\"seenNotification\":true,\"time\":0,"
                        + "\"content\":{\"itemName\":\"Beach day\",\"itemType\":\"news\"},"
                        + "\"userInfo\":{\"msisdn\":\"0955111222\",\"name\":\"Ko Min\",\"userMocha\":true,\"avatar\":\"0\"}}", NotificationModel.class), 2);
        assertEquals("Ko Min liked your post", ((TextView) feedRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Beach day", ((TextView) feedRow.findViewById(R.id.tv_desc)).getText().toString());
        // This news content has no thumbnail, so the thumbnail view is hidden.
        assertEquals(View.GONE, feedRow.findViewById(R.id.iv_thumb).getVisibility());
        feedRow.findViewById(R.id.layout_root).performClick();
        assertEquals(List.of("2 Ko Min liked your post"), taps);
    }

    @Test
    public void mediaPageShowsAVideoAndPlaysItInAnotherApp() throws Exception {
        // A small real file on disk, so the video path points at an existing file.
        java.io.File video = new java.io.File(app.getFilesDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 1});
        ImageInfo info = new ImageInfo(video.getAbsolutePath(), true);
        // 75 seconds shows as one minute fifteen, "1:15".
        info.setDurationInSecond(75);
        MediaHolderFactory.MediaHolder holder = MediaHolderFactory.createHolder(activity, activity.getLayoutInflater(), null, info);
        assertEquals("1:15", holder.mTvwVideoDuration.getText().toString());
        assertEquals(View.VISIBLE, holder.mBtnPlayVideo.getVisibility());
        assertEquals(View.GONE, holder.mBtnSend.getVisibility());
        // Selecting the item hides the play button and shows the selection mask.
        info.setSelected(true);
        holder.onItemSelectedChanged();
        assertEquals(View.GONE, holder.mBtnPlayVideo.getVisibility());
        assertEquals(View.VISIBLE, holder.maskLayout.getVisibility());

        holder.playVideo(null, app);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
    }

    @Test
    public void mediaBoxRowShowsItsGroupHeaderAndMarksAPinnedNewItem() {
        RecyclerView list = show(new UserActionAdapter(app, new ArrayList<>(), null));
        View row = activity.getLayoutInflater().inflate(R.layout.holder_media_box, list, false);
        MediaBoxHolder holder = new MediaBoxHolder(row, activity);
        // Pinned shows the "Featured" label in the time slot, newItem shows "N", firstItem shows
        // the top divider, and lastItem false hides the bottom one.
        holder.setElement(new Gson().fromJson("{\"title\":\"New stickers\",\"desc\":\"Three packs\",\"pin\":true,"
                + "\"newItem\":true,\"firstItem\":true,\"lastItem\":false}", MediaBoxItem.class));
        assertEquals("Featured", ((TextView) row.findViewById(R.id.thread_last_time)).getText().toString());
        assertEquals("Media box", ((TextView) row.findViewById(R.id.tvTitleMediaBox)).getText().toString());
        assertEquals("N", ((TextView) row.findViewById(R.id.thread_number_unread)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewFirstItem).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.viewLastItem).getVisibility());
    }
}
