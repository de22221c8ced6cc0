/*
 * Keeps a message, a button label and cancelability, and builds a new platform alert from them on
 * each show.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Activity;

import android.app.AlertDialog;

/** A message with one button that closes it. */
public class DialogMessage {
    private final Activity activity;
    private final boolean isCancelable;
    private String message;
    private String labelButton;

    public DialogMessage(Activity activity, boolean isCancelable) {
        this.activity = activity;
        this.isCancelable = isCancelable;
    }

    public DialogMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogMessage setLabelButton(String labelButton) {
        this.labelButton = labelButton;
        return this;
    }

    public void show() {
        // A null label falls back to the platform's OK text; the null listener lets the button
        // just close the alert.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(labelButton == null ? activity.getString(android.R.string.ok) : labelButton, null)
                .show();
    }
}
