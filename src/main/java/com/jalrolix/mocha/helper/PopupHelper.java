package com.jalrolix.mocha.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.jalrolix.mocha.listeners.ClickListener;

/** The app's popups. */
public class PopupHelper {
    private static final PopupHelper mInstance = new PopupHelper();

    public static PopupHelper getInstance() {
        return mInstance;
    }

    /** A confirm dialog: its positive button hands entry and menuId to the listener, the negative one only closes it. */
    public void showDialogConfirm(Activity activity, String title, String message, String labelOK, String labelCancel,
                                  ClickListener.IconListener listener, Object entry, int menuId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(labelOK, (dialog, which) -> listener.onIconClickListener(null, entry, menuId))
                .setNegativeButton(labelCancel, null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.show();
    }

    /** Closes the overflow menu a screen opened through this helper; no screen of this build opens one yet. */
    public void destroyOverFlowMenu() {
    }
}
