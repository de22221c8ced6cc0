/*
 * Runs the home tab inside the home activity against the configured server and checks its feed
 * rows, the taps on them and the ticker. Before each test an account and a self-care token are
 * stored. start() then builds the activity and waits until the "Hot videos" title is in the feed
 * adapter, and some tests call it again to restart. Helpers find rows by title or by HomeModel
 * type, scroll and lay out the list at a fixed size so a view holder exists, and lay out nested
 * lists. Taps are checked through the next activity the shadow records, often by building that
 * activity from the intent and polling it.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.ModuleActivity;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.livestream_ringme.LiveVideoRingMeActivity;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.module.public_chat.PublicChatActivity;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.keeng.fragment.home.ChildAlbumHotFragment;
import org.robolectric.shadows.util.DataSource;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.fragment.category.SongTopHitFragment;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerAdapter;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerFragment;
import com.jalrolix.mocha.ui.tabvideo.tab.video.VideoPageFragmentV2;

import com.jalrolix.mocha.ui.tabvideo.VideoPageTest;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.ChannelDetailActivity;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home tab from the app's start: its feed from the server, a tap on a row, the ticker. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * These three fields are rebound by each call to start().
     */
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
        start();
    }

    /**
     * Each call builds a fresh HomeActivity and rebinds the fields to it.
     */
    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertNotNull("the home tab shows at start", tab);
        list = tab.requireView().findViewById(R.id.recycler_view);
        // The "Hot videos" title appears only once the server's feed has been put into the
        // adapter.
        await(() -> indexOfTitle("Hot videos") >= 0);
    }

    /**
     * Like the other tests' helpers, but with 400 tries of 25 ms sleep, which gives slower server
     * answers time to arrive. HomeAppLibraryTest uses this one too.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    /**
     * Returns the first adapter position whose item is a TitleHome with that exact title, or -1.
     * It also returns -1 while the adapter is not set yet.
     */
    private int indexOfTitle(String title) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) adapter).getItem(i);
            if (item instanceof TitleHome && title.equals(((TitleHome) item).title)) return i;
        }
        return -1;
    }

    /**
     * Scrolls to the position, then measures and lays the list out at exactly 1080 by 1920, so a
     * holder exists for it. It fails if none does.
     */
    private View rowAt(int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    /** The n-th item of the box under the given title. */
    private View boxItem(String title, int n) {
        // A box's items are the row right after its title, and that row's view is itself a
        // RecyclerView.
        RecyclerView items = (RecyclerView) rowAt(indexOfTitle(title) + 1);
        // The box list is at most 600 high, so it is laid out at 600.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, 600);
        // getChildAt counts laid-out children, so n is the adapter position only while the box
        // starts at its first item.
        return items.getChildAt(n);
    }

    @Test
    public void tapOnALiveBoxItemOpensItsStream() {
        boxItem("Live now", 0).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RMLivestreamActivity.class.getName(), next.getComponent().getClassName());
        RMLivestreamActivity stream = Robolectric.buildActivity(RMLivestreamActivity.class, next).setup().get();
        // The stream screen shows a TextView as the first child of its content root, and its text
        // names the stream.
        TextView shown = (TextView) ((android.view.ViewGroup) stream.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getText().toString().startsWith("Live stream 401"));
    }

    @Test
    public void aShortVideoFromTheHomeOpensTheFeedAtItAndASwipePlaysTheNext() throws Exception {
        // Gives every data source a duration of 20000 ms and no preparation delay, so
        // Robolectric's shadow players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        boxItem("Short videos", 0).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeEntertainmentActivity.class.getName(), next.getComponent().getClassName());
        HomeEntertainmentActivity screen = Robolectric.buildActivity(HomeEntertainmentActivity.class, next).setup().get();
        // The short-video fragment fills the content root. Its view is the ViewPager2, whose first
        // child is the RecyclerView that holds the adapter.
        ShortVideoPlayerFragment feed = (ShortVideoPlayerFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ViewPager2 pager = (ViewPager2) feed.requireView();
        ShortVideoPlayerAdapter adapter = (ShortVideoPlayerAdapter) ((RecyclerView) pager.getChildAt(0)).getAdapter();
        // Players are kept by video id. The wait lasts until more than one short has loaded and
        // the tapped short, sv3, is playing.
        await(() -> adapter.getItemCount() > 1 && adapter.getListPlayer().get("sv3") != null
                && adapter.getListPlayer().get("sv3").mediaInterface.isPlaying());
        assertEquals("the feed starts at the tapped video", "sv3", adapter.getItem(0).getId());

        // Passing false jumps straight to page 1, with no smooth-scroll animation to run.
        pager.setCurrentItem(1, false);
        String second = adapter.getItem(1).getId();
        await(() -> adapter.getListPlayer().get(second) != null && adapter.getListPlayer().get(second).mediaInterface.isPlaying());
        // distinct() counts each player object once, so exactly one player may be playing after
        // the swipe.
        assertEquals(1, adapter.getListPlayer().values().stream().distinct().filter(p -> p.mediaInterface.isPlaying()).count());

        // a later short's channel avatar opens its channel page, whose shorts tab lists that short
        int[] at = {-1};
        // Waits until sv10 is among the loaded shorts. The loop does not break, so at[0] ends on
        // the last match.
        await(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) if ("sv10".equals(adapter.getItem(i).getId())) at[0] = i;
            return at[0] >= 0;
        });
        pager.setCurrentItem(at[0], false);
        RecyclerView rows = (RecyclerView) pager.getChildAt(0);
        // The pager lays out the jumped-to page on a later frame, so the holder is polled for.
        await(() -> rows.findViewHolderForAdapterPosition(at[0]) != null);
        ((ShortVideoPlayerAdapter.ShortVideoHolder) rows.findViewHolderForAdapterPosition(at[0])).getBinding().ivChannel.performClick();
        ChannelDetailActivity channel = Robolectric.buildActivity(ChannelDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        // VideoPageTest.channelTab returns the list of the channel page's tab at index 1.
        VideoChannelNewAdapter shorts = (VideoChannelNewAdapter) VideoPageTest.channelTab(channel, 1).getAdapter();
        await(() -> shorts.getItems().stream().anyMatch(v -> "sv10".equals(((Video) v).getId())));
    }

    @Test
    public void topHitsLinkListsTheTopSongs() throws Exception {
        rowAt(indexOfTitle("Top hits")).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // Extra TYPE 191 opens the top-hits list in TabKeengActivity, whose songs fragment sits in
        // tabContent.
        assertEquals(191, next.getIntExtra("TYPE", 0));
        TabKeengActivity music = Robolectric.buildActivity(TabKeengActivity.class, next).setup().get();
        SongTopHitFragment songs = (SongTopHitFragment) music.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        await(() -> songs.getDatas().size() > 0);
    }

    @Test
    public void aNewSongFromTheHomePlaysItself() throws Exception {
        // An AtomicReference lets the create listener, a lambda, hand out the latest player it
        // sees.
        java.util.concurrent.atomic.AtomicReference<ShadowMediaPlayer> player = new java.util.concurrent.atomic.AtomicReference<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
        // The box's items are the row after its title, and its first media gives the id the
        // player's source must hold.
        HomeModel box = (HomeModel) ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(indexOfTitle("New songs") + 1);
        String id = ((MediaHomeModel) box.datas.get(0)).id;
        boxItem("New songs", 0).performClick();
        await(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        // The expected source is server_domain, then "/KeengWSRestful/media/song/", then the id
        // and ".wav", wrapped in Robolectric's DataSource for comparison.
        assertEquals(DataSource.toDataSource(home.getString(R.string.server_domain) + "/KeengWSRestful/media/song/" + id + ".wav"), player.get().getDataSource());
    }

    @Test
    public void artistsAndAlbumsTitlesListTheArtistsAndTheAlbums() throws Exception {
        rowAt(indexOfTitle("Artists")).performClick();
        Intent artists = Shadows.shadowOf(home).getNextStartedActivity();
        // The TYPE extra picks the list: 173 for artists, 172 for albums.
        assertEquals(173, artists.getIntExtra("TYPE", 0));
        RecyclerView grid = Robolectric.buildActivity(TabKeengActivity.class, artists).setup().get().findViewById(R.id.rv);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        rowAt(indexOfTitle("Albums")).performClick();
        Intent albums = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(172, albums.getIntExtra("TYPE", 0));
        Fragment page = Robolectric.buildActivity(TabKeengActivity.class, albums).setup().get().getSupportFragmentManager().findFragmentById(R.id.tabContent);
        await(() -> {
            // idleFor moves the looper's clock forward 100 ms on each poll, so tasks posted with a
            // delay run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the pages come 200 ms after the screen
            return page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChildAlbumHotFragment && !((ChildAlbumHotFragment) f).getDatas().isEmpty());
        });
        // each listed album lists its songs: a singer's second album too
        ChildAlbumHotFragment hot = (ChildAlbumHotFragment) page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ChildAlbumHotFragment).findFirst().get();
        int tide = 0;
        while (!"Tide Collection".equals(hot.getDatas().get(tide).getName())) tide++;
        RecyclerView rows = hot.requireView().findViewById(R.id.recycler_view);
        rows.scrollToPosition(tide);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(tide).itemView.performClick();
        // The album is opened from the albums page's activity, so its shadow holds the started
        // intent, not the home's.
        Intent album = Shadows.shadowOf(page.requireActivity()).getNextStartedActivity();
        Fragment detail = Robolectric.buildActivity(TabKeengActivity.class, album).setup().get().getSupportFragmentManager().findFragmentById(R.id.tabContent);
        await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return detail.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SongTopHitFragment && !((SongTopHitFragment) f).getDatas().isEmpty());
        });
    }

    @Test
    public void aGameTileOpensItsLink() throws Exception {
        // The row of type 29 can arrive after the titles, so it is waited for on its own.
        await(() -> rowOfType(29) >= 0);
        RecyclerView tiles = rowAt(rowOfType(29)).findViewById(R.id.rv);
        layOutRow(tiles);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("the game's link opens its screen", game);
        assertEquals(LiveVideoRingMeActivity.class.getName(), game.getComponent().getClassName());
    }

    /** A cell of the live row and of a box: the image, the live badge on it, the title below it. */
    @Test
    public void liveAndBoxCellsShowImageBadgeAndTitleApart() throws Exception {
        await(() -> rowOfType(31) >= 0);
        RecyclerView live = rowAt(rowOfType(31)).findViewById(R.id.rv);
        layOutRow(live);
        cellShowsImageAndTitleApart(live.getChildAt(0));
        View badge = live.getChildAt(0).findViewById(R.id.tvLiveType), image = live.getChildAt(0).findViewById(R.id.img);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // getBottom and getRight are relative to each view's parent, so the check holds only when
        // badge and image share one. The badge must also have a width.
        assertTrue("the badge lies on the image", badge.getWidth() > 0 && badge.getBottom() < image.getBottom() && badge.getRight() < image.getRight());
        cellShowsImageAndTitleApart(boxItem("Hot videos", 0));
    }

    /** A row's list laid out a screen wide, as tall as its cells. */
    private static void layOutRow(RecyclerView row) {
        // The list is exactly 1080 wide and at most 1920 high, and is then laid out only as tall
        // as it measured, which is its cells' height.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
    }

    private static void cellShowsImageAndTitleApart(View cell) {
        View image = cell.findViewById(R.id.img), title = cell.findViewById(R.id.tvContent);
        // The image must fill the cell's width and have a height. The title must start at or below
        // the image's bottom and still inside the cell.
        assertTrue("the image fills the cell's width", image.getWidth() == cell.getWidth() && image.getHeight() > 0);
        assertTrue("the title starts below the image, in the cell", title.getTop() >= image.getBottom() && title.getHeight() > 0 && title.getTop() < cell.getHeight());
    }

    @Test
    public void feedRowsComeFromTheServerAndPullToRefreshReloads() throws Exception {
        // "New songs" must come after "Hot videos", and "Movies" must be present after the first
        // row.
        assertTrue(indexOfTitle("New songs") > indexOfTitle("Hot videos"));
        assertTrue(indexOfTitle("Movies") > 0);
        // A title row's view is a TextView, whose text starts with the title.
        TextView title = (TextView) rowAt(indexOfTitle("Hot videos"));
        assertTrue(title.getText().toString().startsWith("Hot videos"));

        SwipeRefreshLayout refresh = tab.requireView().findViewById(R.id.swipe_refresh_layout);
        int before = list.getAdapter().getItemCount();
        // onRefresh is called directly rather than through a swipe. The wait lasts until
        // refreshing has stopped and the title is back.
        tab.onRefresh();
        await(() -> !refresh.isRefreshing() && indexOfTitle("Hot videos") >= 0);
        // Equal item counts before and after show the reload replaced the rows.
        assertEquals("a reload replaces the rows, it does not add them again", before, list.getAdapter().getItemCount());
    }

    @Test
    public void overRepeatedStartsTheLiveRowsLoadingLaterStayOutsideTheBoxes() throws Exception {
        // Eight starts, each on a new activity. Each waits for the live row (type 31) and the
        // title, then checks that the row right after "Hot videos" is its own box of type 26.
        for (int i = 0; i < 8; i++) {
            if (i > 0) start();
            await(() -> rowOfType(31) >= 0 && indexOfTitle("Hot videos") >= 0);
            Object row = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(indexOfTitle("Hot videos") + 1);
            assertEquals("start " + i + ": the title's own row follows it", 26, ((HomeModel) row).type);
        }
    }

    @Test
    public void tapOnABoxTitleOpensWhereItsLinkPoints() {
        rowAt(indexOfTitle("Hot videos")).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeEntertainmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(HomeEntertainmentActivity.TAB, 0));
        assertEquals("1001", next.getStringExtra(HomeEntertainmentActivity.ID));
        HomeEntertainmentActivity screen = Robolectric.buildActivity(HomeEntertainmentActivity.class, next).setup().get();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("the category's page of the video tab", page instanceof VideoPageFragmentV2);
        assertEquals("1001", page.requireArguments().getString("categoryId"));
    }

    @Test
    public void liveNowTitleShowsTheLiveListAndARowOpensItsStream() throws Exception {
        rowAt(indexOfTitle("Live now")).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LiveVideoRingMeActivity.class.getName(), next.getComponent().getClassName());
        LiveVideoRingMeActivity live = Robolectric.buildActivity(LiveVideoRingMeActivity.class, next).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) live.getSupportFragmentManager().getFragments().get(0).requireView()).getChildAt(1);
        // the streams and their header answer apart: the row is tapped once the list shows it
        await(() -> {
            if (frame.getChildCount() != 2 || ((RecyclerView) frame.getChildAt(1)).getAdapter().getItemCount() <= 1) return false;
            RecyclerView streams = (RecyclerView) frame.getChildAt(1);
            streams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            streams.layout(0, 0, 1080, 1920);
            return streams.findViewHolderForAdapterPosition(1) != null;
        });
        ((RecyclerView) frame.getChildAt(1)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(RMLivestreamActivity.class.getName(), Shadows.shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row of feature shortcuts in the home list shows its shortcuts. */
    @Test
    public void aFeatureRowShowsItsShortcuts() {
        // A Feature built here with one shortcut is inserted at position 0. The notify call makes
        // the adapter bind it as a row.
        Feature feature = new Feature();
        feature.setList(new ArrayList<>(List.of(new ItemMoreHome(1, "Top up", 0, null))));
        TabHomeAdapter adapter = (TabHomeAdapter) list.getAdapter();
        adapter.getItems().add(0, feature);
        adapter.notifyItemInserted(0);
        RecyclerView shortcuts = rowAt(0).findViewById(R.id.recycler_view);
        assertEquals(1, shortcuts.getAdapter().getItemCount());
    }

    /**
     * Returns the first position holding a HomeModel of that type, or -1. Unlike indexOfTitle it
     * reads the adapter with no null check, so it is called only after start has seen the feed.
     */
    private int rowOfType(int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(i);
            if (item instanceof HomeModel && ((HomeModel) item).type == type) return i;
        }
        return -1;
    }

    /** The smart-card row's card of the given type, laid out. */
    private TextView smartCard(int type) {
        // Smart cards are the row of type 19. It is laid out 4000 wide so that each card's holder
        // exists, and card positions match the indices of datas.
        HomeModel row = (HomeModel) ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(rowOfType(19));
        RecyclerView cards = (RecyclerView) rowAt(rowOfType(19));
        cards.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 4000, 600);
        for (int i = 0; i < row.datas.size(); i++) {
            // Returns null when the row has no card of that type.
            if (((SmartCard) row.datas.get(i)).type == type) return (TextView) cards.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    /**
     * True when the smart-card row exists and holds every given type. With no row, it is true only
     * when no types are given.
     */
    private boolean hasSmartCards(int... types) {
        int row = rowOfType(19);
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        if (row >= 0) for (Object card : ((HomeModel) ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(row)).datas) shown.add(((SmartCard) card).type);
        for (int type : types) if (!shown.contains(type)) return false;
        return true;
    }

    @Test
    public void smartCardsNameWhatTheyOpenAndATapOpensIt() throws Exception {
        await(() -> hasSmartCards(6, 2));
        TextView channel = smartCard(6);
        channel.performClick();
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PublicChatActivity.class.getName(), chat.getComponent().getClassName());
        // The channel sits under the extra key "chanel", and its name must match the card's text.
        assertEquals(channel.getText().toString(), ((ChannelModel) chat.getSerializableExtra("chanel")).getName());

        TextView app = smartCard(2);
        assertTrue("the card names its app", app.getText().length() > 0);
        app.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Either an activity started, or the home container switched to the self-care fragment.
        assertTrue("the app's link opens its screen (or, for Packages, the self-care tab)", Shadows.shadowOf(home).getNextStartedActivity() != null
                || home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);
    }

    /** The highlight row's slider of the given kind (1: videos), laid out with its items. */
    private View highlightSlider(int kind) {
        // kind is the slider's position inside the highlight row (type 21). The row is measured
        // with an unspecified height so it takes its full height.
        RecyclerView sliders = (RecyclerView) rowAt(rowOfType(21));
        sliders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sliders.layout(0, 0, 1080, sliders.getMeasuredHeight());
        RecyclerView.ViewHolder slider = sliders.findViewHolderForAdapterPosition(kind);
        // Returns null until that slider's inner list has children, which is how the wait knows
        // its items have loaded.
        return slider == null || ((RecyclerView) slider.itemView.findViewById(R.id.rv)).getChildCount() == 0 ? null : slider.itemView;
    }

    @Test
    public void highlightSlidersOpenTheirTitleAndItemAndTheVideosCardPlaysOne() throws Exception {
        assertTrue("the highlight row is in the feed", rowOfType(21) >= 0);
        await(() -> highlightSlider(1) != null);
        View videos = highlightSlider(1);
        videos.findViewById(R.id.tvTitle).performClick();
        Intent tab = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeEntertainmentActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(4, tab.getIntExtra(HomeEntertainmentActivity.TAB, 0));
        ((RecyclerView) videos.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent player = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The first item of the video slider must open the player with video 101.
        assertEquals("101", ((Video) player.getSerializableExtra(VideoPlayerActivity.VIDEO)).getId());

        // the card plays a random item of the first three sliders: a movie or video opens the player, a song plays
        java.util.concurrent.atomic.AtomicReference<ShadowMediaPlayer> song = new java.util.concurrent.atomic.AtomicReference<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> song.set(shadow));
        await(() -> hasSmartCards(4));
        smartCard(4).performClick();
        // peekNextStartedActivity leaves the intent queued. The wait ends on either outcome the
        // card may pick.
        await(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                || song.get() != null && song.get().getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void aStrangerRoomPostedByAnotherUserIsFoundByTheCardWhichOpensAChatWithItsPoster() throws Exception {
        ApplicationController app = ApplicationController.self();
        // The current account is kept so it can be restored after posting as another number.
        ReengAccount me = app.getReengAccountBusiness().getCurrentAccount();
        ReengAccount other = new ReengAccount();
        other.setNumberJid("+959770000042");
        other.setToken("token-other");
        other.setActive(true);
        // Saving the other account makes it the one signed in while the room is posted.
        app.getReengAccountBusiness().updateReengAccount(other);
        // TYPE 13 opens the stranger rooms screen, whose fragment view in tabContent is a
        // TextView.
        ModuleActivity stranger = Robolectric.buildActivity(ModuleActivity.class, new Intent(app, ModuleActivity.class).putExtra("TYPE", 13)).setup().get();
        TextView rooms = (TextView) stranger.getSupportFragmentManager().findFragmentById(R.id.tabContent).requireView();
        // Gson builds the picked song from its JSON fields.
        MediaModel song = new com.google.gson.Gson().fromJson("{\"id\":\"1047\",\"name\":\"Yellow Lights\"}", MediaModel.class);
        Intent pick = new Intent(app, TabKeengActivity.class); // a song picked for the room comes back as request 1035
        stranger.startActivityForResult(pick, 1035);
        // receiveResult delivers the result to the activity for the intent it started with request
        // code 1035.
        Shadows.shadowOf(stranger).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("song_object", song));
        // Taking the pick intent off the queue leaves no started activity behind.
        assertEquals(pick, Shadows.shadowOf(stranger).getNextStartedActivity());
        // Polls until the rooms text ends with "rooms open", which marks the posted room.
        await(() -> rooms.getText().toString().endsWith("rooms open"));

        // Restoring the first account makes the card see the room as posted by someone else.
        app.getReengAccountBusiness().updateReengAccount(me);
        await(() -> hasSmartCards(3));
        smartCard(3).performClick();
        await(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's thread is looked up by the id extra, and its solo number must be the other
        // account's.
        assertEquals("+959770000042", app.getMessageBusiness().getThreadById(chat.getIntExtra("id", -1)).getSoloNumber());
    }

    /**
     * Returns the position of the first announcement of type "URL", or -1.
     */
    private static int indexOfUrlLine(AnnouncementHome ticker) {
        for (int i = 0; i < ticker.getListAnnouncementDetail().size(); i++) {
            if ("URL".equals(ticker.getListAnnouncementDetail().get(i).getTypeAnnouncement())) return i;
        }
        return -1;
    }

    /**
     * The ticker is the HomeModel of type 30, and its absence fails the test.
     */
    private int tickerRow() {
        int row = rowOfType(30);
        assertTrue("the ticker row is in the feed", row >= 0);
        return row;
    }

    /**
     * The ticker's announcements are kept in the row's data field.
     */
    private AnnouncementHome ticker(int row) {
        return (AnnouncementHome) ((HomeModel) ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(row)).data;
    }

    /** A start with a signed-in number: the ticker is one line high, the account card a row of its own, the parts of each apart. */
    @Test
    public void theTickerAndTheAccountCardAreRowsOfTheirOwnWithTheirPartsApart() throws Exception {
        // commit writes at once, so the number is stored before the new activity starts.
        ApplicationController.self().getPref().edit().putString("PREF_MSISDN", "0977000001").commit();
        start();
        int row = tickerRow();
        AnnouncementHome ticker = ticker(row);
        await(() -> ticker.hasDaily && !ticker.getListAnnouncementDetail().isEmpty());
        View line = rowAt(row);
        // The list is laid out 1920 high, so the ticker must be under 240 px. The account card,
        // checked next, must be under 960 px.
        assertTrue("the ticker is one line high", line.getHeight() < list.getHeight() / 8);
        assertApart(line, R.id.viewDaily, R.id.icTypeAC, R.id.viewScroll, R.id.rtvPlay);

        View card = rowAt(rowOfType(10));
        assertTrue("the account card is a row of its own", card.getHeight() < list.getHeight() / 2);
        assertEquals("0977000001", ((TextView) card.findViewById(R.id.tvNumber)).getText().toString());
        assertApart(card, R.id.tvNumber, R.id.icBalance, R.id.tvBalance, R.id.icShowBalance, R.id.icRank, R.id.tvRank, R.id.tvPoint);
    }

    /** Fails when two of the shown views of root with the given ids lie on one another. */
    private static void assertApart(View root, int... ids) {
        // Skips views not shown or of zero size, and compares window-relative rectangles.
        // Rect.intersects needs a real overlap, so views touching at an edge, such as [0,100) and
        // [100,200), count as apart. An id missing from root throws a NullPointerException.
        java.util.List<android.graphics.Rect> placed = new java.util.ArrayList<>();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int id : ids) {
            View view = root.findViewById(id);
            if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) continue;
            int[] at = new int[2];
            view.getLocationInWindow(at);
            android.graphics.Rect rect = new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = root.getResources().getResourceEntryName(id);
            for (int i = 0; i < placed.size(); i++) {
                assertTrue(name + " " + rect + " lies on " + names.get(i) + " " + placed.get(i), !android.graphics.Rect.intersects(rect, placed.get(i)));
            }
            placed.add(rect);
            names.add(name);
        }
    }

    @Test
    public void refreshesReplaceTheTickerLinesRatherThanAddThem() throws Exception {
        AnnouncementHome ticker = ticker(tickerRow());
        // the home data (which marks the daily quest) and the public chat's line have both come
        await(() -> ticker.hasDaily && indexOfUrlLine(ticker) >= 0 && ticker.getListAnnouncementDetail().get(0).isPublicChat());
        int lines = ticker.getListAnnouncementDetail().size();
        for (int i = 0; i < 2; i++) {
            // hasDaily is cleared before each refresh, so the wait sees the refreshed home data
            // rather than the old flag.
            ticker.hasDaily = false;
            tab.onRefresh();
            await(() -> ticker.hasDaily);
        }
        // The same line count after two refreshes shows the lines were replaced.
        assertEquals(lines, ticker.getListAnnouncementDetail().size());
    }

    @Test
    public void tickerTapOpensTheAnnouncementLinkAndTheTextOpensThePublicChat() throws Exception {
        int row = tickerRow();
        AnnouncementHome ticker = ticker(row);
        // the announcements and the public chat's last message load apart; the message goes first
        await(() -> indexOfUrlLine(ticker) >= 0 && ticker.getListAnnouncementDetail().get(0).isPublicChat());
        View rowView = rowAt(row);

        // Points the holder's static countAC at the URL line's index. The tap that follows is
        // expected to open that line's link.
        AnnouncementViewHolderV3.countAC = indexOfUrlLine(ticker);
        SystemClock.sleep(1100); // the fragment drops taps in the first second of its clock (its debounce starts at 0), whatever ran before
        rowView.findViewById(R.id.rtvPlay).performClick();
        Intent web = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewNewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/terms", web.getStringExtra("data"));

        // A second wait, so this tap is not dropped within a second of the first.
        SystemClock.sleep(1100);
        rowView.findViewById(R.id.tvAnnouncement).performClick();
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PublicChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's data extra carries the announcement text.
        assertTrue("the chat opens with the announcements", chat.getStringExtra("data").contains("New terms of service"));
    }
}
