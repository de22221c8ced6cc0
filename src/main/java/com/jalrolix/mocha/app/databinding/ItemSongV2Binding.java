/*
 * Holds the views of one song row: an option button, an image, and name and singer texts under a
 * LinearLayout root. Callers look these views up once here instead of on every use. Both inflate
 * overloads end in bind, which also accepts a root inflated elsewhere. bind looks up each child by
 * id and builds the object only when all four exist; otherwise it throws, naming the first id it
 * did not find.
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
 * Wired with {@link R.layout#item_song_v2}.
 */
public final class ItemSongV2Binding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnOption;

    @NonNull
    public final AppCompatImageView img;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvSinger;

    private ItemSongV2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnOption, @NonNull AppCompatImageView img, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSinger) {
        this.rootView = rootView;
        this.btnOption = btnOption;
        this.img = img;
        this.tvName = tvName;
        this.tvSinger = tvSinger;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSongV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSongV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // is done by hand below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_song_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSongV2Binding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break the message names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.btnOption;
            AppCompatImageView btnOption = ViewBindings.findChildViewById(rootView, id);
            if (btnOption == null) {
                break missingId;
            }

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

            id = R.id.tvSinger;
            AppCompatTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
            if (tvSinger == null) {
                break missingId;
            }

            return new ItemSongV2Binding((LinearLayout) rootView, btnOption, img, tvName, tvSinger);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
