/*
 * Collects the artist screen's views under a RelativeLayout root into one object. inflate loads
 * fragment_artist and passes the root to bind. bind finds each child by id and aborts on the first
 * absent one with a NullPointerException naming it. Construction goes only through bind, so every
 * field of a returned binding is set.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#fragment_artist}.
 */
public final class FragmentArtistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView icBack;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvIndex;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, with views it has already found.
     */
    private FragmentArtistBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icBack, @NonNull ProgressBar progress, @NonNull RecyclerView rv, @NonNull RecyclerView rvIndex, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.progress = progress;
        this.rv = rv;
        this.rvIndex = rvIndex;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArtistBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only lends layout params. Attaching is done below with addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_artist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArtistBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on break it names exactly the view that failed.
        // For example, a missing rvIndex is reported as rvIndex even though rv was found.
        missingId: {
            id = R.id.icBack;
            AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rvIndex;
            RecyclerView rvIndex = ViewBindings.findChildViewById(rootView, id);
            if (rvIndex == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout.
            return new FragmentArtistBinding((RelativeLayout) rootView, icBack, progress, rv, rvIndex, tvTitle);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
