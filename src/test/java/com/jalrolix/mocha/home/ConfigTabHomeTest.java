package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.adapter.setting.ConfigTabHomeAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.home.TabHomeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ConfigTabHomeTest {

    private RecyclerView open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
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
        assertEquals("tab_selfcare:1,tab_home:0",
                ApplicationController.self().getPref().getString(TabHomeHelper.PREF_CONFIG_TAB_HOME, ""));

        RecyclerView again = open();
        android.widget.TextView title = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("My account", title.getText().toString());
    }

    @Test
    public void unknownSavedTabIsDroppedAndMissingTabsComeBackOn() {
        ApplicationController app = ApplicationController.self();
        app.getPref().edit().putString(TabHomeHelper.PREF_CONFIG_TAB_HOME, "tab_gone:1,tab_selfcare:0").apply();
        java.util.ArrayList<com.jalrolix.mocha.model.setting.ConfigTabHomeItem> tabs = TabHomeHelper.getListConfigTab(app);
        assertEquals(2, tabs.size());
        assertEquals(TabHomeHelper.HomeTab.tab_selfcare, tabs.get(0).getHomeTab());
        assertEquals(0, tabs.get(0).getState());
        assertEquals(TabHomeHelper.HomeTab.tab_home, tabs.get(1).getHomeTab());
        assertEquals(1, tabs.get(1).getState());
    }
}
