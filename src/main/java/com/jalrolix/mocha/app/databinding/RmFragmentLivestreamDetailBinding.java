/*
 * Binds the views of rm_fragment_livestream_detail, rooted at a ConstraintLayout, to typed fields:
 * three FrameLayouts, two image views, two containers and two text views. Either inflate overload
 * inflates the layout and passes its root to bind. bind resolves each child in a fixed order and
 * builds the binding only when all nine are present; otherwise it throws a NullPointerException
 * naming the first missing id. The binding holds no other state, and its fields are final.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class RmFragmentLivestreamDetailBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is typed ConstraintLayout because bind casts the root
   * view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frController;

  @NonNull
  public final FrameLayout frVideo;

  @NonNull
  public final FrameLayout frameInfo;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final RoundLinearLayout layoutComingSoon;

  @NonNull
  public final LinearLayout layoutLive;

  @NonNull
  public final RoundTextView tvEndLive;

  @NonNull
  public final AppCompatTextView tvViewer;

  /**
   * Private so that bind is the only route to an instance, and every argument has been
   * null-checked before it arrives.
   */
  private RmFragmentLivestreamDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frController, @NonNull FrameLayout frVideo,
      @NonNull FrameLayout frameInfo, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivVideo, @NonNull RoundLinearLayout layoutComingSoon,
      @NonNull LinearLayout layoutLive, @NonNull RoundTextView tvEndLive,
      @NonNull AppCompatTextView tvViewer) {
    this.rootView = rootView;
    this.frController = frController;
    this.frVideo = frVideo;
    this.frameInfo = frameInfo;
    this.ivBack = ivBack;
    this.ivVideo = ivVideo;
    this.layoutComingSoon = layoutComingSoon;
    this.layoutLive = layoutLive;
    this.tvEndLive = tvEndLive;
    this.tvViewer = tvViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentLivestreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no container layout params and is left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentLivestreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. When attachToParent
    // is true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rm_fragment_livestream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentLivestreamDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, a layout
    // lacking ivVideo passes the three FrameLayouts and iv_back, then stops at ivVideo, and the
    // later views are never checked.
    missingId: {
      id = R.id.frController;
      FrameLayout frController = ViewBindings.findChildViewById(rootView, id);
      if (frController == null) {
        break missingId;
      }

      id = R.id.frVideo;
      FrameLayout frVideo = ViewBindings.findChildViewById(rootView, id);
      if (frVideo == null) {
        break missingId;
      }

      id = R.id.frame_info;
      FrameLayout frameInfo = ViewBindings.findChildViewById(rootView, id);
      if (frameInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_coming_soon;
      RoundLinearLayout layoutComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (layoutComingSoon == null) {
        break missingId;
      }

      id = R.id.layout_live;
      LinearLayout layoutLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLive == null) {
        break missingId;
      }

      id = R.id.tv_end_live;
      RoundTextView tvEndLive = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLive == null) {
        break missingId;
      }

      id = R.id.tv_viewer;
      AppCompatTextView tvViewer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a root of any other type, even
      // after all nine lookups succeed.
      return new RmFragmentLivestreamDetailBinding((ConstraintLayout) rootView, frController, frVideo,
          frameInfo, ivBack, ivVideo, layoutComingSoon, layoutLive, tvEndLive, tvViewer);
    }
    // Only reached through a break. getResourceName gives the id's full package:id/entry name, so
    // the exception message points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
