/*
 * Shows short toasts and skips null contexts and empty messages.
 */
package com.jalrolix.mocha.v5.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        // The resource text goes through the string overload, so an empty resource string also
        // shows nothing.
        showToast(context, context.getString(resId));
    }
}
