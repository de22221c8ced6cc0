package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.home.TabHomeHelper;

/**
 * The home screen, the app's launcher: its container holds the current tab, the home tab on start.
 */
public class HomeActivity extends com.jalrolix.mocha.module.keeng.base.BaseActivity {
    private TabHomeHelper.HomeTab currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_home, 0);
        }
        openLink(getIntent());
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
    }

    /**
     * The screen of a tab. TabHomeFragment (home) and SCHomeFragment (self-care) are not in the
     * build yet (see README), so no tab has one.
     */
    private Fragment createTabFragment(TabHomeHelper.HomeTab tab) {
        return null;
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
