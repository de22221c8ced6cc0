package com.jalrolix.mocha.activity;

import com.jalrolix.mocha.app.R;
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
        showLoadingDialog(LOADING_TIMEOUT);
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

    public void showLoadingDialog(String title, String message, boolean cancelable) {
        showLoadingDialog(title, message);
    }

    /**
     * The status bar in the app's colour (light content), or the theme's own when not.
     */
    public void changeStatusBar(boolean isColor) {
        if (isColor) getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * A guest taps what needs an account: the login screen is offered.
     */
    public void showDialogLogin() {
        new android.app.AlertDialog.Builder(this)
                .setMessage(R.string.login_required)
                .setPositiveButton(R.string.auth_log_in, (dialog, which) -> loginFromAnonymous())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Opens the login screens (phone number first).
     */
    public void loginFromAnonymous() {
        startActivity(new android.content.Intent(this, com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity.class)
                .setAction(com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity.NO_LOGIN_ACTION));
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode, boolean animation) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * An analytics event: its category, action and label, each a string resource.
     */
    public void trackingEvent(int categoryId, int actionId, int labelId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("action", getString(actionId));
        params.putString("label", getString(labelId));
        com.google.firebase.analytics.FirebaseAnalyticsKt.getAnalytics(com.google.firebase.Firebase.INSTANCE).logEvent(getString(categoryId), params);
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

    /** Closes the dialog shown under the given tag, if any. */
    public void dismissDialogFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The loading dialog of the login and account screens (the toolkit's one).
     */
    public void showDialogLoadingNew() {
        showLoadingDialog(LOADING_TIMEOUT);
    }

    public void hideDialogLoadingNew() {
        hideLoadingDialog();
    }

    /**
     * Pops every entry of the fragment back stack.
     */
    public void clearBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Plays a movie in the app's player. */
    public void playMovies(com.jalrolix.mocha.model.tabMovie.Movie movie) {
        ((com.jalrolix.mocha.app.ApplicationController) getApplication()).getApplicationComponent().providesUtils().openMovieDetail(this, movie);
    }

    /**
     * Opens the home screen over the ones below it and closes this one.
     */
    public void goToHome() {
        android.content.Intent intent = new android.content.Intent(this, HomeActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    public void startActivity(android.content.Intent intent, boolean animation) {
        startActivity(intent);
    }

    /**
     * Shows the system status bar again after a full-screen view.
     */
    public void showStatusBar() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // The screen waits for another's result (a picker, the camera): leaving for it is not leaving the app.
    private boolean mActivityForResult;
    private boolean mTakePhotoAndCrop;

    public void setActivityForResult(boolean activityForResult) {
        mActivityForResult = activityForResult;
    }

    public void setTakePhotoAndCrop(boolean takePhotoAndCrop) {
        mTakePhotoAndCrop = takePhotoAndCrop;
    }

    /** Replaces the container's fragment; with addToBackStack, back brings the former one again. */
    public void executeFragmentTransaction(Fragment fragment, int containerId, boolean addToBackStack, boolean animation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null) return;
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** An analytics screen view under the screen's name. */
    public void trackingScreen(String screenName) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("screen_name", screenName);
        com.google.firebase.analytics.FirebaseAnalyticsKt.getAnalytics(com.google.firebase.Firebase.INSTANCE).logEvent("screen_view", params);
    }

    /** An analytics event: its category (a string resource), action and label. */
    public void trackingEvent(int categoryId, String action, String label) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("action", action);
        params.putString("label", label);
        com.google.firebase.analytics.FirebaseAnalyticsKt.getAnalytics(com.google.firebase.Firebase.INSTANCE).logEvent(getString(categoryId), params);
    }

    /** A white status bar with dark icons. */
    public void setWhiteStatusBar() {
        getWindow().setStatusBarColor(android.graphics.Color.WHITE);
        new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    /** The chat's window: it shrinks above the keyboard, so the chat bar stays in sight while typing. */
    public void changeModeThreadMessage() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** An error the user is told of: its message (a string resource), under a title when there is one. */
    public void showError(int messageId, String title) {
        showToast(title == null ? getString(messageId) : title + ": " + getString(messageId));
    }

    /** The self-care screens' loading dialog. */
    public void showLoadingSelfCare(String title, int messageId) {
        showLoadingDialog(title, messageId);
    }

    /** Signs the account out: its self-care session and the stored account are dropped, and home opens as a guest. */
    public void deactiveAccount() {
        com.jalrolix.mocha.app.ApplicationController app = com.jalrolix.mocha.app.ApplicationController.self();
        com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi.getInstant(app).logoutMytel();
        app.getReengAccountBusiness().logout();
        goToHome();
    }
}
