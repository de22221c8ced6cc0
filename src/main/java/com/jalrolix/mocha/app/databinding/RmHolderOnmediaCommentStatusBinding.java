/*
 * Binds the children of the rm_holder_onmedia_comment_status layout to typed final fields, so
 * callers reach each view without their own findViewById calls. Either inflate overload builds the
 * view tree from the layout and hands its root to bind. bind looks up every required child ID,
 * casts the root to ConstraintLayout and passes everything to the private constructor. A binding
 * is only produced when all thirty looked-up IDs resolve; otherwise bind throws a
 * NullPointerException naming the first absent ID in lookup order.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.TagTextView;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot;
 * every view field is final and set once in the constructor, so a binding keeps describing the
 * tree it was built from.
 */
public final class RmHolderOnmediaCommentStatusBinding implements ViewBinding {
  /**
   * Same object as layoutOnmediaComment, because bind passes the cast root view for both
   * constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCommentCmt;

  @NonNull
  public final AppCompatImageView imgCommentFeed;

  @NonNull
  public final RoundedImageView imgCommentUser;

  @NonNull
  public final AppCompatImageView imgLikeCmt;

  @NonNull
  public final AppCompatImageView ivDislikeComment;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivReplyComment;

  @NonNull
  public final AppCompatImageView ivlikeComment;

  @NonNull
  public final FrameLayout layoutAvatarComment;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutCommentCmt;

  @NonNull
  public final LinearLayout layoutLikeCmt;

  /**
   * Unlike the other fields this one has no ID lookup; bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutOnmediaComment;

  @NonNull
  public final LinearLayout llDislikeComment;

  @NonNull
  public final LinearLayout llLikeComment;

  @NonNull
  public final LinearLayout llReplyComment;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available without a cast;
   * viewLine is typed the same way.
   */
  @NonNull
  public final View spaceReply;

