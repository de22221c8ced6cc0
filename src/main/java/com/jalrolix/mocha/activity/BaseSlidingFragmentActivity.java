package com.jalrolix.mocha.activity;

import android.widget.Toast;

import apptool.base.BaseActivityNonBinding;

/**
 * Base of the app's screens: the toolkit's activity without view binding (language, ads,
 * network and loading-dialog handling).
 */
public class BaseSlidingFragmentActivity extends BaseActivityNonBinding {
    private static final long LOADING_TIMEOUT = 15000L;

    /**
     * The toolkit's loading dialog; it carries no title or message of its own.
     */
    public void showLoadingDialog(String title, String message) {
        showLoadingDialog(LOADING_TIMEOUT);
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }
}
