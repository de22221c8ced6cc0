/*
 * Tests the home-tab configuration end to end. SettingActivity lists one ConfigTabHomeAdapter row
 * per TabHomeHelper.HomeTab. Toggling and onItemMove save the order and states to
 * PREF_CONFIG_TAB_HOME as comma-joined "name:state" entries. TabHomeHelper.getListConfigTab reads
 * them back, dropping unknown names and appending missing tabs switched on. HomeActivity rebuilds
 * its home_tabs bar from the switched-on tabs when it resumes. Robolectric gives each test a fresh
 * application, so saved preferences don't leak between tests.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.adapter.setting.ConfigTabHomeAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigTabHomeTest {

    private RecyclerView open() {
        return open(new Intent(ApplicationController.self(), SettingActivity.class));
    }

    /**
     * Robolectric does not lay views out by itself, so the list is measured (0 is an UNSPECIFIED
     * spec) and laid out at 1000x2000. Without this, findViewHolderForAdapterPosition finds no
     * holders.
     */
    private RecyclerView open(Intent intent) {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void toggleAndReorderAreSavedAndShownAgain() {
        RecyclerView list = open();
        assertEquals(TabHomeHelper.HomeTab.values().length, list.getAdapter().getItemCount());
        // switch the first tab (home) off, then move it below self-care
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelected).performClick();
        ((ConfigTabHomeAdapter) list.getAdapter()).onItemMove(0, 1);
        // State 1 means on and 0 means off. Home was switched off and moved below self-care,
        // giving "tab_selfcare:1,tab_home:0".
        assertEquals("tab_selfcare:1,tab_home:0",
                ApplicationController.self().getPref().getString(TabHomeHelper.PREF_CONFIG_TAB_HOME, ""));

        RecyclerView again = open();
        android.widget.TextView title = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        // A newly opened list puts self-care first, titled "My account", which shows the order is
        // read back from the saved preference.
        assertEquals("My account", title.getText().toString());
    }

    @Test
    public void unknownSavedTabIsDroppedAndMissingTabsComeBackOn() {
        ApplicationController app = ApplicationController.self();
        // "tab_gone" names no HomeTab. Expected result: it is dropped, tab_selfcare keeps its
        // place and state 0, and the missing tab_home is appended with state 1.
        app.getPref().edit().putString(TabHomeHelper.PREF_CONFIG_TAB_HOME, "tab_gone:1,tab_selfcare:0").apply();
        java.util.ArrayList<com.jalrolix.mocha.model.setting.ConfigTabHomeItem> tabs = TabHomeHelper.getListConfigTab(app);
        assertEquals(2, tabs.size());
        assertEquals(TabHomeHelper.HomeTab.tab_selfcare, tabs.get(0).getHomeTab());
        assertEquals(0, tabs.get(0).getState());
        assertEquals(TabHomeHelper.HomeTab.tab_home, tabs.get(1).getHomeTab());
        assertEquals(1, tabs.get(1).getState());
    }

    /**
     * Reads each child of home_tabs as a TextView, so any other child type would throw a
     * ClassCastException.
     */
    private static List<String> tabs(HomeActivity home) {
        LinearLayout bar = home.findViewById(R.id.home_tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) names.add(((TextView) bar.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void homeTabBarShowsTheSwitchedOnTabsInTheirSavedOrder() {
        // The controller is kept so the activity can be paused and resumed, which makes it rebuild
        // the tab bar from the saved config.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(List.of("Home", "My account"), tabs(home));
        ((TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)).onClickSetting();
        // The intent that onClickSetting started is reused, so SettingActivity opens exactly as
        // the home screen launched it.
        RecyclerView list = open(Shadows.shadowOf(home).getNextStartedActivity());

        ((ConfigTabHomeAdapter) list.getAdapter()).onItemMove(0, 1);
        controller.pause().resume();
        assertEquals(List.of("My account", "Home"), tabs(home));

        // Lays out again so the view holders match the moved rows before row 1, now Home, is
        // clicked.
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelected).performClick();
        controller.pause().resume();
        assertEquals("a switched-off tab is not shown", List.of("My account"), tabs(home));
        // A new HomeActivity opens on SCHomeFragment because self-care is the first tab still
        // switched on. Its label takes the sc_primary colour.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue("a start shows the first tab switched on", again.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);
        assertEquals(again.getColor(R.color.sc_primary), ((TextView) ((LinearLayout) again.findViewById(R.id.home_tabs)).getChildAt(0)).getCurrentTextColor());
        ((LinearLayout) home.findViewById(R.id.home_tabs)).getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);
    }
}
