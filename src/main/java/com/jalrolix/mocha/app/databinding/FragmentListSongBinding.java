/*
 * Binds the song-list layout to typed view references. Either inflate overload builds
 * R.layout.fragment_list_song and hands the resulting root to bind. bind can also be called on its
 * own with a root inflated elsewhere. It looks up eleven child views by id and keeps them, with
 * the CoordinatorLayout root, in final fields. A successful bind leaves every field holding a
 * non-null view; if any id is absent it throws instead of returning a partial binding.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#fragment_list_song}.
 */
public final class FragmentListSongBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the view passed to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView btnShuffle;

    @NonNull
    public final AppCompatImageView buttonPlay;

    @NonNull
    public final AppCompatImageView icBack;

    @NonNull
    public final AppCompatImageView imvCover;

    @NonNull
    public final AppBarLayout mainAppbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final AppCompatTextView tvHit;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final LinearLayout viewName;

    @NonNull
    public final AppCompatTextView viewNoData;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null before calling here.
     */
    private FragmentListSongBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatImageView btnShuffle, @NonNull AppCompatImageView buttonPlay, @NonNull AppCompatImageView icBack, @NonNull AppCompatImageView imvCover, @NonNull AppBarLayout mainAppbar, @NonNull ProgressBar progressBar, @NonNull RecyclerView rv, @NonNull AppCompatTextView tvHit, @NonNull AppCompatTextView tvName, @NonNull LinearLayout viewName, @NonNull AppCompatTextView viewNoData) {
        this.rootView = rootView;
        this.btnShuffle = btnShuffle;
        this.buttonPlay = buttonPlay;
        this.icBack = icBack;
        this.imvCover = imvCover;
        this.mainAppbar = mainAppbar;
        this.progressBar = progressBar;
        this.rv = rv;
        this.tvHit = tvHit;
        this.tvName = tvName;
        this.viewName = viewName;
        this.viewNoData = viewNoData;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListSongBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout's own root rather than
        // parent, which is the view bind needs; a given parent still supplies layout params.
        // Attaching is done next by addView, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_list_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListSongBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each lookup breaks out of this block on null, and the return inside it runs only when
        // all eleven views are found. The lookup order decides which view is reported: if both rv
        // and tvName were absent, the break at rv comes first and the message names rv.
        missingId: {
            id = R.id.btnShuffle;
            AppCompatImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
            if (btnShuffle == null) {
                break missingId;
            }

            id = R.id.button_play;
            AppCompatImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlay == null) {
                break missingId;
            }

            id = R.id.icBack;
            AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.imvCover;
            AppCompatImageView imvCover = ViewBindings.findChildViewById(rootView, id);
            if (imvCover == null) {
                break missingId;
            }

            id = R.id.main_appbar;
            AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
            if (mainAppbar == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvHit;
            AppCompatTextView tvHit = ViewBindings.findChildViewById(rootView, id);
            if (tvHit == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.viewName;
            LinearLayout viewName = ViewBindings.findChildViewById(rootView, id);
            if (viewName == null) {
                break missingId;
            }

            id = R.id.viewNoData;
            AppCompatTextView viewNoData = ViewBindings.findChildViewById(rootView, id);
            if (viewNoData == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout; any other root type throws ClassCastException
            // at this cast.
            return new FragmentListSongBinding((CoordinatorLayout) rootView, btnShuffle, buttonPlay, icBack, imvCover, mainAppbar, progressBar, rv, tvHit, tvName, viewName, viewNoData);
        }
        // Reached only through a break; getResourceName turns the saved int id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
