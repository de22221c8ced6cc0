/*
 * Finds the twelve child views of holder_post_community by id and stores them as typed fields
 * beside the LinearLayout root, so a row can be filled without repeated tree searches. Both
 * inflate methods pass their inflated root to bind, which checks each id in a fixed order. It
 * either builds the binding with all twelve views or throws, naming the first one it could not
 * find.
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
import com.jalrolix.mocha.ui.TagTextView;

/**
 * The views of holder_post_community, a post of a community's feed: day separator, author and time, text, image or video with its length, comment count.
 */
public final class HolderPostCommunityBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind casts to LinearLayout only after every child lookup
   * succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSeparatorDate;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutContentPost;

  @NonNull
  public final AppCompatTextView tvPostedBy;

  @NonNull
  public final AppCompatTextView tvTimePost;

  /**
   * TagTextView is a project class; the lookup for tv_content needs the view under that id to be a
   * TagTextView or a subclass.
   */
  @NonNull
  public final TagTextView tvContent;

  /**
   * layout_image, iv_post, layout_post_video and tv_duration_video are all required ids, so a
   * layout without any one of them makes bind throw.
   */
  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final AppCompatImageView ivPost;

  @NonNull
  public final LinearLayout layoutPostVideo;

  @NonNull
  public final AppCompatTextView tvDurationVideo;

  @NonNull
  public final AppCompatTextView tvNumComment;

  /**
   * Typed as plain View, so any view class under R.id.line passes its lookup without a cast
   * failure.
   */
  @NonNull
  public final View line;

  /**
   * Parameters must keep the order used by the call at the end of bind. Many share the
   * AppCompatTextView type, so swapping two would still compile and put text in the wrong view.
   */
  private HolderPostCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvSeparatorDate, @NonNull AppCompatImageView ivAvatar, @NonNull LinearLayout layoutContentPost, @NonNull AppCompatTextView tvPostedBy, @NonNull AppCompatTextView tvTimePost, @NonNull TagTextView tvContent, @NonNull RelativeLayout layoutImage, @NonNull AppCompatImageView ivPost, @NonNull LinearLayout layoutPostVideo, @NonNull AppCompatTextView tvDurationVideo, @NonNull AppCompatTextView tvNumComment, @NonNull View line) {
    this.rootView = rootView;
    this.tvSeparatorDate = tvSeparatorDate;
    this.ivAvatar = ivAvatar;
    this.layoutContentPost = layoutContentPost;
    this.tvPostedBy = tvPostedBy;
    this.tvTimePost = tvTimePost;
    this.tvContent = tvContent;
    this.layoutImage = layoutImage;
    this.ivPost = ivPost;
    this.layoutPostVideo = layoutPostVideo;
    this.tvDurationVideo = tvDurationVideo;
    this.tvNumComment = tvNumComment;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPostCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPostCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent, if given, only supplies LayoutParams and the view is added
    // below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.holder_post_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPostCommunityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the first absent view in this
    // sequence. With both tv_content and line missing, the message names tv_content.
    missingId: {
      id = R.id.tv_separator_date;
      // findChildViewById searches below the root, not the root itself. The result type is
      // inferred from the variable, so a view of another class here throws ClassCastException.
      AppCompatTextView tvSeparatorDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorDate == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_content_post;
      LinearLayout layoutContentPost = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentPost == null) {
        break missingId;
      }

      id = R.id.tv_posted_by;
      AppCompatTextView tvPostedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPostedBy == null) {
        break missingId;
      }

      id = R.id.tv_time_post;
      AppCompatTextView tvTimePost = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePost == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TagTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.iv_post;
      AppCompatImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.layout_post_video;
      LinearLayout layoutPostVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostVideo == null) {
        break missingId;
      }

      id = R.id.tv_duration_video;
      AppCompatTextView tvDurationVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationVideo == null) {
        break missingId;
      }

      id = R.id.tv_num_comment;
      AppCompatTextView tvNumComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNumComment == null) {
        break missingId;
      }

      id = R.id.line;
      // Last lookup; once it passes, every required id is present.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new HolderPostCommunityBinding((LinearLayout) rootView, tvSeparatorDate, ivAvatar, layoutContentPost, tvPostedBy, tvTimePost, tvContent, layoutImage, ivPost, layoutPostVideo, tvDurationVideo, tvNumComment, line);
    }
    // Only reached through a break, with id left on the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
