/*
 * Closes the soft keyboard through InputMethodManager, either at once or on each touch-down on a
 * view. Both paths hide against the window token of the activity's currently focused view, so
 * nothing happens while no view holds focus.
 */
package com.jalrolix.mocha.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard helpers.
 */
public class KeyboardUtils {
    /**
     * Touching the view closes the soft keyboard of the activity (the touch is handed on).
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardWhenTouch(View view, Activity activity) {
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN acts, so a drag hides once rather than on every move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View focus = activity.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            // Returning false leaves the touch unconsumed, so the view's own clicks and scrolling
            // still run.
            return false;
        });
    }

    /** Closes the activity's soft keyboard. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
