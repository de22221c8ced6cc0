/*
 * Binds one HomeModel row holding an AnnouncementHome with a single line into an
 * AnnouncementViewHolderV3 built on an inflated ItemPublicChatHomeBinding. It then clicks the play
 * button, the text and the daily-quest view. An anonymous OnAdapterClick records what each click
 * hands on: the item, position and real-time flag in tapped, and the quest click in quest. Those
 * records, plus the view visibility and the model's hasDaily flag, are what the assertions check.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.databinding.ItemPublicChatHomeBinding;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementViewHolderV3;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTickerTest {

    @Test
    public void tickerShowsTheLinesAndHandsTapsOn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Arrays let the anonymous listener write results back, since it may capture only
        // effectively final locals. The slots hold item, pos and isRealTime in that order.
        final Object[] tapped = new Object[3];
        final boolean[] quest = new boolean[1];
        TabHomeListener.OnAdapterClick listener = new TabHomeListener.OnAdapterClick() {
            @Override
            public void onClickAnnouncement(AnnouncementHome item, int pos, boolean isRealTime) {
                tapped[0] = item;
                tapped[1] = pos;
                tapped[2] = isRealTime;
            }

            @Override
            public void clickDailyQuest() {
                quest[0] = true;
            }
        };
        ItemPublicChatHomeBinding binding = ItemPublicChatHomeBinding.inflate(home.getLayoutInflater(), new FrameLayout(home), false);
        AnnouncementViewHolderV3 holder = new AnnouncementViewHolderV3(binding, listener);

        AnnouncementDetail line = new AnnouncementDetail();
        line.setContent("Top up today and get 20% bonus");
        ArrayList<AnnouncementDetail> lines = new ArrayList<>();
        lines.add(line);
        AnnouncementHome announcements = new AnnouncementHome();
        announcements.setListAnnouncementDetail(lines);
        // Both flags are set so that the bound holder shows viewDaily, which is asserted visible
        // below.
        announcements.isShowDailyQuest = true;
        announcements.hasDaily = true;
        HomeModel row = new HomeModel(1);
        row.type = 30;
        row.data = announcements;
        holder.bindData(row, 0);
        // Runs work the holder posted to the main looper during binding before views are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, binding.viewDaily.getVisibility());
        binding.rtvPlay.performClick();
        assertSame(announcements, tapped[0]);
        // The position handed on is the holder's static countAC, not the bind position 0.
        assertEquals(AnnouncementViewHolderV3.countAC, tapped[1]);
        // The two click targets report the same item and differ only in the isRealTime flag: false
        // from rtvPlay, true from tvAnnouncement.
        assertFalse("the button opens the line itself", (Boolean) tapped[2]);
        binding.tvAnnouncement.performClick();
        assertTrue("a tap on the text opens the public chat", (Boolean) tapped[2]);

        binding.viewDaily.performClick();
        assertTrue(quest[0]);
        // Clicking viewDaily changes the bound model itself, not only the view.
        assertFalse("the quest mark is cleared once opened", announcements.hasDaily);
    }
}
