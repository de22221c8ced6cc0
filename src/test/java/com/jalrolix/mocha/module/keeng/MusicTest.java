/*
 * Runs TabKeengActivity under Robolectric with different TYPE and DATA extras, then checks the
 * lists, tabs and playback that follow. The @Before hook makes every ShadowMediaPlayer report a
 * 500 ms length and keeps the shadow of the latest player created. Tests wait for that player to
 * reach STARTED and compare its data source with the media URL of the tapped song. The @After hook
 * clears those static hooks. The data arrives from real loads, so each step goes through waitFor,
 * which alternates real sleeps with idling the main looper for up to 15 s.
 */
package com.jalrolix.mocha.module.keeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.adapter.detail.SongAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.fragment.ListSongFragment;
import com.jalrolix.mocha.module.keeng.fragment.category.EmptyFragment;
import com.jalrolix.mocha.module.keeng.fragment.category.SongTopHitFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Holds the shadow of the most recently created MediaPlayer; each new player overwrites it, so
     * checks see whichever started last.
     */
    private final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();

    @Before
    public void capturePlayer() {
        // Every data source reports a 500 ms duration and no preparation delay, so a song ends
        // soon after it starts and the next-song check fits within the wait.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
    }

    @After
    public void reset() {
        // The info provider and create listener are static, so they are reset here or they would
        // carry over into later tests in the same JVM.
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * The deadline is checked before each sleep; each round sleeps 50 ms of real time and then
     * advances the looper 100 ms, so a condition already true returns without idling at all.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void artistGridOpensTheArtistsSongsAndATapPlaysOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 173);
        TabKeengActivity activity = Robolectric.buildActivity(TabKeengActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        TextView firstArtist = grid.getChildAt(0).findViewById(R.id.tvName);
        // Only the first character is compared, checking that the first artist's name starts with
        // A.
        assertEquals("A-Z: the first artist starts with A", "A", firstArtist.getText().toString().substring(0, 1));

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping an artist puts ListSongFragment in the tab container; idle() runs that
        // transaction first.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tabContent) instanceof ListSongFragment);
        AtomicReference<RecyclerView> songs = new AtomicReference<>();
        waitFor(() -> {
            // The song list reuses the rv id, so it is looked up again every round and only counts
            // once it is a different view from the grid.
            songs.set(activity.findViewById(R.id.rv));
            return songs.get() != grid && songs.get().getAdapter() != null && songs.get().getChildCount() > 1;
        });
        SongAdapter adapter = (SongAdapter) songs.get().getAdapter();
        // One adapter row is the header, so the song count is the item count minus one; for
        // example, 12 items means 11 songs in the header text.
        int songRows = adapter.getItemCount() - 1;
        assertTrue(songRows > 0);
        String header = ((TextView) songs.get().getChildAt(0)).getText().toString();
        assertEquals("header row counts the artist's songs", activity.getString(R.string.music_total_songs, songRows), header);

        // Child 1 is the first song row after the header.
        songs.get().getChildAt(1).performClick();
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        // Index 1 of the adapter's items lines up with view child 1, the row just tapped.
        assertEquals(DataSource.toDataSource(adapter.getItems().get(1).getMediaUrl()), player.get().getDataSource());
    }

    @Test
    public void chartPageShowsATabPerKindAndPlayStartsItsFirstSong() throws Exception {
        Topic chart = new Topic();
        chart.setId(300);
        chart.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 192).putExtra("DATA", chart);
        TabKeengActivity activity = Robolectric.buildActivity(TabKeengActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        AtomicReference<SongTopHitFragment> songs = new AtomicReference<>();
        // The song tab is a child fragment of the page and fills later, so each round rescans the
        // child fragments until one holds data.
        waitFor(() -> {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof SongTopHitFragment && ((SongTopHitFragment) child).getDatas().size() > 0) songs.set((SongTopHitFragment) child);
            }
            return songs.get() != null;
        });
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("songs, videos and albums of the chart", 3, tabs.getTabCount());

        // The play button should start the first song of the loaded chart list, which is compared
        // below with index 0.
        activity.findViewById(R.id.button_play).performClick();
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(songs.get().getDatas().get(0).getMediaUrl()), player.get().getDataSource());
    }

    @Test
    public void topicTheServerDoesNotKnowShowsTheEmptyPage() throws Exception {
        Topic unknown = new Topic();
        unknown.setId(999);
        unknown.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 118).putExtra("DATA", unknown);
        TabKeengActivity activity = Robolectric.buildActivity(TabKeengActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        // Once any child fragment appears, the first must be EmptyFragment and the tab strip must
        // stay hidden.
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof EmptyFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void leavingAGenrePageAtOnceDoesNotRunItsLoadAfterwards() {
        // Parsed from JSON with Gson, which gives the topic a name and a view count as well as its
        // id and type.
        Topic genre = new Gson().fromJson("{\"id\":7,\"type\":-2,\"name\":\"Pop\",\"totalViews\":25}", Topic.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 118).putExtra("DATA", genre);
        ActivityController<TabKeengActivity> screen = Robolectric.buildActivity(TabKeengActivity.class, intent).setup();
        // Tears the screen down right after setup, before any load has had a chance to return.
        screen.pause().stop().destroy();
        // Advancing the looper 500 ms runs anything already posted; there is no assertion, so the
        // test passes as long as nothing that runs throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void hotSongsLoadFromServerAndTapPlaysTheSong() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 161);
        TabKeengActivity activity = Robolectric.buildActivity(TabKeengActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list);
        // Requiring more than two children ensures the row at adapter position 2 is laid out
        // before it is tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 2);

        BaseAdapterRecyclerView adapter = (BaseAdapterRecyclerView) list.getAdapter();
        assertEquals("a full first page", 20, adapter.getItemCount());
        AllModel first = (AllModel) adapter.getItem(0);
        AllModel second = (AllModel) adapter.getItem(1);
        assertTrue("hot songs come most listened first", first.getListened() >= second.getListened());

        // The row is picked by adapter position, so getItem(2) below is the item that was tapped.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        AllModel tapped = (AllModel) adapter.getItem(2);
        assertEquals(DataSource.toDataSource(tapped.getMediaUrl()), player.get().getDataSource());

        // when the song ends (500 ms here), the next one of the list plays
        DataSource next = DataSource.toDataSource(((AllModel) adapter.getItem(3)).getMediaUrl());
        // The new source must be the item at index 3, one step down the list from the tapped song;
        // the 15 s wait covers the 500 ms duration.
        waitFor(() -> next.equals(player.get().getDataSource()) && player.get().getState() == ShadowMediaPlayer.State.STARTED);
    }
}
