/*
 * Wraps the holder_title_contact_share_content layout, whose root is one AppCompatTextView with no
 * other bound views. The binding carries only that root, reached through getRoot, and is created
 * through inflate or bind.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#holder_title_contact_share_content}.
 */
public final class HolderTitleContactShareContentBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    private HolderTitleContactShareContentBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTitleContactShareContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view gets no layout parameters from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderTitleContactShareContentBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Inflated unattached and added by hand, so bind receives the text view itself even when
        // attachToParent is true. A null parent with that flag throws at addView.
        View root = inflater.inflate(R.layout.holder_title_contact_share_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTitleContactShareContentBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message rootView. Otherwise the cast below is the
        // only check, and a root of another type throws ClassCastException.
        if (rootView == null) throw new NullPointerException("rootView");
        return new HolderTitleContactShareContentBinding((AppCompatTextView) rootView);
    }
}
