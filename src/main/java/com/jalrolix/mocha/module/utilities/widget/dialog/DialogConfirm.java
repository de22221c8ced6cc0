/*
 * Builds a two-button alert once and shows it on demand; only the positive button runs the
 * callback.
 */
package com.jalrolix.mocha.module.utilities.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;

/** Asks before a running network test is left; onConfirm runs on yes. */
public class DialogConfirm {
    private final AlertDialog dialog;

    public DialogConfirm(Context context, Runnable onConfirm) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.network_test_confirm_stop)
                .setPositiveButton(R.string.ok, (d, w) -> onConfirm.run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
