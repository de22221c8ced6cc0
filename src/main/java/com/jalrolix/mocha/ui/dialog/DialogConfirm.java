/*
 * Wraps a platform AlertDialog.Builder: title and message go straight to the builder, the rest
 * waits in fields until show. show adds both buttons, swaps in the HTML message if asked, builds
 * and shows the dialog, then applies background and colours, which need the shown dialog's window
 * and views. Both buttons pass the same entry object to their listener.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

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
    private String message;
    /**
     * Null keeps the theme's colour.
     */
    private Integer positiveColor, negativeColor, messageColor;
    /**
     * 0 keeps the theme's background.
     */
    private int backgroundRes;
    private boolean useHtml;
    /**
     * Set by show; until then isShowing is false and dismiss does nothing.
     */
    private AlertDialog dialog;

    public DialogConfirm(Context context, boolean isCancelable) {
        builder = new AlertDialog.Builder(context).setCancelable(isCancelable);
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

    /** Whether the message is HTML (shown with its markup applied). */
    public DialogConfirm setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
        return this;
    }

    public DialogConfirm setButtonTextColor(int color) {
        positiveColor = color;
        return this;
    }

    public DialogConfirm setNegativeButtonTextColor(int color) {
        negativeColor = color;
        return this;
    }

    public DialogConfirm setMessageTextColor(int color) {
        messageColor = color;
        return this;
    }

    /** The dialog's background drawable. */
    public DialogConfirm setResId(int resId) {
        backgroundRes = resId;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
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
        // Listener and entry are read at tap time; AlertDialog closes itself after either button.
        builder.setPositiveButton(positiveLabel, (d, w) -> {
            if (positiveListener != null) positiveListener.onPositive(entry);
        });
        builder.setNegativeButton(negativeLabel, (d, w) -> {
            if (negativeListener != null) negativeListener.onNegative(entry);
        });
        // Replaces the plain message set by setMessage; the HTML is parsed only here, so
        // setUseHtml may come after setMessage.
        if (useHtml && message != null) builder.setMessage(android.text.Html.fromHtml(message));
        // Each show sets the buttons again and builds a new dialog; the field keeps the newest
        // one.
        dialog = builder.show();
        if (backgroundRes != 0 && dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(backgroundRes);
        // Read after show because getButton returns null before the dialog is created.
        if (positiveColor != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
        if (negativeColor != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor);
        // The platform's message view, looked up by id; skipped when absent.
        android.widget.TextView text = dialog.findViewById(android.R.id.message);
        if (messageColor != null && text != null) text.setTextColor(messageColor);
    }

    /** The profile screen's look: the same dialog here. */
    public void setIsProfile(boolean isProfile) {
    }

    /** A success notice: the same dialog here, with only the button it is given. */
    public void setSuccess(boolean success) {
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