  /**
   * Held as CircleImageView: bind assigns the found view to this declared type, so a view of
   * another class at that ID fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleImageView tvDividerText;

  @NonNull
  public final TextView tvNumberCommentNew;

  @NonNull
  public final TextView tvNumberDisLikeComment;

  @NonNull
  public final TextView tvNumberLikeComment;

  @NonNull
  public final AppCompatTextView tvwCommentAvatar;

  @NonNull
  public final TagTextView tvwCommentContent;

  @NonNull
  public final AppCompatTextView tvwCommentName;

  @NonNull
  public final AppCompatTextView tvwCommentTime;

  @NonNull
  public final AppCompatTextView tvwNumberComment;

  @NonNull
  public final AppCompatTextView tvwNumberCommentCmt;

  @NonNull
  public final AppCompatTextView tvwNumberLikeCmt;

  @NonNull
  public final RoundTextView tvwNumberReply;

  @NonNull
  public final AppCompatTextView tvwReply;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind; it stores the references without checking them and
   * relies on bind having rejected every null first.
   */
  private RmHolderOnmediaCommentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCommentCmt, @NonNull AppCompatImageView imgCommentFeed,
      @NonNull RoundedImageView imgCommentUser, @NonNull AppCompatImageView imgLikeCmt,
      @NonNull AppCompatImageView ivDislikeComment, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivReplyComment, @NonNull AppCompatImageView ivlikeComment,
      @NonNull FrameLayout layoutAvatarComment, @NonNull LinearLayout layoutComment,
      @NonNull LinearLayout layoutCommentCmt, @NonNull LinearLayout layoutLikeCmt,
      @NonNull ConstraintLayout layoutOnmediaComment, @NonNull LinearLayout llDislikeComment,
      @NonNull LinearLayout llLikeComment, @NonNull LinearLayout llReplyComment,
      @NonNull View spaceReply, @NonNull CircleImageView tvDividerText,
      @NonNull TextView tvNumberCommentNew, @NonNull TextView tvNumberDisLikeComment,
      @NonNull TextView tvNumberLikeComment, @NonNull AppCompatTextView tvwCommentAvatar,
      @NonNull TagTextView tvwCommentContent, @NonNull AppCompatTextView tvwCommentName,
      @NonNull AppCompatTextView tvwCommentTime, @NonNull AppCompatTextView tvwNumberComment,
      @NonNull AppCompatTextView tvwNumberCommentCmt, @NonNull AppCompatTextView tvwNumberLikeCmt,
      @NonNull RoundTextView tvwNumberReply, @NonNull AppCompatTextView tvwReply,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgCommentCmt = imgCommentCmt;
    this.imgCommentFeed = imgCommentFeed;
    this.imgCommentUser = imgCommentUser;
    this.imgLikeCmt = imgLikeCmt;
    this.ivDislikeComment = ivDislikeComment;
    this.ivMore = ivMore;
    this.ivReplyComment = ivReplyComment;
    this.ivlikeComment = ivlikeComment;
    this.layoutAvatarComment = layoutAvatarComment;
    this.layoutComment = layoutComment;
    this.layoutCommentCmt = layoutCommentCmt;
    this.layoutLikeCmt = layoutLikeCmt;
    this.layoutOnmediaComment = layoutOnmediaComment;
    this.llDislikeComment = llDislikeComment;
    this.llLikeComment = llLikeComment;
    this.llReplyComment = llReplyComment;
    this.spaceReply = spaceReply;
    this.tvDividerText = tvDividerText;
    this.tvNumberCommentNew = tvNumberCommentNew;
    this.tvNumberDisLikeComment = tvNumberDisLikeComment;
    this.tvNumberLikeComment = tvNumberLikeComment;
    this.tvwCommentAvatar = tvwCommentAvatar;
    this.tvwCommentContent = tvwCommentContent;
    this.tvwCommentName = tvwCommentName;
    this.tvwCommentTime = tvwCommentTime;
    this.tvwNumberComment = tvwNumberComment;
    this.tvwNumberCommentCmt = tvwNumberCommentCmt;
    this.tvwNumberLikeCmt = tvwNumberLikeCmt;
    this.tvwNumberReply = tvwNumberReply;
    this.tvwReply = tvwReply;
    this.viewLine = viewLine;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View, so callers can use it as a
   * ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; under LayoutInflater rules the root's layout_
   * attributes are then not turned into LayoutParams, so the caller supplies params when adding
   * the view somewhere.
   */
  @NonNull
  public static RmHolderOnmediaCommentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the view is
   * added with parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static RmHolderOnmediaCommentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so the inflater returns the layout's own root
    // rather than the parent and the parent only supplies LayoutParams; attaching is done by hand
    // below so bind still receives the layout root.
    View root = inflater.inflate(R.layout.rm_holder_onmedia_comment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an ID is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; the argument must be a ConstraintLayout or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static RmHolderOnmediaCommentStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Each failed lookup leaves id holding the ID just tried and jumps past the return to the
    // shared error path. For example, if img_comment_cmt and ivMore were both absent, only
    // img_comment_cmt would be reported, because it is tried first.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing carries that ID; its generic result takes the type of the local variable it is
      // assigned to.
      id = R.id.img_comment_cmt;
      AppCompatImageView imgCommentCmt = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentCmt == null) {
        break missingId;
      }

