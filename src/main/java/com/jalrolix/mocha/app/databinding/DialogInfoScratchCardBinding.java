/*
 * Wraps the dialog_info_scratch_card layout: a ConstraintLayout root with cancel and confirm
 * RoundTextView buttons, an image, a title and a message text. Both inflate overloads end in bind,
 * which looks up the five children in a fixed order. It either returns a fully populated binding
 * or throws, so every public field is non-null whenever an instance exists.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class DialogInfoScratchCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundTextView btnCancel;

    @NonNull
    public final RoundTextView btnConfirm;

    @NonNull
    public final AppCompatImageView ic;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView tvMessage;

    private DialogInfoScratchCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView btnCancel,
            @NonNull RoundTextView btnConfirm, @NonNull AppCompatImageView ic, @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView tvMessage) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ic = ic;
        this.title = title;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoScratchCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoScratchCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets parent supply layout params during inflation only. The
        // explicit addView below does the attaching, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_info_scratch_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoScratchCardBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in field order, and the first missing view stops the rest. With both title
        // and tvMessage absent, only title is reported.
        missingId: {
            id = R.id.btnCancel;
            // findChildViewById is generic, so the cast to RoundTextView is implicit. An element
            // of another class under this id throws ClassCastException here rather than breaking
            // out of the block.
            RoundTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            RoundTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ic;
            AppCompatImageView ic = ViewBindings.findChildViewById(rootView, id);
            if (ic == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new DialogInfoScratchCardBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, ic, title,
                    tvMessage);
        }
        // getResourceName turns the int id into its package:type/entry form, for example ending in
        // id/btnConfirm, so the error names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
