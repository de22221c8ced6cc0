/*
 * Holds typed references to the video preview screen's views under a RelativeLayout root. inflate
 * loads the layout and hands the root to bind. bind resolves each child by id in a fixed order and
 * throws with the name of the first one it cannot find, so an instance exists only when all five
 * views are present. getRoot gives back the root for setContentView or a container.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * The views of activity_video_preview_community: the video, its loading and play/pause controls, the error row and the back button.
 */
public final class ActivityVideoPreviewCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageView btnPausePlay;

  @NonNull
  public final LinearLayout layoutErrorDetail;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Only bind calls this, after every view has been looked up and found non-null.
   */
  private ActivityVideoPreviewCommunityBinding(@NonNull RelativeLayout rootView, @NonNull VideoView videoView, @NonNull ProgressBar loadingView, @NonNull AppCompatImageView btnPausePlay, @NonNull LinearLayout layoutErrorDetail, @NonNull AppCompatImageView btnBack) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.loadingView = loadingView;
    this.btnPausePlay = btnPausePlay;
    this.layoutErrorDetail = layoutErrorDetail;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater. Passing true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_preview_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id set to that view's id.
    // For example, a missing btn_pause_play skips layout_error_detail and btn_back, and the error
    // reports btn_pause_play.
    missingId: {
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.btn_pause_play;
      AppCompatImageView btnPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPausePlay == null) {
        break missingId;
      }

      id = R.id.layout_error_detail;
      LinearLayout layoutErrorDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorDetail == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityVideoPreviewCommunityBinding((RelativeLayout) rootView, videoView, loadingView, btnPausePlay, layoutErrorDetail, btnBack);
    }
    // getResourceName gives the package-qualified name of the failed id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
