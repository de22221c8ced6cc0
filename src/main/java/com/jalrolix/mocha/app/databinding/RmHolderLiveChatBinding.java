/*
 * Binds a live-chat message row: the sender avatar and name, the comment bubble, a donation block,
 * a more icon and a reaction count. It also binds a reaction picker made of six reaction buttons,
 * a cancel card, a popup container and a list. inflate creates the row from its layout, and bind
 * resolves all twenty children, each of which must exist, before the private constructor stores
 * them. Callers keep the returned instance and read its public fields; getRoot returns the
 * ConstraintLayout to put into a parent or a list holder.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;

/**
 * All twenty-one fields, including rootView, are final and assigned once in the constructor, so
 * the binding never changes after it is built.
 */
public final class RmHolderLiveChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAngry;

  /**
   * This field is typed as CardView, unlike the six reaction buttons, which are image views, so
   * the layout element with this id must be a CardView or a subclass of it.
   */
  @NonNull
  public final CardView btnCancelReact;

  @NonNull
  public final AppCompatImageView btnHaha;

  @NonNull
  public final AppCompatImageView btnHeart;

  @NonNull
  public final AppCompatImageView btnLike;

  @NonNull
  public final AppCompatImageView btnSad;

  @NonNull
  public final AppCompatImageView btnWow;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivDonate;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivReactionNon;

  @NonNull
  public final RoundRelativeLayout layoutComment;

  @NonNull
  public final LinearLayout layoutDonate;

  @NonNull
  public final RoundLinearLayout layoutListReact;

  @NonNull
  public final LinearLayout popupReaction;

  @NonNull
  public final RecyclerView rcvListReaction;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvDonate;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * It is declared as plain TextView rather than AppCompatTextView, so any TextView in the layout
   * with this id binds here.
   */
  @NonNull
  public final TextView tvReactionNumber;

  /**
   * The constructor is private so that no instance exists with an unchecked child. bind is its
   * only caller and passes the views in the same order as the fields.
   */
  private RmHolderLiveChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAngry, @NonNull CardView btnCancelReact,
      @NonNull AppCompatImageView btnHaha, @NonNull AppCompatImageView btnHeart,
      @NonNull AppCompatImageView btnLike, @NonNull AppCompatImageView btnSad,
      @NonNull AppCompatImageView btnWow, @NonNull RoundedImageView ivAvatar,
      @NonNull AppCompatImageView ivDonate, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivReactionNon, @NonNull RoundRelativeLayout layoutComment,
      @NonNull LinearLayout layoutDonate, @NonNull RoundLinearLayout layoutListReact,
      @NonNull LinearLayout popupReaction, @NonNull RecyclerView rcvListReaction,
      @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvDonate,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvReactionNumber) {
    // Fields are assigned straight from the arguments, so the binding and the view tree share the
    // same view objects.
    this.rootView = rootView;
    this.btnAngry = btnAngry;
    this.btnCancelReact = btnCancelReact;
    this.btnHaha = btnHaha;
    this.btnHeart = btnHeart;
    this.btnLike = btnLike;
    this.btnSad = btnSad;
    this.btnWow = btnWow;
    this.ivAvatar = ivAvatar;
    this.ivDonate = ivDonate;
    this.ivMore = ivMore;
    this.ivReactionNon = ivReactionNon;
    this.layoutComment = layoutComment;
    this.layoutDonate = layoutDonate;
    this.layoutListReact = layoutListReact;
    this.popupReaction = popupReaction;
    this.rcvListReaction = rcvListReaction;
    this.tvComment = tvComment;
    this.tvDonate = tvDonate;
    this.tvName = tvName;
    this.tvReactionNumber = tvReactionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no layout parameters from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while attaching is left to the explicit addView below.
    // This keeps the inflater from returning the parent instead of the inflated row.
    View root = inflater.inflate(R.layout.rm_holder_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderLiveChatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id set to that
    // lookup's resource. Reaching the return means all twenty views were found.
    missingId: {
      id = R.id.btn_angry;
      // findChildViewById returns a generic type, so a view with this id but of an incompatible
      // class fails with ClassCastException on this assignment rather than coming back as null.
      AppCompatImageView btnAngry = ViewBindings.findChildViewById(rootView, id);
      if (btnAngry == null) {
        break missingId;
      }

      id = R.id.btn_cancel_react;
      CardView btnCancelReact = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReact == null) {
        break missingId;
      }

      id = R.id.btn_haha;
      AppCompatImageView btnHaha = ViewBindings.findChildViewById(rootView, id);
      if (btnHaha == null) {
        break missingId;
      }

      id = R.id.btn_heart;
      AppCompatImageView btnHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnHeart == null) {
        break missingId;
      }

      id = R.id.btn_like;
      AppCompatImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_sad;
      AppCompatImageView btnSad = ViewBindings.findChildViewById(rootView, id);
      if (btnSad == null) {
        break missingId;
      }

      id = R.id.btn_wow;
      AppCompatImageView btnWow = ViewBindings.findChildViewById(rootView, id);
      if (btnWow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_donate;
      AppCompatImageView ivDonate = ViewBindings.findChildViewById(rootView, id);
      if (ivDonate == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_reaction_non;
      AppCompatImageView ivReactionNon = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionNon == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      RoundRelativeLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_donate;
      LinearLayout layoutDonate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDonate == null) {
        break missingId;
      }

      id = R.id.layout_list_react;
      RoundLinearLayout layoutListReact = ViewBindings.findChildViewById(rootView, id);
      if (layoutListReact == null) {
        break missingId;
      }

      id = R.id.popup_reaction;
      LinearLayout popupReaction = ViewBindings.findChildViewById(rootView, id);
      if (popupReaction == null) {
        break missingId;
      }

      id = R.id.rcv_list_reaction;
      RecyclerView rcvListReaction = ViewBindings.findChildViewById(rootView, id);
      if (rcvListReaction == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_donate;
      AppCompatTextView tvDonate = ViewBindings.findChildViewById(rootView, id);
      if (tvDonate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reaction_number;
      TextView tvReactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionNumber == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new RmHolderLiveChatBinding((ConstraintLayout) rootView, btnAngry, btnCancelReact,
          btnHaha, btnHeart, btnLike, btnSad, btnWow, ivAvatar, ivDonate, ivMore, ivReactionNon,
          layoutComment, layoutDonate, layoutListReact, popupReaction, rcvListReaction, tvComment,
          tvDonate, tvName, tvReactionNumber);
    }
    // This line is reached only through a break, and the message names the first missing id in
    // lookup order. For example, a row lacking both btn_haha and tv_name reports btn_haha, because
    // btn_haha is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so bind never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
