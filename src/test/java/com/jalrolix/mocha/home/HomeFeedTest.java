package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.livestream_ringme.LiveVideoRingMeActivity;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.module.public_chat.PublicChatActivity;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementViewHolderV3;
import com.jalrolix.mocha.activity.WebViewNewActivity;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** The home tab from the app's start: its feed from the server, a tap on a row, the ticker. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private HomeActivity home;
    private TabHomeFragment tab;
    private RecyclerView list;

    @Before
    public void logInAndStart() throws Exception {
        ApplicationController app = ApplicationController.self();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959770000001");
        account.setToken("token-home");
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").apply();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertNotNull("the home tab shows at start", tab);
        list = tab.requireView().findViewById(R.id.recycler_view);
        await(() -> indexOfTitle("Hot videos") >= 0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    private int indexOfTitle(String title) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) adapter).getItem(i);
            if (item instanceof TitleHome && title.equals(((TitleHome) item).title)) return i;
        }
        return -1;
    }

    private View rowAt(int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    @Test
    public void feedRowsComeFromTheServerAndPullToRefreshReloads() throws Exception {
        assertTrue(indexOfTitle("New songs") > indexOfTitle("Hot videos"));
        assertTrue(indexOfTitle("Movies") > 0);
        TextView title = (TextView) rowAt(indexOfTitle("Hot videos"));
        assertTrue(title.getText().toString().startsWith("Hot videos"));

        SwipeRefreshLayout refresh = tab.requireView().findViewById(R.id.swipe_refresh_layout);
        int before = list.getAdapter().getItemCount();
        tab.onRefresh();
        await(() -> !refresh.isRefreshing() && indexOfTitle("Hot videos") >= 0);
        assertEquals("a reload replaces the rows, it does not add them again", before, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOnABoxTitleOpensWhereItsLinkPoints() {
        rowAt(indexOfTitle("Hot videos")).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeEntertainmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(HomeEntertainmentActivity.TAB, 0));
        assertEquals("hot", next.getStringExtra(HomeEntertainmentActivity.ID));
    }

    @Test
    public void liveNowTitleShowsTheLiveListAndARowOpensItsStream() throws Exception {
        rowAt(indexOfTitle("Live now")).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LiveVideoRingMeActivity.class.getName(), next.getComponent().getClassName());
        LiveVideoRingMeActivity live = Robolectric.buildActivity(LiveVideoRingMeActivity.class, next).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) live.getSupportFragmentManager().getFragments().get(0).requireView()).getChildAt(1);
        await(() -> frame.getChildCount() == 2 && ((RecyclerView) frame.getChildAt(1)).getAdapter().getItemCount() > 1);
        RecyclerView streams = (RecyclerView) frame.getChildAt(1);
        streams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        streams.layout(0, 0, 1080, 1920);
        streams.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(RMLivestreamActivity.class.getName(), Shadows.shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    private static int indexOfUrlLine(AnnouncementHome ticker) {
        for (int i = 0; i < ticker.getListAnnouncementDetail().size(); i++) {
            if ("URL".equals(ticker.getListAnnouncementDetail().get(i).getTypeAnnouncement())) return i;
        }
        return -1;
    }

    @Test
    public void tickerTapOpensTheAnnouncementLinkAndTheTextOpensThePublicChat() throws Exception {
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && row < 0; i++) {
            Object item = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(i);
            if (item instanceof HomeModel && ((HomeModel) item).type == 30) row = i;
        }
        assertTrue("the ticker row is in the feed", row >= 0);
        AnnouncementHome ticker = (AnnouncementHome) ((HomeModel) ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(row)).data;
        // the announcements and the public chat's last message load apart; the message goes first
        await(() -> indexOfUrlLine(ticker) >= 0 && ticker.getListAnnouncementDetail().get(0).isPublicChat());
        View rowView = rowAt(row);

        AnnouncementViewHolderV3.countAC = indexOfUrlLine(ticker);
        rowView.findViewById(R.id.rtvPlay).performClick();
        Intent web = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewNewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/terms", web.getStringExtra("data"));

        SystemClock.sleep(1100);
        rowView.findViewById(R.id.tvAnnouncement).performClick();
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PublicChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue("the chat opens with the announcements", chat.getStringExtra("data").contains("New terms of service"));
    }
}
