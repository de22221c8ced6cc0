/*
 * Wraps the inflated rm_layout_reply_vod view tree and exposes each of its required children as a
 * typed public field, with a nested binding for the chat bar. A caller either inflates through one
 * of the two inflate overloads or passes an existing root to bind. Both paths end in bind, which
 * looks up every child by id in a fixed order and only then calls the private constructor. If any
 * child is missing, bind throws instead of returning a partly filled object, so a returned binding
 * has every field set.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.TagTextView;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

public final class RmLayoutReplyVodBinding implements ViewBinding {
  /**
   * Root of the tree, cast to RelativeLayout in bind. getRoot returns it, so callers add or remove
   * this view rather than any child field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView abTitle;

  @NonNull
  public final ConstraintLayout ctlReply;

  @NonNull
  public final RoundedImageView imgCommentUserReply;

  @NonNull
  public final AppCompatImageView imgLikeContentAb;

  @NonNull
  public final AppCompatImageView imgOverFlow;

  @NonNull
  public final AppCompatImageView ivDislikeCommentReply;

  @NonNull
  public final AppCompatImageView ivReplyCommentReply;

  @NonNull
  public final AppCompatImageView ivlikeCommentReply;

  @NonNull
  public final FrameLayout layoutAvatarCommentReply;

  @NonNull
  public final RelativeLayout layoutHeaderReply;

  @NonNull
  public final RelativeLayout layoutOption;

  @NonNull
  public final RecyclerView listCommentReply;

  @NonNull
  public final LinearLayout llDislikeCommentReply;

  @NonNull
  public final LinearLayout llLikeCommentReply;

  @NonNull
  public final LinearLayout llReplyCommentReply;

  @NonNull
  public final AppCompatImageView rmIvBackReply;

  /**
   * Holds the nested binding for the chat bar rather than a raw View, so the chat bar's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final RmLayoutChatBarReplyBinding rmLayoutChatBarRep;

  /**
   * Typed as CircleImageView by the lookup in bind, so image calls rather than text calls apply to
   * it.
   */
  @NonNull
  public final CircleImageView tvDividerTextReply;

  @NonNull
  public final AppCompatTextView tvNumberDisLikeCommentReply;

  @NonNull
  public final AppCompatTextView tvNumberLikeCommentReply;

  @NonNull
  public final AppCompatTextView tvNumberReply;

  @NonNull
  public final AppCompatTextView tvwCommentAvatarReply;

  @NonNull
  public final TagTextView tvwCommentContentReply;

  @NonNull
  public final AppCompatTextView tvwCommentNameReply;

  @NonNull
  public final AppCompatTextView tvwCommentTimeReply;

  /**
   * Plain View, because bind applies no narrower type here, so only View methods are available.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final AppCompatTextView viewFeed;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null. The constructor only stores the references.
   */
  private RmLayoutReplyVodBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView abTitle,
      @NonNull ConstraintLayout ctlReply, @NonNull RoundedImageView imgCommentUserReply,
      @NonNull AppCompatImageView imgLikeContentAb, @NonNull AppCompatImageView imgOverFlow,
      @NonNull AppCompatImageView ivDislikeCommentReply,
      @NonNull AppCompatImageView ivReplyCommentReply, @NonNull AppCompatImageView ivlikeCommentReply,
      @NonNull FrameLayout layoutAvatarCommentReply, @NonNull RelativeLayout layoutHeaderReply,
      @NonNull RelativeLayout layoutOption, @NonNull RecyclerView listCommentReply,
      @NonNull LinearLayout llDislikeCommentReply, @NonNull LinearLayout llLikeCommentReply,
      @NonNull LinearLayout llReplyCommentReply, @NonNull AppCompatImageView rmIvBackReply,
      @NonNull RmLayoutChatBarReplyBinding rmLayoutChatBarRep,
      @NonNull CircleImageView tvDividerTextReply,
      @NonNull AppCompatTextView tvNumberDisLikeCommentReply,
      @NonNull AppCompatTextView tvNumberLikeCommentReply,
      @NonNull AppCompatTextView tvNumberReply, @NonNull AppCompatTextView tvwCommentAvatarReply,
      @NonNull TagTextView tvwCommentContentReply, @NonNull AppCompatTextView tvwCommentNameReply,
      @NonNull AppCompatTextView tvwCommentTimeReply, @NonNull View viewDivider,
      @NonNull AppCompatTextView viewFeed) {
    this.rootView = rootView;
    this.abTitle = abTitle;
    this.ctlReply = ctlReply;
    this.imgCommentUserReply = imgCommentUserReply;
    this.imgLikeContentAb = imgLikeContentAb;
    this.imgOverFlow = imgOverFlow;
    this.ivDislikeCommentReply = ivDislikeCommentReply;
    this.ivReplyCommentReply = ivReplyCommentReply;
    this.ivlikeCommentReply = ivlikeCommentReply;
    this.layoutAvatarCommentReply = layoutAvatarCommentReply;
    this.layoutHeaderReply = layoutHeaderReply;
    this.layoutOption = layoutOption;
    this.listCommentReply = listCommentReply;
    this.llDislikeCommentReply = llDislikeCommentReply;
    this.llLikeCommentReply = llLikeCommentReply;
    this.llReplyCommentReply = llReplyCommentReply;
    this.rmIvBackReply = rmIvBackReply;
    this.rmLayoutChatBarRep = rmLayoutChatBarRep;
    this.tvDividerTextReply = tvDividerTextReply;
    this.tvNumberDisLikeCommentReply = tvNumberDisLikeCommentReply;
    this.tvNumberLikeCommentReply = tvNumberLikeCommentReply;
    this.tvNumberReply = tvNumberReply;
    this.tvwCommentAvatarReply = tvwCommentAvatarReply;
    this.tvwCommentContentReply = tvwCommentContentReply;
    this.tvwCommentNameReply = tvwCommentNameReply;
    this.tvwCommentTimeReply = tvwCommentTimeReply;
    this.viewDivider = viewDivider;
    this.viewFeed = viewFeed;
  }

  /**
   * Returns the same root that was passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Same as calling
   * inflate(inflater, null, false).
   */
  @NonNull
  public static RmLayoutReplyVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutReplyVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that suit the parent without adding the view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.rm_layout_reply_vod, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call on it throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so every instance goes through the same checks in bind.
    return bind(root);
  }

  /**
   * Finds each required child of rootView by id and fails on the first one missing. rootView
   * itself must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static RmLayoutReplyVodBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the child
    // that was not found.
    int id;
    // Labeled block used as a jump target. Any break skips the constructor call and falls through
    // to the error path after the block. Only a full pass reaches the return.
    missingId: {
      id = R.id.ab_title;
      // The generic result is cast to the declared local type on assignment. A view of another
      // type at this id therefore throws ClassCastException rather than breaking out.
      AppCompatTextView abTitle = ViewBindings.findChildViewById(rootView, id);
      if (abTitle == null) {
        break missingId;
      }

      id = R.id.ctl_reply;
      ConstraintLayout ctlReply = ViewBindings.findChildViewById(rootView, id);
      if (ctlReply == null) {
        break missingId;
      }

      id = R.id.img_comment_user_reply;
      RoundedImageView imgCommentUserReply = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentUserReply == null) {
        break missingId;
      }

      id = R.id.img_like_content_ab;
      AppCompatImageView imgLikeContentAb = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeContentAb == null) {
        break missingId;
      }

      id = R.id.img_over_flow;
      AppCompatImageView imgOverFlow = ViewBindings.findChildViewById(rootView, id);
      if (imgOverFlow == null) {
        break missingId;
      }

      id = R.id.ivDislikeCommentReply;
      AppCompatImageView ivDislikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (ivDislikeCommentReply == null) {
        break missingId;
      }

      id = R.id.ivReplyCommentReply;
      AppCompatImageView ivReplyCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyCommentReply == null) {
        break missingId;
      }

      id = R.id.ivlikeCommentReply;
      AppCompatImageView ivlikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (ivlikeCommentReply == null) {
        break missingId;
      }

      id = R.id.layout_avatar_comment_reply;
      FrameLayout layoutAvatarCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarCommentReply == null) {
        break missingId;
      }

      id = R.id.layout_header_reply;
      RelativeLayout layoutHeaderReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderReply == null) {
        break missingId;
      }

      id = R.id.layout_option;
      RelativeLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.list_comment_reply;
      RecyclerView listCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (listCommentReply == null) {
        break missingId;
      }

      id = R.id.llDislikeCommentReply;
      LinearLayout llDislikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (llDislikeCommentReply == null) {
        break missingId;
      }

      id = R.id.llLikeCommentReply;
      LinearLayout llLikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (llLikeCommentReply == null) {
        break missingId;
      }

      id = R.id.llReplyCommentReply;
      LinearLayout llReplyCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (llReplyCommentReply == null) {
        break missingId;
      }

      id = R.id.rm_iv_back_reply;
      AppCompatImageView rmIvBackReply = ViewBindings.findChildViewById(rootView, id);
      if (rmIvBackReply == null) {
        break missingId;
      }

      id = R.id.rm_layout_chat_bar_rep;
      // Fetched as a plain View because its children are bound by a separate binding class rather
      // than by this one.
      View rmLayoutChatBarRep = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutChatBarRep == null) {
        break missingId;
      }
      // Calls the chat bar binding's own bind before the remaining lookups run. The constructor
      // receives this binding, not the raw View.
      RmLayoutChatBarReplyBinding binding_rmLayoutChatBarRep = RmLayoutChatBarReplyBinding.bind(rmLayoutChatBarRep);

      id = R.id.tvDividerTextReply;
      CircleImageView tvDividerTextReply = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerTextReply == null) {
        break missingId;
      }

      id = R.id.tvNumberDisLikeCommentReply;
      AppCompatTextView tvNumberDisLikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDisLikeCommentReply == null) {
        break missingId;
      }

      id = R.id.tvNumberLikeCommentReply;
      AppCompatTextView tvNumberLikeCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLikeCommentReply == null) {
        break missingId;
      }

      id = R.id.tv_number_reply;
      AppCompatTextView tvNumberReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberReply == null) {
        break missingId;
      }

      id = R.id.tvw_comment_avatar_reply;
      AppCompatTextView tvwCommentAvatarReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentAvatarReply == null) {
        break missingId;
      }

      id = R.id.tvw_comment_content_reply;
      TagTextView tvwCommentContentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentContentReply == null) {
        break missingId;
      }

      id = R.id.tvw_comment_name_reply;
      AppCompatTextView tvwCommentNameReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentNameReply == null) {
        break missingId;
      }

      id = R.id.tvw_comment_time_reply;
      AppCompatTextView tvwCommentTimeReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentTimeReply == null) {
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

      // Reached only when all 27 lookups returned non-null views.
      return new RmLayoutReplyVodBinding((RelativeLayout) rootView, abTitle, ctlReply,
          imgCommentUserReply, imgLikeContentAb, imgOverFlow, ivDislikeCommentReply,
          ivReplyCommentReply, ivlikeCommentReply, layoutAvatarCommentReply, layoutHeaderReply,
          layoutOption, listCommentReply, llDislikeCommentReply, llLikeCommentReply,
          llReplyCommentReply, rmIvBackReply, binding_rmLayoutChatBarRep, tvDividerTextReply,
          tvNumberDisLikeCommentReply, tvNumberLikeCommentReply, tvNumberReply,
          tvwCommentAvatarReply, tvwCommentContentReply, tvwCommentNameReply, tvwCommentTimeReply,
          viewDivider, viewFeed);
    }
    // Example: if ctl_reply is absent, the ab_title lookup passes, id becomes R.id.ctl_reply, that
    // lookup returns null, and the break lands here with that id, so the message carries
    // ctl_reply's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
