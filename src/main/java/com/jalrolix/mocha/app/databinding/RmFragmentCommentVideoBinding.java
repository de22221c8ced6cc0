/*
 * Binds a comment panel whose root is a CoordinatorLayout, keeping one final reference for each of
 * nine required children, two of which are nested bindings for a chat bar and a reply area.
 * Callers either inflate, which builds the tree and hands it to bind, or call bind on a tree they
 * already hold. bind checks the ids in a fixed order and stops at the first one it cannot find, so
 * an instance exists only after every lookup has succeeded.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmFragmentCommentVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView abTitle;

  @NonNull
  public final AppCompatImageView ivCloseCmt;

  @NonNull
  public final RelativeLayout layoutHeaderCmt;

  /**
   * Holds a nested binding object rather than a view, so the chat bar's own children are reached
   * through it.
   */
  @NonNull
  public final RmLayoutChatBarCommentBinding rmLayoutChatBarCmt;

  @NonNull
  public final RmLayoutReplyVodBinding rmLayoutReply;

  @NonNull
  public final RecyclerView rmRecCmtVod;

  @NonNull
  public final AppCompatTextView tvTotalComment;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final AppCompatTextView viewFeed;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private RmFragmentCommentVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView abTitle, @NonNull AppCompatImageView ivCloseCmt,
      @NonNull RelativeLayout layoutHeaderCmt,
      @NonNull RmLayoutChatBarCommentBinding rmLayoutChatBarCmt,
      @NonNull RmLayoutReplyVodBinding rmLayoutReply, @NonNull RecyclerView rmRecCmtVod,
      @NonNull AppCompatTextView tvTotalComment, @NonNull View viewDivider,
      @NonNull AppCompatTextView viewFeed) {
    this.rootView = rootView;
    this.abTitle = abTitle;
    this.ivCloseCmt = ivCloseCmt;
    this.layoutHeaderCmt = layoutHeaderCmt;
    this.rmLayoutChatBarCmt = rmLayoutChatBarCmt;
    this.rmLayoutReply = rmLayoutReply;
    this.rmRecCmtVod = rmRecCmtVod;
    this.tvTotalComment = tvTotalComment;
    this.viewDivider = viewDivider;
    this.viewFeed = viewFeed;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, the type that bind casts the root
   * to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container, and the caller has to attach
   * it.
   */
  @NonNull
  public static RmFragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed, with attach set to false, so the inflater can build layout
    // params for the root; with true it would return the parent, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.rm_fragment_comment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentCommentVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still naming the missing view;
    // only a complete pass reaches the return inside it.
    missingId: {
      id = R.id.ab_title;
      // The assignment fixes the result's type, so a view of another class under this id ends in a
      // ClassCastException rather than a null.
      AppCompatTextView abTitle = ViewBindings.findChildViewById(rootView, id);
      if (abTitle == null) {
        break missingId;
      }

      id = R.id.iv_close_cmt;
      AppCompatImageView ivCloseCmt = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCmt == null) {
        break missingId;
      }

      id = R.id.layout_header_cmt;
      RelativeLayout layoutHeaderCmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderCmt == null) {
        break missingId;
      }

      id = R.id.rm_layout_chat_bar_cmt;
      // The nested layout is found as a plain view and handed to its own binding's bind before the
      // next id here is checked.
      View rmLayoutChatBarCmt = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutChatBarCmt == null) {
        break missingId;
      }
      RmLayoutChatBarCommentBinding binding_rmLayoutChatBarCmt = RmLayoutChatBarCommentBinding.bind(rmLayoutChatBarCmt);

      id = R.id.rm_layout_reply;
      View rmLayoutReply = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutReply == null) {
        break missingId;
      }
      RmLayoutReplyVodBinding binding_rmLayoutReply = RmLayoutReplyVodBinding.bind(rmLayoutReply);

      id = R.id.rm_rec_cmt_vod;
      RecyclerView rmRecCmtVod = ViewBindings.findChildViewById(rootView, id);
      if (rmRecCmtVod == null) {
        break missingId;
      }

      id = R.id.tv_total_comment;
      AppCompatTextView tvTotalComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalComment == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_feed;
      AppCompatTextView viewFeed = ViewBindings.findChildViewById(rootView, id);
      if (viewFeed == null) {
        break missingId;
      }

      return new RmFragmentCommentVideoBinding((CoordinatorLayout) rootView, abTitle, ivCloseCmt,
          layoutHeaderCmt, binding_rmLayoutChatBarCmt, binding_rmLayoutReply, rmRecCmtVod,
          tvTotalComment, viewDivider, viewFeed);
    }
    // Converts the numeric id to its resource name; for example, a tree lacking both iv_close_cmt
    // and tv_total_comment reports only iv_close_cmt, the earlier one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
