package com.jalrolix.mocha.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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

    public void showLoadingDialog(String title, int messageId) {
        showLoadingDialog(title, getString(messageId));
    }

    /**
     * Adds the fragment over the container; with addToBackStack, back removes it again.
     */
    public void executeAddFragmentTransaction(Fragment fragment, int containerId, boolean addToBackStack, boolean animation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
