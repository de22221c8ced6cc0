package com.jalrolix.mocha.helper.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.setting.ConfigTabHomeItem;

import java.util.ArrayList;

/**
 * The tabs of the home screen, their names, and the order and on/off state the user set for them
 * (kept in the app's preferences as "tab:state,tab:state").
 */
public class TabHomeHelper {
    public static final String PREF_CONFIG_TAB_HOME = "PREF_CONFIG_TAB_HOME";

    public enum HomeTab {
        tab_home, tab_selfcare
    }

    public static String getNameTabHome(HomeTab tab, Context context) {
        return context.getString(tab == HomeTab.tab_selfcare ? R.string.tab_selfcare : R.string.tab_home);
    }

    public static String getDescTabHome(HomeTab tab, Context context) {
        return context.getString(tab == HomeTab.tab_selfcare ? R.string.tab_selfcare_desc : R.string.tab_home_desc);
    }

    /**
     * The saved tabs in their saved order; tabs never saved follow, switched on.
     */
    public static ArrayList<ConfigTabHomeItem> getListConfigTab(ApplicationController app) {
        ArrayList<ConfigTabHomeItem> list = new ArrayList<>();
        String saved = app.getPref().getString(PREF_CONFIG_TAB_HOME, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String entry : saved.split(",")) {
                String[] parts = entry.split(":");
                try {
                    list.add(new ConfigTabHomeItem(HomeTab.valueOf(parts[0]), Integer.parseInt(parts[1])));
                } catch (RuntimeException e) {
                    // an entry of an unknown tab is dropped
                }
            }
        }
        for (HomeTab tab : HomeTab.values()) {
            boolean found = false;
            for (ConfigTabHomeItem item : list) {
                if (item.getHomeTab() == tab) found = true;
            }
            if (!found) list.add(new ConfigTabHomeItem(tab, 1));
        }
        return list;
    }

    public static void saveListConfigTab(ApplicationController app, ArrayList<ConfigTabHomeItem> list) {
        StringBuilder sb = new StringBuilder();
        for (ConfigTabHomeItem item : list) {
            if (sb.length() > 0) sb.append(',');
            sb.append(item.getHomeTab().name()).append(':').append(item.getState());
        }
        SharedPreferences.Editor editor = app.getPref().edit();
        editor.putString(PREF_CONFIG_TAB_HOME, sb.toString()).apply();
    }
}
