/*
 * Builds VideoAdapter directly over seven named AllModel items with a listener that records each
 * clicked item in a list. The test checks the item count for both values of the constructor's last
 * flag. It then creates a holder, binds position 3 and taps it. The tapped model must come through
 * as the very object in the list and carry source 12.
 */
package com.jalrolix.mocha.module.keeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.keeng.adapter.home.VideoAdapter;
import com.jalrolix.mocha.module.keeng.holder.MediaNewHolder;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.RankModel;
import com.jalrolix.mocha.module.keeng.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeengVideoSectionTest {
    /**
     * Only the listener's onItemClick fills this list; JUnit gives each test a new instance, so
     * the size check counts just this test's taps.
     */
    private final List<AllModel> clicked = new ArrayList<>();

    @Test
    public void theVideoSectionShowsAtMostFourAndATapHandsOnTheVideoFromSource12() {
        List<AllModel> videos = new ArrayList<>();
        // Seven items, more than the four the adapter should show when the flag is true.
        for (int i = 0; i < 7; i++) {
            AllModel video = new AllModel();
            video.setName("Video " + i);
            videos.add(video);
        }
        VideoAdapter adapter = new VideoAdapter(ApplicationController.self(), videos, listener(), true);
        // With the flag true the count is capped at 4 even though 7 items were passed.
        assertEquals(4, adapter.getItemCount());
        // With the flag false and only 2 items the count stays 2, so a list shorter than the cap
        // passes through unchanged.
        assertEquals(2, new VideoAdapter(ApplicationController.self(), videos.subList(0, 2), listener(), false).getItemCount());

        // A plain FrameLayout serves as parent, and only view type 0 is exercised.
        MediaNewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationController.self()), 0);
        // Position 3 is the last one inside the cap of 4; its name "Video 3" shows that binding
        // used the matching item.
        adapter.onBindViewHolder(holder, 3);
        assertEquals("Video 3", holder.tvName.getText().toString());
        holder.itemView.performClick();
        assertEquals(1, clicked.size());
        // assertSame shows the listener receives the list's own object, which is why its source
        // can be checked here.
        assertSame(videos.get(3), clicked.get(0));
        // The tapped item must carry source 12 by the time it reaches the listener.
        assertEquals(12, clicked.get(0).getSource());
    }

    /**
     * Only onItemClick records anything; the other callbacks stay empty because the test taps only
     * the row itself.
     */
    private AbsInterface.OnItemListener listener() {
        return new AbsInterface.OnItemListener() {
            @Override
            public void onItemClick(AllModel item) {
                clicked.add(item);
            }

            @Override
            public void onItemClickOption(AllModel item) {
            }

            @Override
            public void onItemSingerClick(Topic singer) {
            }

            @Override
            public void onItemTopicClick(Topic topic) {
            }

            @Override
            public void onHeaderClick(View view, String tag) {
            }

            @Override
            public void onClickItemNew(Object item, int type) {
            }

            @Override
            public void onItemRankClick(RankModel rank, int position) {
            }
        };
    }
}
