/*
 * Gives typed access to the nineteen required views of activity_view_image_onmedia, which sit
 * under a RelativeLayout. inflate turns the layout into a view tree and passes its top view to
 * bind. bind looks up each view by ID in declaration order inside a labeled block, and only when
 * all are found does it construct the instance. The first lookup that returns null ends the
 * search, and bind throws a NullPointerException naming that ID, so a constructed instance never
 * holds null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.PreviewPager;

public final class ActivityViewImageOnmediaBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to RelativeLayout. All the child fields below are
   * found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field here is matched to the R.id entry whose name is the field name in lower
   * case with underscores, for example imgAbBack to img_ab_back.
   */
  @NonNull
  public final FrameLayout ads;

  /**
   * The six AppCompatImageView fields starting here are assigned from the inferred type of
   * findChildViewById. A view of another class under one of these IDs makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatImageView imgAbBack;

  @NonNull
  public final AppCompatImageView imgAbDownload;

  @NonNull
  public final AppCompatImageView imgAbOverflow;

  @NonNull
  public final AppCompatImageView imgCommentFeed;

  @NonNull
  public final AppCompatImageView imgLikeFeed;

  @NonNull
  public final AppCompatImageView imgShareFeed;

  @NonNull
  public final LinearLayout layoutAbViewImg;

  /**
   * This view has the same class as the top view, but it is a separate object found by its own ID.
   */
  @NonNull
  public final RelativeLayout layoutLikeCmtShare;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutViewImageLikeShare;

  @NonNull
  public final AppCompatTextView tvwAbNumberImage;

  @NonNull
  public final AppCompatTextView tvwAbTime;

  @NonNull
  public final AppCompatTextView tvwAbTitle;

  @NonNull
  public final AppCompatTextView tvwNumberComment;

  @NonNull
  public final AppCompatTextView tvwNumberLike;

  @NonNull
  public final AppCompatTextView tvwNumberShare;

  @NonNull
  public final AppCompatTextView tvwTitleLike;

  /**
   * This is the last view bind looks up. If any earlier ID is missing, it is never searched.
   */
  @NonNull
  public final PreviewPager viewpagerPreviewImage;

  /**
   * The constructor is private and takes the top view plus nineteen children in the order bind
   * finds them. It does no checking, because bind has already ensured that none is null.
   */
  private ActivityViewImageOnmediaBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ads, @NonNull AppCompatImageView imgAbBack,
      @NonNull AppCompatImageView imgAbDownload, @NonNull AppCompatImageView imgAbOverflow,
      @NonNull AppCompatImageView imgCommentFeed, @NonNull AppCompatImageView imgLikeFeed,
      @NonNull AppCompatImageView imgShareFeed, @NonNull LinearLayout layoutAbViewImg,
      @NonNull RelativeLayout layoutLikeCmtShare, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutViewImageLikeShare, @NonNull AppCompatTextView tvwAbNumberImage,
      @NonNull AppCompatTextView tvwAbTime, @NonNull AppCompatTextView tvwAbTitle,
      @NonNull AppCompatTextView tvwNumberComment, @NonNull AppCompatTextView tvwNumberLike,
      @NonNull AppCompatTextView tvwNumberShare, @NonNull AppCompatTextView tvwTitleLike,
      @NonNull PreviewPager viewpagerPreviewImage) {
    this.rootView = rootView;
    this.ads = ads;
    this.imgAbBack = imgAbBack;
    this.imgAbDownload = imgAbDownload;
    this.imgAbOverflow = imgAbOverflow;
    this.imgCommentFeed = imgCommentFeed;
    this.imgLikeFeed = imgLikeFeed;
    this.imgShareFeed = imgShareFeed;
    this.layoutAbViewImg = layoutAbViewImg;
    this.layoutLikeCmtShare = layoutLikeCmtShare;
    this.layoutShare = layoutShare;
    this.layoutViewImageLikeShare = layoutViewImageLikeShare;
    this.tvwAbNumberImage = tvwAbNumberImage;
    this.tvwAbTime = tvwAbTime;
    this.tvwAbTitle = tvwAbTitle;
    this.tvwNumberComment = tvwNumberComment;
    this.tvwNumberLike = tvwNumberLike;
    this.tvwNumberShare = tvwNumberShare;
    this.tvwTitleLike = tvwTitleLike;
    this.viewpagerPreviewImage = viewpagerPreviewImage;
  }

  /**
   * Returns the view bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the tree gets no parent layout parameters and stays detached.
   */
  @NonNull
  public static ActivityViewImageOnmediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageOnmediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's top view. A given parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_view_image_onmedia, parent, false);
    // Attaching is done manually, so parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageOnmediaBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at a break it holds the ID that failed.
    int id;
    // A break from anywhere in this block skips the constructor call and falls through to the
    // error code below.
    missingId: {
      id = R.id.ads;
      // Searches only beneath rootView, not rootView itself. A null result here means the message
      // will name ads.
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.img_ab_back;
      AppCompatImageView imgAbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgAbBack == null) {
        break missingId;
      }

      id = R.id.img_ab_download;
      AppCompatImageView imgAbDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgAbDownload == null) {
        break missingId;
      }

      id = R.id.img_ab_overflow;
      AppCompatImageView imgAbOverflow = ViewBindings.findChildViewById(rootView, id);
      if (imgAbOverflow == null) {
        break missingId;
      }

      id = R.id.img_comment_feed;
      AppCompatImageView imgCommentFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentFeed == null) {
        break missingId;
      }

      id = R.id.img_like_feed;
      AppCompatImageView imgLikeFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeFeed == null) {
        break missingId;
      }

      id = R.id.img_share_feed;
      AppCompatImageView imgShareFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgShareFeed == null) {
        break missingId;
      }

      id = R.id.layout_ab_view_img;
      LinearLayout layoutAbViewImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbViewImg == null) {
        break missingId;
      }

      id = R.id.layout_like_cmt_share;
      RelativeLayout layoutLikeCmtShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeCmtShare == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_view_image_like_share;
      LinearLayout layoutViewImageLikeShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewImageLikeShare == null) {
        break missingId;
      }

      id = R.id.tvw_ab_number_image;
      AppCompatTextView tvwAbNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (tvwAbNumberImage == null) {
        break missingId;
      }

      id = R.id.tvw_ab_time;
      AppCompatTextView tvwAbTime = ViewBindings.findChildViewById(rootView, id);
      if (tvwAbTime == null) {
        break missingId;
      }

      id = R.id.tvw_ab_title;
      AppCompatTextView tvwAbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvwAbTitle == null) {
        break missingId;
      }

      id = R.id.tvw_number_comment;
      AppCompatTextView tvwNumberComment = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberComment == null) {
        break missingId;
      }

      id = R.id.tvw_number_like;
      AppCompatTextView tvwNumberLike = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberLike == null) {
        break missingId;
      }

      id = R.id.tvw_number_share;
      AppCompatTextView tvwNumberShare = ViewBindings.findChildViewById(rootView, id);
      if (tvwNumberShare == null) {
        break missingId;
      }

      id = R.id.tvw_title_like;
      AppCompatTextView tvwTitleLike = ViewBindings.findChildViewById(rootView, id);
      if (tvwTitleLike == null) {
        break missingId;
      }

      id = R.id.viewpager_preview_image;
      PreviewPager viewpagerPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPreviewImage == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all nineteen lookups succeed. A top view of
      // another class then throws ClassCastException.
      return new ActivityViewImageOnmediaBinding((RelativeLayout) rootView, ads, imgAbBack,
          imgAbDownload, imgAbOverflow, imgCommentFeed, imgLikeFeed, imgShareFeed, layoutAbViewImg,
          layoutLikeCmtShare, layoutShare, layoutViewImageLikeShare, tvwAbNumberImage, tvwAbTime,
          tvwAbTitle, tvwNumberComment, tvwNumberLike, tvwNumberShare, tvwTitleLike,
          viewpagerPreviewImage);
    }
    // For example, if ads and img_ab_back are found but img_ab_download is not, the block is left
    // at the third step with id holding R.id.img_ab_download. The message then ends with that
    // resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, in line with its @NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
