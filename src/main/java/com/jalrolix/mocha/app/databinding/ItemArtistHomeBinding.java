/*
 * Finds the three child views of item_artist_home by id and keeps them as typed fields next to the
 * FrameLayout root. The inflate methods pass the inflated root to bind. bind either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#item_artist_home}.
 */
public final class ItemArtistHomeBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout after its lookups, so a layout with another root class
     * fails there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView img;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView tvSeelAll;

    private ItemArtistHomeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView img, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvSeelAll) {
        this.rootView = rootView;
        this.img = img;
        this.title = title;
        this.tvSeelAll = tvSeelAll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArtistHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArtistHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attach is false, the parent, when given, only supplies LayoutParams and the view
        // is added by hand. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_artist_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArtistHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id on the first missing view in
        // the order img, title, tvSeelAll.
        missingId: {
            id = R.id.img;
            // Searches the root's descendants only; a view of a different class under the id
            // throws ClassCastException at this assignment.
            AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvSeelAll;
            AppCompatTextView tvSeelAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeelAll == null) {
                break missingId;
            }

            return new ItemArtistHomeBinding((FrameLayout) rootView, img, title, tvSeelAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
