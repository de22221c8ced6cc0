/*
 * Binds the views of the rm_fragment_live_detail_chat layout, whose root is a LinearLayout, to
 * typed public fields. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each of the nine required children in a fixed order and only then calls the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id rather than returning a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmFragmentLiveDetailChatBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is typed LinearLayout because bind casts the root view to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivPinFooter;

  @NonNull
  public final AppCompatImageView ivShareLive;

  @NonNull
  public final RoundLinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutVote;

  @NonNull
  public final LinearLayout llPinComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvPinComment;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private RmFragmentLiveDetailChatBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivPinFooter,
      @NonNull AppCompatImageView ivShareLive, @NonNull RoundLinearLayout layoutEmpty,
      @NonNull LinearLayout layoutVote, @NonNull LinearLayout llPinComment,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvPinComment,
      @NonNull AppCompatTextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPinFooter = ivPinFooter;
    this.ivShareLive = ivShareLive;
    this.layoutEmpty = layoutEmpty;
    this.layoutVote = layoutVote;
    this.llPinComment = llPinComment;
    this.recyclerView = recyclerView;
    this.tvPinComment = tvPinComment;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentLiveDetailChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a container and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentLiveDetailChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. When attachToParent is
    // true, the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rm_fragment_live_detail_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentLiveDetailChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to that view's id. For example, if layout_empty and
    // tv_username are both missing, the checks stop at layout_empty and only that name is
    // reported.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pin_footer;
      AppCompatImageView ivPinFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivPinFooter == null) {
        break missingId;
      }

      id = R.id.iv_share_live;
      AppCompatImageView ivShareLive = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLive == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      RoundLinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_vote;
      LinearLayout layoutVote = ViewBindings.findChildViewById(rootView, id);
      if (layoutVote == null) {
        break missingId;
      }

      id = R.id.ll_pin_comment;
      LinearLayout llPinComment = ViewBindings.findChildViewById(rootView, id);
      if (llPinComment == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_pin_comment;
      AppCompatTextView tvPinComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPinComment == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type, even when every child was found.
      return new RmFragmentLiveDetailChatBinding((LinearLayout) rootView, ivAvatar, ivPinFooter,
          ivShareLive, layoutEmpty, layoutVote, llPinComment, recyclerView, tvPinComment,
          tvUsername);
    }
    // getResourceName gives the full package:id/entry name for the id left by the break, so the
    // message identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
