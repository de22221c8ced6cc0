/*
 * Finds the two child views of item_artists, an image and a name, and keeps them as typed fields
 * beside the LinearLayout root. Both inflate methods reach bind, which checks img then tvName and
 * throws naming the first one missing.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#item_artists}.
 */
public final class ItemArtistsBinding implements ViewBinding {
    /**
     * Cast from the bound root in bind, after the two child lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView img;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemArtistsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView img, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.img = img;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArtistsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArtistsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only LayoutParams here. Attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_artists, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArtistsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so on a break it names the missing view. If img is absent,
        // tvName is never searched.
        missingId: {
            id = R.id.img;
            AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemArtistsBinding((LinearLayout) rootView, img, tvName);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
