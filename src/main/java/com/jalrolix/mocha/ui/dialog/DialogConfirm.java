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
        this.message = message;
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
        dialog = builder.show();
        if (buttonTextColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonTextColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonTextColor);
        }
    }

    // The profile screen's confirmations: the message may be HTML, the buttons coloured.
    private AlertDialog dialog;
    private int buttonTextColor;
    private String message;

    public DialogConfirm setUseHtml(boolean useHtml) {
        if (useHtml && message != null) builder.setMessage(android.text.Html.fromHtml(message, android.text.Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    /** The profile screen's look: the same dialog here. */
    public void setIsProfile(boolean isProfile) {
    }

    /** A success notice: the same dialog here, with only the button it is given. */
    public void setSuccess(boolean success) {
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