      id = R.id.img_comment_feed;
      AppCompatImageView imgCommentFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentFeed == null) {
        break missingId;
      }

      id = R.id.img_comment_user;
      RoundedImageView imgCommentUser = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentUser == null) {
        break missingId;
      }

      id = R.id.img_like_cmt;
      AppCompatImageView imgLikeCmt = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeCmt == null) {
        break missingId;
      }

      id = R.id.ivDislikeComment;
      AppCompatImageView ivDislikeComment = ViewBindings.findChildViewById(rootView, id);
      if (ivDislikeComment == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivReplyComment;
      AppCompatImageView ivReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyComment == null) {
        break missingId;
      }

      id = R.id.ivlikeComment;
      AppCompatImageView ivlikeComment = ViewBindings.findChildViewById(rootView, id);
      if (ivlikeComment == null) {
        break missingId;
      }

      id = R.id.layout_avatar_comment;
      FrameLayout layoutAvatarComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarComment == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_comment_cmt;
      LinearLayout layoutCommentCmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentCmt == null) {
        break missingId;
      }

      id = R.id.layout_like_cmt;
      LinearLayout layoutLikeCmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeCmt == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only after the twelve earlier IDs have
      // resolved; a missing ID among those twelve is reported instead.
      ConstraintLayout layoutOnmediaComment = (ConstraintLayout) rootView;

      id = R.id.llDislikeComment;
      LinearLayout llDislikeComment = ViewBindings.findChildViewById(rootView, id);
      if (llDislikeComment == null) {
        break missingId;
      }

      id = R.id.llLikeComment;
      LinearLayout llLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (llLikeComment == null) {
        break missingId;
      }

      id = R.id.llReplyComment;
      LinearLayout llReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (llReplyComment == null) {
        break missingId;
      }

      id = R.id.space_reply;
      View spaceReply = ViewBindings.findChildViewById(rootView, id);
      if (spaceReply == null) {
        break missingId;
      }

      id = R.id.tvDividerText;
      CircleImageView tvDividerText = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerText == null) {
        break missingId;
      }

      id = R.id.tvNumberCommentNew;
      TextView tvNumberCommentNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCommentNew == null) {
        break missingId;
      }

      id = R.id.tvNumberDisLikeComment;
      TextView tvNumberDisLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDisLikeComment == null) {
        break missingId;
      }

      id = R.id.tvNumberLikeComment;
      TextView tvNumberLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLikeComment == null) {
        break missingId;
      }

      id = R.id.tvw_comment_avatar;
      AppCompatTextView tvwCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentAvatar == null) {
        break missingId;
      }

      id = R.id.tvw_comment_content;
      TagTextView tvwCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentContent == null) {
        break missingId;
      }

      id = R.id.tvw_comment_name;
      AppCompatTextView tvwCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentName == null) {
        break missingId;
      }

      id = R.id.tvw_comment_time;
      AppCompatTextView tvwCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvwCommentTime == null) {
        break missingId;
      }

      id = R.id.tvw_number_comment;
      AppCompatTextView tvwNumberComment = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberComment == null) {
        break missingId;
      }

      id = R.id.tvw_number_comment_cmt;
      AppCompatTextView tvwNumberCommentCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberCommentCmt == null) {
        break missingId;
      }

      id = R.id.tvw_number_like_cmt;
      AppCompatTextView tvwNumberLikeCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberLikeCmt == null) {
        break missingId;
      }

      id = R.id.tvw_number_reply;
      RoundTextView tvwNumberReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberReply == null) {
        break missingId;
      }

      id = R.id.tvw_reply;
      AppCompatTextView tvwReply = ViewBindings.findChildViewById(rootView, id);
      if (tvwReply == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; the root is cast again for the
      // rootView argument, and that same object already fills layoutOnmediaComment.
      return new RmHolderOnmediaCommentStatusBinding((ConstraintLayout) rootView, imgCommentCmt,
          imgCommentFeed, imgCommentUser, imgLikeCmt, ivDislikeComment, ivMore, ivReplyComment,
          ivlikeComment, layoutAvatarComment, layoutComment, layoutCommentCmt, layoutLikeCmt,
          layoutOnmediaComment, llDislikeComment, llLikeComment, llReplyComment, spaceReply,
          tvDividerText, tvNumberCommentNew, tvNumberDisLikeComment, tvNumberLikeComment,
          tvwCommentAvatar, tvwCommentContent, tvwCommentName, tvwCommentTime, tvwNumberComment,
          tvwNumberCommentCmt, tvwNumberLikeCmt, tvwNumberReply, tvwReply, viewLine);
    }
    // getResourceName turns the int ID back into its package:type/entry name, so the message
    // points at the exact layout child.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views;
    // the message is the fixed prefix joined to that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
