package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.selfcare.fragment.account.SCMyAccountInfoFragment;

import java.util.ArrayList;

/**
 * The self-care account screen: holds the account's screens (point history, MyShare OTP, the
 * profile: FRAGMENT FRAGMENT_MY_ACCOUNT) in its container. Changes of the account are posted as
 * SCAccountEvent.
 */
public class SCAccountActivity extends BaseActivity {
    /** The extra naming the screen to show. */
    public static final String FRAGMENT = "FRAGMENT";
    /** Changing the password: no first-commit screen shows it, the container stays empty. */
    public static final int FRAGMENT_CHANGE_PASS = 1;
    /** The account's profile (SCMyAccountInfoFragment). */
    public static final int FRAGMENT_MY_ACCOUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_account);
        if (savedInstanceState == null && getIntent().getIntExtra(FRAGMENT, -1) == FRAGMENT_MY_ACCOUNT) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SCMyAccountInfoFragment.newInstance(false, false)).commit();
        }
    }

    /**
     * The profile's new avatar: an image picked in the image browser (1016) or the photo taken
     * into the path kept as "avatar_capture" (1014) is shown and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (resultCode != RESULT_OK || !(fragment instanceof SCMyAccountInfoFragment)) return;
        String path = null;
        if (requestCode == 1016 && data != null) {
            ArrayList<?> picked = (ArrayList<?>) data.getSerializableExtra("data");
            if (picked != null && !picked.isEmpty() && picked.get(0) instanceof ImageInfo) {
                path = ((ImageInfo) picked.get(0)).getImagePath();
            }
        } else if (requestCode == 1014) {
            path = com.jalrolix.mocha.app.ApplicationController.self().getPref().getString("avatar_capture", null);
        }
        if (path != null) ((SCMyAccountInfoFragment) fragment).drawAvatar(path, true);
    }

    /**
     * A change of the account, by its type.
     */
    public static class SCAccountEvent {
        private final int type;

        public SCAccountEvent(int type) {
            this.type = type;
        }

        public int getEvent() {
            return type;
        }

        public int getType() {
            return type;
        }
    }
}
