/*
 * Binds the rm_holder_home_channel_detail layout's avatar image, its rounded container, a name
 * text and a live-state container to fields under a ConstraintLayout root. Inflating passes the
 * new tree to bind. bind looks up the four children in a fixed order and returns a binding only if
 * every one is present. Otherwise it throws a NullPointerException naming the first id in that
 * order with no view.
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
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;

public final class RmHolderHomeChannelDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RoundRelativeLayout layoutAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Although named like the text fields, this is typed as a RoundLinearLayout, so callers get a
   * layout container, not a text view.
   */
  @NonNull
  public final RoundLinearLayout tvStateLive;

  private RmHolderHomeChannelDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull RoundRelativeLayout layoutAvatar,
      @NonNull AppCompatTextView tvName, @NonNull RoundLinearLayout tvStateLive) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutAvatar = layoutAvatar;
    this.tvName = tvName;
    this.tvStateLive = tvStateLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderHomeChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderHomeChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false; when attachToParent is true the root is added afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rm_holder_home_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderHomeChannelDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RoundRelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the avatar, its container and the name were all
      // found.
      id = R.id.tv_state_live;
      RoundLinearLayout tvStateLive = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLive == null) {
        break missingId;
      }

      // Each argument comes from a lookup that already passed its null check, and the root must be
      // a ConstraintLayout for the cast to succeed.
      return new RmHolderHomeChannelDetailBinding((ConstraintLayout) rootView, ivAvatar,
          layoutAvatar, tvName, tvStateLive);
    }
    // For example, if iv_avatar is found but layout_avatar is missing, id is layout_avatar's id,
    // and the name from getResourceName is joined to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
