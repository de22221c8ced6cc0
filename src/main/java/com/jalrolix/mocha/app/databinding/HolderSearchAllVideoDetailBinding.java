/*
 * Binds the views of the holder_search_all_video_detail layout, a RelativeLayout holding a cover
 * and text views, to typed final fields. inflate builds the tree and passes its root to bind. bind
 * finds each required child by id in a fixed order and throws with the resource name of the first
 * one missing. Otherwise it passes all references to the private constructor. The root is exposed
 * both through getRoot and through layoutRoot.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.widget.AspectRatioView;

/**
 * Wired with {@link R.layout#holder_search_all_video_detail}.
 */
public final class HolderSearchAllVideoDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView icLive;

    @NonNull
    public final AppCompatImageView ivCover;

    /**
     * Typed as AspectRatioView, so the layout must declare that class for this id; otherwise the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final AspectRatioView layoutCover;

    /**
     * Same object as the root: bind fills it by casting the root rather than by searching.
     */
    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvViewAll;

    private HolderSearchAllVideoDetailBinding(@NonNull RelativeLayout rootView,
                                              @NonNull AppCompatTextView icLive,
                                              @NonNull AppCompatImageView ivCover, @NonNull AspectRatioView layoutCover,
                                              @NonNull RelativeLayout layoutRoot,
                                              @NonNull AppCompatTextView tvTitle,
                                              @NonNull AppCompatTextView tvViewAll) {
        this.rootView = rootView;
        this.icLive = icLive;
        this.ivCover = ivCover;
        this.layoutCover = layoutCover;
        this.layoutRoot = layoutRoot;
        this.tvTitle = tvTitle;
        this.tvViewAll = tvViewAll;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderSearchAllVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderSearchAllVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches false here and adds by hand below, so the returned binding is built from the
        // inflated root even when attachToParent is true. A true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.holder_search_all_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderSearchAllVideoDetailBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break leaves id on the view that was missing. For
        // example, with tv_title absent the block stops there and tv_view_all is never searched.
        missingId: {
            id = R.id.icLive;
            AppCompatTextView icLive = ViewBindings.findChildViewById(rootView, id);
            if (icLive == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.layout_cover;
            AspectRatioView layoutCover = ViewBindings.findChildViewById(rootView, id);
            if (layoutCover == null) {
                break missingId;
            }

            // Taken from the root directly, not searched for by id. A root that is not a
            // RelativeLayout fails here with ClassCastException.
            RelativeLayout layoutRoot = (RelativeLayout) rootView;

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_all;
            AppCompatTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            // Reached only after all five lookups found a view.
            return new HolderSearchAllVideoDetailBinding((RelativeLayout) rootView, icLive, ivCover,
                    layoutCover, layoutRoot, tvTitle, tvViewAll);
        }
        // Builds the message from the full resource name of the id left by the break, then reports
        // it as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
