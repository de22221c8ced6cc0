/*
 * Wraps the dialog_full_player layout, a lone FrameLayout that also serves as the video container.
 * The binding holds one view under two names, and bind never searches for children.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class DialogFullPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameVideo;

    private DialogFullPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameVideo) {
        this.rootView = rootView;
        this.frameVideo = frameVideo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFullPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_full_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFullPlayerBinding bind(@NonNull View rootView) {

        // Casting null succeeds in Java, so without this check a null view would produce a binding
        // whose fields are null; here it fails at once with the name rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // frameVideo is the root itself, so views added to frameVideo land directly in the layout
        // root rather than in a nested container.
        FrameLayout frameVideo = (FrameLayout) rootView;

        return new DialogFullPlayerBinding((FrameLayout) rootView, frameVideo);
    }
}
