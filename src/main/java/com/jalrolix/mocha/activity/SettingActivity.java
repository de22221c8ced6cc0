package com.jalrolix.mocha.activity;

import android.os.Bundle;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.fragment.setting.ConfigTabHomeFragment;

/**
 * The settings screen opened from the home tab (NavigateActivityHelper.navigateToSettingActivity):
 * it shows the home tab settings.
 */
public class SettingActivity extends BaseSlidingFragmentActivity {
    public static final String EXTRA_TYPE = "type";
    private static final String TYPE_OPEN_HIDDEN = "open_hidden_thread";

    /**
     * A hidden thread opens only after its PIN is entered here; this build keeps no PINs for hidden threads, so the
     * answer is always "not opened" (the caller then leaves the thread closed).
     */
    public static void startActivityForResultOpenHidden(android.app.Activity activity, ThreadMessage thread, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, SettingActivity.class)
                .putExtra(EXTRA_TYPE, TYPE_OPEN_HIDDEN).putExtra("thread_id", thread.getId()), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TYPE_OPEN_HIDDEN.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            showToast(R.string.chat_hidden_no_pin);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.setting_container, ConfigTabHomeFragment.newInstance()).commit();
        }
    }
}
