/*
 * Opens and closes the soft keyboard through the system InputMethodManager. Hiding uses the window
 * token of the focused view or a given view, showing first moves focus to the view, and
 * touch-to-hide goes to KeyboardUtils.
 */
package com.jalrolix.mocha.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide against, so the call does nothing.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Closes the soft keyboard that the view types into. */
    public static void hideSoftKeyboard(View view, Activity activity) {
        if (view == null || activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Gives the view the focus and opens the soft keyboard on it. */
    public static void showSoftKeyboard(Activity activity, View view) {
        if (view == null || activity == null) return;
        // Focus comes first because showSoftInput acts on the view holding input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not asked for by the user, so the system may decline
        // it.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Touching the view closes the activity's soft keyboard. */
    public static void hideKeyboardWhenTouch(View view, Activity activity) {
        // Null views or activities stop here, since KeyboardUtils uses both unchecked.
        if (view != null && activity != null) KeyboardUtils.hideKeyboardWhenTouch(view, activity);
    }
}
