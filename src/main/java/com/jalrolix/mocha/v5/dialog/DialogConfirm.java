package com.jalrolix.mocha.v5.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.v5.home.base.BaseDialogFragment;

/**
 * A title, a message and two buttons: left (negative) and right (positive). Type 1 shows the
 * right button alone.
 */
public class DialogConfirm extends BaseDialogFragment {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TYPE = "type";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String RIGHT_COLOR = "right_color";

    /** As below, with the colour of the right button's label. */
    public static DialogConfirm newInstance(String title, String message, int type, int leftLabel, int rightLabel, int rightColor) {
        DialogConfirm dialog = newInstance(title, message, type, leftLabel, rightLabel);
        dialog.requireArguments().putInt(RIGHT_COLOR, rightColor);
        return dialog;
    }

    public static DialogConfirm newInstance(String title, String message, int type, int leftLabel, int rightLabel) {
        DialogConfirm dialog = new DialogConfirm();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putInt(TYPE, type);
        args.putInt(LEFT, leftLabel);
        args.putInt(RIGHT, rightLabel);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getInt(RIGHT), (d, which) -> {
                    if (selectListener != null) selectListener.dialogRightClick(args.getInt(TYPE));
                });
        if (args.getInt(TYPE) != 1) {
            builder.setNegativeButton(args.getInt(LEFT), (d, which) -> {
                if (selectListener != null) selectListener.dialogLeftClick();
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelTouchOutside);
        int rightColor = args.getInt(RIGHT_COLOR);
        if (rightColor != 0) {
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), rightColor)));
        }
        return dialog;
    }
}
