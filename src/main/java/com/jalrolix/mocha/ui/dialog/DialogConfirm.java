package com.jalrolix.mocha.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A confirm dialog: label, message and two buttons; the positive one hands the entry to its
 * listener.
 */
public class DialogConfirm {
    private final AlertDialog.Builder builder;
    private Object entry;
    private String negativeLabel;
    private String positiveLabel;
    private PositiveListener<Object> positiveListener;
    private NegativeListener<Object> negativeListener;

    public DialogConfirm(Activity activity, boolean isCancelable) {
        builder = new AlertDialog.Builder(activity).setCancelable(isCancelable);
    }

    public DialogConfirm setLabel(String label) {
        builder.setTitle(label);
        return this;
    }

    public DialogConfirm setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public DialogConfirm setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogConfirm setNegativeLabel(String label) {
        negativeLabel = label;
        return this;
    }

    public DialogConfirm setPositiveLabel(String label) {
        positiveLabel = label;
        return this;
    }

    public DialogConfirm setEntry(Object entry) {
        this.entry = entry;
        return this;
    }

    public DialogConfirm setPositiveListener(PositiveListener<Object> listener) {
        positiveListener = listener;
        return this;
    }

    public DialogConfirm setNegativeListener(NegativeListener<Object> listener) {
        negativeListener = listener;
        return this;
    }

    public void show() {
        builder.setPositiveButton(positiveLabel, (d, w) -> {
            if (positiveListener != null) positiveListener.onPositive(entry);
        });
        builder.setNegativeButton(negativeLabel, (d, w) -> {
            if (negativeListener != null) negativeListener.onNegative(entry);
        });
        builder.show();
    }
}
