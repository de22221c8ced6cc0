package com.jalrolix.mocha.activity;

import android.os.Bundle;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.fragment.setting.ConfigTabHomeFragment;

/**
 * The settings screen opened from the home tab (NavigateActivityHelper.navigateToSettingActivity):
 * it shows the home tab settings.
 */
public class SettingActivity extends BaseSlidingFragmentActivity {
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.setting_container, ConfigTabHomeFragment.newInstance()).commit();
        }
    }
}
