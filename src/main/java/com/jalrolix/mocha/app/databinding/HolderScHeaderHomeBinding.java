/*
 * Binds the views of the holder_sc_header_home layout to typed final fields so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree and hand its root to
 * bind. bind looks up each required child by id in a fixed order. If one is absent it throws,
 * naming that id's resource; otherwise it passes every reference to the private constructor. The
 * object only holds references set once, so a binding can be obtained only through inflate or
 * bind.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

/**
 * Wired with {@link R.layout#holder_sc_header_home}.
 */
public final class HolderScHeaderHomeBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is the same object that bind stores in
     * layoutAccount.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAccountSetting;

    @NonNull
    public final ImageView btnHelpcc;

    @NonNull
    public final ImageView btnSelfcareLeaderboard;

    @NonNull
    public final ImageView btnSelfcareSearch;

    @NonNull
    public final CircleImageView imvAvatar;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so this field and
     * getRoot refer to one view.
     */
    @NonNull
    public final RelativeLayout layoutAccount;

    @NonNull
    public final RelativeLayout layoutAccountContent;

    @NonNull
    public final View layoutStatusBarHeight;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvRank;

    /**
     * Reached only from bind after every lookup has succeeded, so each argument is non-null here.
     */
    private HolderScHeaderHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAccountSetting,
                                      @NonNull ImageView btnHelpcc, @NonNull ImageView btnSelfcareLeaderboard,
                                      @NonNull ImageView btnSelfcareSearch, @NonNull CircleImageView imvAvatar,
                                      @NonNull RelativeLayout layoutAccount,
                                      @NonNull RelativeLayout layoutAccountContent,
                                      @NonNull View layoutStatusBarHeight, @NonNull AppCompatTextView tvName,
                                      @NonNull AppCompatTextView tvRank) {
        this.rootView = rootView;
        this.btnAccountSetting = btnAccountSetting;
        this.btnHelpcc = btnHelpcc;
        this.btnSelfcareLeaderboard = btnSelfcareLeaderboard;
        this.btnSelfcareSearch = btnSelfcareSearch;
        this.imvAvatar = imvAvatar;
        this.layoutAccount = layoutAccount;
        this.layoutAccountContent = layoutAccountContent;
        this.layoutStatusBarHeight = layoutStatusBarHeight;
        this.tvName = tvName;
        this.tvRank = tvRank;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderScHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderScHeaderHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed only so that the root's layout parameters come from it. Attaching
        // is left false here and done by hand below, so bind always receives the layout's own root
        // and not the parent.
        View root = inflater.inflate(R.layout.holder_sc_header_home, parent, false);
        // With attachToParent true and a null parent, the addView call below throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderScHeaderHomeBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. Each step assigns it before the search, so after a break
        // out of the labeled block it names the view that was not found.
        int id;
        // Lookups run in a fixed order and the first null ends the block. For example, if every
        // view but tvName is present, id equals R.id.tvName on exit, the exception names that
        // entry, and tvRank is never searched.
        missingId: {
            id = R.id.btn_account_setting;
            ImageView btnAccountSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnAccountSetting == null) {
                break missingId;
            }

            id = R.id.btn_helpcc;
            ImageView btnHelpcc = ViewBindings.findChildViewById(rootView, id);
            if (btnHelpcc == null) {
                break missingId;
            }

            id = R.id.btn_selfcare_leaderboard;
            ImageView btnSelfcareLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (btnSelfcareLeaderboard == null) {
                break missingId;
            }

            id = R.id.btn_selfcare_search;
            ImageView btnSelfcareSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSelfcareSearch == null) {
                break missingId;
            }

            id = R.id.imvAvatar;
            CircleImageView imvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imvAvatar == null) {
                break missingId;
            }

            // The root itself fills this field, so no search is made. If the root is not a
            // RelativeLayout, this cast throws ClassCastException before the remaining lookups
            // run.
            RelativeLayout layoutAccount = (RelativeLayout) rootView;

            id = R.id.layout_account_content;
            RelativeLayout layoutAccountContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountContent == null) {
                break missingId;
            }

            id = R.id.layout_status_bar_height;
            View layoutStatusBarHeight = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusBarHeight == null) {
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

            // Reached only when all nine lookups returned a view.
            return new HolderScHeaderHomeBinding((RelativeLayout) rootView, btnAccountSetting, btnHelpcc,
                    btnSelfcareLeaderboard, btnSelfcareSearch, imvAvatar, layoutAccount, layoutAccountContent,
                    layoutStatusBarHeight, tvName, tvRank);
        }
        // Turns the numeric id into its full resource name for the message. This runs only after a
        // break, so id is always the one whose search failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
