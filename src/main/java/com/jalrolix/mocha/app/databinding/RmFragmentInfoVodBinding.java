/*
 * Binds the views of the rm_fragment_info_vod layout to typed public fields so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes the new
 * root to bind. bind looks up each required child by id, wraps the follow and unfollow sub-layouts
 * in their own bindings, and hands everything to the private constructor. Since bind is the only
 * path to an instance, every field of a returned binding holds a non-null view. A missing child
 * stops the lookup at that point and surfaces as a NullPointerException naming the resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.view.LinkTextView;

public final class RmFragmentInfoVodBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. It is typed
   * ConstraintLayout because bind casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutChannel;

  /**
   * Holds a nested binding rather than a raw view. bind wraps the view found at layout_follow with
   * RmLayoutBtnFollowBinding.bind, so that sub-layout's own children are reachable through this
   * field.
   */
  @NonNull
  public final RmLayoutBtnFollowBinding layoutFollow;

  /**
   * Same as layoutFollow, but for the view found at layout_unfollow, wrapped by
   * RmLayoutBtnUnfollowBinding.bind.
   */
  @NonNull
  public final RmLayoutBtnUnfollowBinding layoutUnfollow;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinkTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNumberComment;

  @NonNull
  public final AppCompatTextView tvNumberLike;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that bind is the only way to create an instance, which means each argument has
   * already been checked for null.
   */
  private RmFragmentInfoVodBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivLike,
      @NonNull LinearLayout layoutAction, @NonNull LinearLayout layoutChannel,
      @NonNull RmLayoutBtnFollowBinding layoutFollow,
      @NonNull RmLayoutBtnUnfollowBinding layoutUnfollow, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llShare,
      @NonNull RecyclerView recyclerView, @NonNull LinkTextView tvDesc,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNumberComment,
      @NonNull AppCompatTextView tvNumberLike, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.layoutAction = layoutAction;
    this.layoutChannel = layoutChannel;
    this.layoutFollow = layoutFollow;
    this.layoutUnfollow = layoutUnfollow;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llShare = llShare;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNumberComment = tvNumberComment;
    this.tvNumberLike = tvNumberLike;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentInfoVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout params and is not
    // attached anywhere. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentInfoVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. With attachToRoot true, LayoutInflater would return the parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.rm_fragment_info_vod, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentInfoVodBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup that comes back null breaks out of this labeled block with id still set to that
    // view's id; the return inside runs only when every lookup succeeds. Views are checked in this
    // fixed order, so if both tv_name and tv_title are absent, the error names tv_name.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_channel;
      LinearLayout layoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannel == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      // Looked up as a plain View because the included layout is then wrapped in its own binding
      // instead of being stored directly.
      View layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw its own
      // missing-view error before any of the remaining views here are looked up.
      RmLayoutBtnFollowBinding binding_layoutFollow = RmLayoutBtnFollowBinding.bind(layoutFollow);

      id = R.id.layout_unfollow;
      View layoutUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnfollow == null) {
        break missingId;
      }
      RmLayoutBtnUnfollowBinding binding_layoutUnfollow = RmLayoutBtnUnfollowBinding.bind(layoutUnfollow);

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      LinkTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number_comment;
      AppCompatTextView tvNumberComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberComment == null) {
        break missingId;
      }

      id = R.id.tv_number_like;
      AppCompatTextView tvNumberLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLike == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding a root of any other type
      // throws ClassCastException here, after all lookups have passed.
      return new RmFragmentInfoVodBinding((ConstraintLayout) rootView, ivAvatar, ivLike,
          layoutAction, layoutChannel, binding_layoutFollow, binding_layoutUnfollow, llComment,
          llLike, llShare, recyclerView, tvDesc, tvName, tvNumberComment, tvNumberLike, tvShare,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its package:id/entry
    // form, so a missing tv_desc yields a message ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
