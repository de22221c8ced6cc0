/*
 * Binds the twelve named child views of the rm_dialog_send_star layout, whose top element is a
 * RoundRelativeLayout, to public final fields. Creation always goes through bind: the inflate
 * overloads inflate the layout, optionally add it to a parent, and pass the root along. bind
 * resolves the ids one after another in a fixed order. At the first one that is absent, bind
 * throws a NullPointerException with that view's resource name, so partial bindings never exist.
 * The class holds only these view references and no other state.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class RmDialogSendStarBinding implements ViewBinding {
  /**
   * bind casts the root to RoundRelativeLayout, so the layout's top element must be of that class.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final RoundLinearLayout btnSendStars;

  @NonNull
  public final RoundTextView btnTopup;

  @NonNull
  public final AppCompatEditText edtComment;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCurrentStar;

  /**
   * Shares its class with the root but is a separate child found by its own id.
   */
  @NonNull
  public final RoundRelativeLayout layoutCurrentStar;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rcvStarPackages;

  @NonNull
  public final AppCompatTextView tvCurrentStar;

  @NonNull
  public final AppCompatTextView tvNameStar;

  @NonNull
  public final TextView tvTerm;

  /**
   * A RoundLinearLayout found by the id named view. It is unrelated to the root field.
   */
  @NonNull
  public final RoundLinearLayout view;

  /**
   * Several parameters share a class (two RoundRelativeLayout counting the root, two
   * RoundLinearLayout, two AppCompatTextView), so reordering arguments in bind would still compile
   * while binding views to the wrong fields.
   */
  private RmDialogSendStarBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull RoundLinearLayout btnSendStars, @NonNull RoundTextView btnTopup,
      @NonNull AppCompatEditText edtComment, @NonNull RoundedImageView ivAvatar,
      @NonNull AppCompatImageView ivCurrentStar, @NonNull RoundRelativeLayout layoutCurrentStar,
      @NonNull View line, @NonNull RecyclerView rcvStarPackages,
      @NonNull AppCompatTextView tvCurrentStar, @NonNull AppCompatTextView tvNameStar,
      @NonNull TextView tvTerm, @NonNull RoundLinearLayout view) {
    this.rootView = rootView;
    this.btnSendStars = btnSendStars;
    this.btnTopup = btnTopup;
    this.edtComment = edtComment;
    this.ivAvatar = ivAvatar;
    this.ivCurrentStar = ivCurrentStar;
    this.layoutCurrentStar = layoutCurrentStar;
    this.line = line;
    this.rcvStarPackages = rcvStarPackages;
    this.tvCurrentStar = tvCurrentStar;
    this.tvNameStar = tvNameStar;
    this.tvTerm = tvTerm;
    this.view = view;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogSendStarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogSendStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A non-null parent still shapes the root's layout params, and
    // addView below attaches it only when requested. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.rm_dialog_send_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogSendStarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findChildViewById is generic, so each assignment also casts. A view with the right id but a
    // different class throws ClassCastException here rather than the NullPointerException below.
    missingId: {
      id = R.id.btn_send_stars;
      RoundLinearLayout btnSendStars = ViewBindings.findChildViewById(rootView, id);
      if (btnSendStars == null) {
        break missingId;
      }

      id = R.id.btn_topup;
      RoundTextView btnTopup = ViewBindings.findChildViewById(rootView, id);
      if (btnTopup == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_current_star;
      AppCompatImageView ivCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentStar == null) {
        break missingId;
      }

      id = R.id.layout_current_star;
      RoundRelativeLayout layoutCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentStar == null) {
        break missingId;
      }

      // Because line is typed as View, this lookup fails only when the id is absent, never on
      // class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rcv_star_packages;
      RecyclerView rcvStarPackages = ViewBindings.findChildViewById(rootView, id);
      if (rcvStarPackages == null) {
        break missingId;
      }

      id = R.id.tv_current_star;
      AppCompatTextView tvCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStar == null) {
        break missingId;
      }

      id = R.id.tv_name_star;
      AppCompatTextView tvNameStar = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStar == null) {
        break missingId;
      }

      id = R.id.tv_term;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.view;
      RoundLinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only if all twelve lookups found their views.
      return new RmDialogSendStarBinding((RoundRelativeLayout) rootView, btnSendStars, btnTopup,
          edtComment, ivAvatar, ivCurrentStar, layoutCurrentStar, line, rcvStarPackages,
          tvCurrentStar, tvNameStar, tvTerm, view);
    }
    // id still holds the first id that failed, for example R.id.iv_avatar if only the avatar is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
