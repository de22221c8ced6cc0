package com.jalrolix.mocha.module.keeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.model.AllModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();

    @Before
    public void capturePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
    }

    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void hotSongsLoadFromServerAndTapPlaysTheSong() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabKeengActivity.class).putExtra("TYPE", 161);
        TabKeengActivity activity = Robolectric.buildActivity(TabKeengActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 2);

        BaseAdapterRecyclerView adapter = (BaseAdapterRecyclerView) list.getAdapter();
        assertEquals("a full first page", 20, adapter.getItemCount());
        AllModel first = (AllModel) adapter.getItem(0);
        AllModel second = (AllModel) adapter.getItem(1);
        assertTrue("hot songs come most listened first", first.getListened() >= second.getListened());

        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        AllModel tapped = (AllModel) adapter.getItem(2);
        assertEquals(DataSource.toDataSource(tapped.getMediaUrl()), player.get().getDataSource());
    }
}
