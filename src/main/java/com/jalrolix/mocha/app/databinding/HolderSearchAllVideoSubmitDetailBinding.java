/*
 * Binds the views of the holder_search_all_video_submit_detail layout, a LinearLayout holding a
 * cover, a RelativeLayout info area and text views, to typed final fields. inflate builds the tree
 * and hands its root to bind. bind searches for each required child by id in a fixed order and
 * throws naming the first one not found. Otherwise it passes the references to the private
 * constructor. The root is reachable both through getRoot and through layoutRoot.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#holder_search_all_video_submit_detail}.
 */
public final class HolderSearchAllVideoSubmitDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView icLive;

    @NonNull
    public final AppCompatImageView ivCover;

    /**
     * Must be declared as a RelativeLayout in the layout, because the lookup result is cast on
     * assignment in bind.
     */
    @NonNull
    public final RelativeLayout layoutInfo;

    /**
     * Same object as the root: bind casts the root into it instead of searching.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvTitle;

    private HolderSearchAllVideoSubmitDetailBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView icLive,
                                                    @NonNull AppCompatImageView ivCover,
                                                    @NonNull RelativeLayout layoutInfo, @NonNull LinearLayout layoutRoot,
                                                    @NonNull AppCompatTextView tvDescription,
                                                    @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.icLive = icLive;
        this.ivCover = ivCover;
        this.layoutInfo = layoutInfo;
        this.layoutRoot = layoutRoot;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderSearchAllVideoSubmitDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderSearchAllVideoSubmitDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always receives the layout's own
        // LinearLayout root. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.holder_search_all_video_submit_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderSearchAllVideoSubmitDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves the missing one behind. For
        // example, with layout_info absent the block ends after three searches and the text views
        // are never looked up.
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

            id = R.id.layout_info;
            RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            // Taken from the root directly. A root of any other type fails here with
            // ClassCastException before the text lookups run.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.tv_description;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only once all five searches found a view.
            return new HolderSearchAllVideoSubmitDetailBinding((LinearLayout) rootView, icLive, ivCover,
                    layoutInfo, layoutRoot, tvDescription, tvTitle);
        }
        // Only reached by a break, so id names the failed lookup; its full resource name goes into
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
