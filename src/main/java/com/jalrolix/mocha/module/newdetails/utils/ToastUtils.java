/*
 * Shows a short toast, and does nothing when the context is null.
 */
package com.jalrolix.mocha.module.newdetails.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtils {
    public static void makeText(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
