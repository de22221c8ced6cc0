package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.model.setting.ConfigTabHomeItem;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The home screen, the app's launcher: its container holds the current tab, on start the first one
 * switched on, above the tab bar: the tabs switched on in the settings, in their saved order. The start asks
 * the home tab for its popup banner.
 */
public class HomeActivity extends com.jalrolix.mocha.module.keeng.base.BaseActivity {
    private TabHomeHelper.HomeTab currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            setCurrentTabWithIndex(startTab(), 0);
            EventBus.getDefault().postSticky(new TabHomeFragment.ShowPopupEvent());
        }
        openLink(getIntent());
    }

    /** The first tab switched on in the settings, in their saved order (the home tab when none is). */
    private static TabHomeHelper.HomeTab startTab() {
        for (ConfigTabHomeItem item : TabHomeHelper.getListConfigTab(ApplicationController.self())) {
            if (item.getState() == 1) return item.getHomeTab();
        }
        return TabHomeHelper.HomeTab.tab_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTabs();
    }

    /**
     * Fills the tab bar with the switched-on tabs in their saved order (TabHomeHelper); the current
     * one in the primary colour. A tap shows the tab.
     */
    private void showTabs() {
        LinearLayout bar = findViewById(R.id.home_tabs);
        bar.removeAllViews();
        for (ConfigTabHomeItem item : TabHomeHelper.getListConfigTab(ApplicationController.self())) {
            if (item.getState() != 1) continue;
            TextView tab = new TextView(this);
            tab.setText(TabHomeHelper.getNameTabHome(item.getHomeTab(), this));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(getColor(item.getHomeTab() == currentTab ? R.color.sc_primary : R.color.gray));
            tab.setOnClickListener(v -> setCurrentTabWithIndex(item.getHomeTab(), 0));
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLink(intent);
    }

    /**
     * An app link this screen was opened with (mytel://home/..., mytel://account) picks the tab.
     */
    private void openLink(Intent intent) {
        if (intent != null && intent.getData() != null) {
            DeepLinkHelper.getInstance().openSchemaLink(this, intent.getData(), null, null);
        }
    }

    /**
     * Shows the given tab in the container. A tab whose screen is not in the app keeps the
     * current one.
     */
    public void setCurrentTabWithIndex(TabHomeHelper.HomeTab tab, int index) {
        Fragment fragment = createTabFragment(tab);
        if (fragment == null || tab == currentTab) return;
        currentTab = tab;
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment, tab.name()).commit();
        showTabs();
    }

    /**
     * The screen of a tab: the home tab's feed or self-care's home.
     */
    private Fragment createTabFragment(TabHomeHelper.HomeTab tab) {
        switch (tab) {
            case tab_home:
                return TabHomeFragment.newInstance();
            case tab_selfcare:
                return SCHomeFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * The home tab's header banner, drawn behind the tabs.
     */
    public void setDrawableBanner(Drawable drawable) {
        findViewById(R.id.home_container).setBackground(drawable);
    }

    public void openContacts() {
        startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    /**
     * Posted (sticky) when the account's info was updated; the home tab reloads on it.
     */
    public static class UpdateAccountInfoEvent {
        private final boolean isUpdate;

        public UpdateAccountInfoEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }
    }
}
