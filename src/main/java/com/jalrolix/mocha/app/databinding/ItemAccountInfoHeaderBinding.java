/*
 * Binds the item_account_info_header layout, a ConstraintLayout holding image icons, an avatar, a
 * border view and two text views, to typed final fields. inflate builds the tree and hands its
 * root to bind. bind looks up eight required children in a fixed order. It either passes them all
 * to the private constructor or throws naming the first id not found. No field here refers to the
 * root; it is reached only through getRoot.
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
import com.jalrolix.mocha.ui.imageview.CircleImageView;

/**
 * Wired with {@link R.layout#item_account_info_header}.
 */
public final class ItemAccountInfoHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icHelp;

    @NonNull
    public final AppCompatImageView icSearch;

    @NonNull
    public final AppCompatImageView icSetting;

    @NonNull
    public final AppCompatImageView imgRank;

    /**
     * Must be a CircleImageView in the layout, because the generic lookup result is cast on
     * assignment in bind and any other class throws ClassCastException.
     */
    @NonNull
    public final CircleImageView imvAvatar;

    /**
     * Typed as a plain View, so any view class declared for this id satisfies bind.
     */
    @NonNull
    public final View layoutViewBorder;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvRank;

    /**
     * Called only from bind, with every reference already found.
     */
    private ItemAccountInfoHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icHelp,
                                         @NonNull AppCompatImageView icSearch,
                                         @NonNull AppCompatImageView icSetting,
                                         @NonNull AppCompatImageView imgRank,
                                         @NonNull CircleImageView imvAvatar, @NonNull View layoutViewBorder,
                                         @NonNull AppCompatTextView tvName,
                                         @NonNull AppCompatTextView tvRank) {
        this.rootView = rootView;
        this.icHelp = icHelp;
        this.icSearch = icSearch;
        this.icSetting = icSetting;
        this.imgRank = imgRank;
        this.imvAvatar = imvAvatar;
        this.layoutViewBorder = layoutViewBorder;
        this.tvName = tvName;
        this.tvRank = tvRank;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always receives the layout's own
        // ConstraintLayout root. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_account_info_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountInfoHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its search, so a break leaves the missing one behind. For
        // example, with icSearch absent the block ends after two searches, and icSetting through
        // tvRank are never looked up.
        missingId: {
            id = R.id.icHelp;
            AppCompatImageView icHelp = ViewBindings.findChildViewById(rootView, id);
            if (icHelp == null) {
                break missingId;
            }

            id = R.id.icSearch;
            AppCompatImageView icSearch = ViewBindings.findChildViewById(rootView, id);
            if (icSearch == null) {
                break missingId;
            }

            id = R.id.icSetting;
            AppCompatImageView icSetting = ViewBindings.findChildViewById(rootView, id);
            if (icSetting == null) {
                break missingId;
            }

            id = R.id.imgRank;
            AppCompatImageView imgRank = ViewBindings.findChildViewById(rootView, id);
            if (imgRank == null) {
                break missingId;
            }

            id = R.id.imvAvatar;
            CircleImageView imvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imvAvatar == null) {
                break missingId;
            }

            id = R.id.layout_view_border;
            View layoutViewBorder = ViewBindings.findChildViewById(rootView, id);
            if (layoutViewBorder == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvRank;
            AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            // Runs only once all eight searches have found a view. The cast requires the layout
            // root to be a ConstraintLayout.
            return new ItemAccountInfoHeaderBinding((ConstraintLayout) rootView, icHelp, icSearch,
                    icSetting, imgRank, imvAvatar, layoutViewBorder, tvName, tvRank);
        }
        // Reached only by a break, so id is the failed lookup. getResourceName turns it into the
        // full resource name placed in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
