/*
 * Keeps direct references to the banner, two rounded rows and four text views of the
 * rm_item_video_in_channel layout, so callers can reach them without repeated id lookups. Every
 * instance comes from bind, reached either directly with an already built view or through inflate
 * once the layout is built. bind resolves the seven child ids in a fixed order and passes them to
 * the private constructor. If any child is absent, no instance is created and bind throws with
 * that child's resource name. All fields are final, so a binding never changes which views it
 * points at.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

/**
 * Every public field is a child view found by id under the root, and none can be null once
 * construction succeeds.
 */
public final class RmItemVideoInChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivBanner;

  @NonNull
  public final RoundLinearLayout lineLiveFuture;

  @NonNull
  public final RoundLinearLayout rmLineLive;

  @NonNull
  public final AppCompatTextView tvDatetime;

  @NonNull
  public final AppCompatTextView tvNameChannel;

  @NonNull
  public final AppCompatTextView tvNameVideo;

  @NonNull
  public final AppCompatTextView tvTotalView;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private RmItemVideoInChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivBanner, @NonNull RoundLinearLayout lineLiveFuture,
      @NonNull RoundLinearLayout rmLineLive, @NonNull AppCompatTextView tvDatetime,
      @NonNull AppCompatTextView tvNameChannel, @NonNull AppCompatTextView tvNameVideo,
      @NonNull AppCompatTextView tvTotalView) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.lineLiveFuture = lineLiveFuture;
    this.rmLineLive = rmLineLive;
    this.tvDatetime = tvDatetime;
    this.tvNameChannel = tvNameChannel;
    this.tvNameVideo = tvNameVideo;
    this.tvTotalView = tvTotalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemVideoInChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no parent to build layout params
    // from, so callers that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemVideoInChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // while this method keeps control of attaching.
    View root = inflater.inflate(R.layout.rm_item_video_in_channel, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemVideoInChannelBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // Each step stores its id before the null check, so on a break id names the first missing
    // child and later children are never searched; for example, if tv_datetime is absent, the
    // lookups for iv_banner, line_live_future and rm_line_live succeed, the fourth fails, and id
    // still holds R.id.tv_datetime.
    missingId: {
      id = R.id.iv_banner;
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.line_live_future;
      RoundLinearLayout lineLiveFuture = ViewBindings.findChildViewById(rootView, id);
      if (lineLiveFuture == null) {
        break missingId;
      }

      id = R.id.rm_line_live;
      RoundLinearLayout rmLineLive = ViewBindings.findChildViewById(rootView, id);
      if (rmLineLive == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      AppCompatTextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_name_channel;
      AppCompatTextView tvNameChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChannel == null) {
        break missingId;
      }

      id = R.id.tv_name_video;
      AppCompatTextView tvNameVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVideo == null) {
        break missingId;
      }

      id = R.id.tv_total_view;
      AppCompatTextView tvTotalView = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RmItemVideoInChannelBinding((ConstraintLayout) rootView, ivBanner, lineLiveFuture,
          rmLineLive, tvDatetime, tvNameChannel, tvNameVideo, tvTotalView);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry, so the
    // message names the missing entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
