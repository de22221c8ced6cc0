package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.selfcare.fragment.account.SCMyAccountInfoFragment;
import com.jalrolix.mocha.module.selfcare.fragment.account.SCMyAccountInfoFragmentV2;

import java.util.ArrayList;

/**
 * The self-care account screen: holds the account's screens (the profile form FRAGMENT_MY_ACCOUNT,
 * the account page FRAGMENT_MY_ACCOUNT_V2) in its container; the point history and the MyShare OTP
 * open in TabSelfCareActivity (TYPE 13, 14). Changes of the account are posted as SCAccountEvent.
 */
public class SCAccountActivity extends BaseActivity {
    /** The extra naming the screen to show. */
    public static final String FRAGMENT = "FRAGMENT";
    /** Changing the password: no first-commit screen holds it, a plain placeholder naming the account's number. */
    public static final int FRAGMENT_CHANGE_PASS = 1;
    /** The account's profile (SCMyAccountInfoFragment). */
    public static final int FRAGMENT_MY_ACCOUNT = 2;
    /** The account's page (SCMyAccountInfoFragmentV2): profile, numbers, wallets and fixed lines. */
    public static final int FRAGMENT_MY_ACCOUNT_V2 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_account);
        int screen = getIntent().getIntExtra(FRAGMENT, -1);
        if (savedInstanceState == null && (screen == FRAGMENT_MY_ACCOUNT || screen == FRAGMENT_MY_ACCOUNT_V2)) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, screen == FRAGMENT_MY_ACCOUNT
                    ? SCMyAccountInfoFragment.newInstance(false, false) : SCMyAccountInfoFragmentV2.newInstance(false, false)).commit();
        } else if (screen == FRAGMENT_CHANGE_PASS) {
            android.widget.TextView text = new android.widget.TextView(this);
            text.setText(getString(R.string.sc_change_password_for, com.jalrolix.mocha.module.selfcare.utils.SCUtils.getPhoneNumber()));
            ((android.view.ViewGroup) findViewById(R.id.fragment_container)).addView(text);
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
        if (resultCode != RESULT_OK) return;
        String path = null;
        if (requestCode == 1016 && data != null) {
            ArrayList<?> picked = (ArrayList<?>) data.getSerializableExtra("data");
            if (picked != null && !picked.isEmpty() && picked.get(0) instanceof ImageInfo) {
                path = ((ImageInfo) picked.get(0)).getImagePath();
            }
        } else if (requestCode == 1014) {
            path = com.jalrolix.mocha.app.ApplicationController.self().getPref().getString("avatar_capture", null);
        }
        if (path == null) return;
        if (fragment instanceof SCMyAccountInfoFragment) ((SCMyAccountInfoFragment) fragment).drawAvatar(path, true);
        if (fragment instanceof SCMyAccountInfoFragmentV2) ((SCMyAccountInfoFragmentV2) fragment).drawAvatar(path, true);
    }

    /** Picks one image in the image browser as the new avatar (answered in onActivityResult, 1016). */
    public void openGallery() {
        Intent intent = new Intent(this, com.jalrolix.mocha.activity.ImageBrowserActivity.class);
        intent.putExtra("param_action", "action.SIMPLE_PICK");
        intent.putExtra("accept_text", getString(R.string.action_done));
        setActivityForResult(true);
        startActivityForResult(intent, 1016);
    }

    /** Takes the new avatar with the camera into the app's .cpthumbs (answered in onActivityResult, 1014). */
    public void takePhoto() {
        com.jalrolix.mocha.app.ApplicationController app = com.jalrolix.mocha.app.ApplicationController.self();
        app.getReengAccountBusiness().removeFileFromProfileDir();
        java.io.File file = new java.io.File(com.jalrolix.mocha.helper.Config.Storage.REENG_STORAGE_FOLDER + "/.cpthumbs",
                "tmp" + System.currentTimeMillis() + ".jpg");
        app.getPref().edit().putString("avatar_capture", file.toString()).apply();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, com.jalrolix.mocha.helper.FileHelper.fromFile(app, file));
        setActivityForResult(true);
        setTakePhotoAndCrop(true);
        try {
            startActivityForResult(intent, 1014);
        } catch (android.content.ActivityNotFoundException e) {
            showToast(R.string.permission_activity_notfound);
        }
    }

    /** Draws the screen under a see-through status bar. */
    public void setTransparentStatusBar() {
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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
