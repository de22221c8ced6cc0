package com.jalrolix.mocha.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
