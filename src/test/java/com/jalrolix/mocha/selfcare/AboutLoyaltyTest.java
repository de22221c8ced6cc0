/*
 * Drives AboutLoyaltyActivity under Robolectric and checks its two levels of tabs: an outer
 * TabLayout and ViewPager switch between two pages, and the ranking page holds its own inner tabs
 * and child fragments. After the second outer tab is selected, the main looper is idled so the
 * page change and the ranking fragment's creation run before the fragment manager is searched. The
 * test ends by pressing the back image and checking that the activity is finishing.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.AboutLoyaltyActivity;
import com.jalrolix.mocha.module.selfcare.fragment.RankingLoyaltyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutLoyaltyTest {

    /** About and ranking tabs; the ranking tab holds conditions then benefits; back closes. */
    @Test
    public void aboutLoyaltyShowsAboutAndRankingWithConditionsThenBenefits() {
        AboutLoyaltyActivity activity = Robolectric.buildActivity(AboutLoyaltyActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.sc_about_myid), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.sc_about_ranking), tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Selecting the tab only posts the page change; idling the main looper runs it, so
        // getCurrentItem and the fragment list show page 1.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RankingLoyaltyFragment ranking = null;
        // The loop keeps the last RankingLoyaltyFragment found among the activity's fragments. The
        // inner tabs are looked up in that fragment's own view, because both levels use the same
        // tabLayout id and a search from the activity would find the outer one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingLoyaltyFragment) ranking = (RankingLoyaltyFragment) f;
        }
        TabLayout rankTabs = ranking.requireView().findViewById(R.id.tabLayout);
        assertEquals(activity.getString(R.string.sc_about_rank_coditions), rankTabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.sc_about_rank_benefit), rankTabs.getTabAt(1).getText().toString());
        // Index 0 of the ranking fragment's child fragment manager is taken as the conditions
        // page, matching the first inner tab.
        Fragment conditions = ranking.getChildFragmentManager().getFragments().get(0);
        assertEquals(activity.getString(R.string.sc_about_ranking_desc_2),
                ((TextView) conditions.requireView().findViewById(R.id.txtDesc)).getText().toString());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
