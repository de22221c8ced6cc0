package com.jalrolix.mocha.activity;

import android.widget.Toast;

import apptool.base.BaseActivityNonBinding;

/**
 * Base of the app's screens: the toolkit's activity without view binding (language, ads,
 * network and loading-dialog handling).
 */
public class BaseSlidingFragmentActivity extends BaseActivityNonBinding {

    /**
     * The toolkit's loading dialog; it has no title or message of its own.
     */
    public void showLoadingDialog(String title, String message) {
        showLoadingDialog(15000L);
    }

    public void showLoadingDialog(String title, int messageId) {
        showLoadingDialog(title, getString(messageId));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    private static final long LOADING_TIMEOUT = 15000L;
}
