/*
 * Binds the rm_item_channel layout, a ConstraintLayout item with an avatar container, an info row,
 * three text views, a live indicator and two included button layouts. inflate hands the new root
 * to bind, which looks up each child by id. For the two included layouts, bind delegates to
 * RmLayoutBtnFollowBinding.bind and RmLayoutBtnUnfollowBinding.bind, so their inner views are
 * resolved as well. Those nested bindings are exposed as fields in place of raw views, and any
 * missing required view ends in a NullPointerException naming its resource.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;

public final class RmItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRelativeLayout layoutAvatar;

  @NonNull
  public final LinearLayoutCompat lineInfo;

  @NonNull
  public final CircleImageView rmIvAvatarChannel;

  /**
   * Binding of the included follow-button layout; its inner views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final RmLayoutBtnFollowBinding rmLayoutBtnFollow;

  @NonNull
  public final RmLayoutBtnUnfollowBinding rmLayoutBtnUnfollow;

  @NonNull
  public final RoundLinearLayout rmLineLive;

  @NonNull
  public final AppCompatTextView tvNameChannel;

  @NonNull
  public final AppCompatTextView tvTotalFollower;

  @NonNull
  public final AppCompatTextView tvTotalVideo;

  /**
   * Private; only bind builds instances, after every lookup and both nested binds have succeeded.
   */
  private RmItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRelativeLayout layoutAvatar, @NonNull LinearLayoutCompat lineInfo,
      @NonNull CircleImageView rmIvAvatarChannel, @NonNull RmLayoutBtnFollowBinding rmLayoutBtnFollow,
      @NonNull RmLayoutBtnUnfollowBinding rmLayoutBtnUnfollow,
      @NonNull RoundLinearLayout rmLineLive, @NonNull AppCompatTextView tvNameChannel,
      @NonNull AppCompatTextView tvTotalFollower, @NonNull AppCompatTextView tvTotalVideo) {
    this.rootView = rootView;
    this.layoutAvatar = layoutAvatar;
    this.lineInfo = lineInfo;
    this.rmIvAvatarChannel = rmIvAvatarChannel;
    this.rmLayoutBtnFollow = rmLayoutBtnFollow;
    this.rmLayoutBtnUnfollow = rmLayoutBtnUnfollow;
    this.rmLineLive = rmLineLive;
    this.tvNameChannel = tvNameChannel;
    this.tvTotalFollower = tvTotalFollower;
    this.tvTotalVideo = tvTotalVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the returned
    // view is the item root that bind expects.
    View root = inflater.inflate(R.layout.rm_item_channel, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemChannelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the code after the block turns into a name if
    // a break occurs.
    int id;
    missingId: {
      id = R.id.layout_avatar;
      RoundRelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.line_info;
      LinearLayoutCompat lineInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineInfo == null) {
        break missingId;
      }

      id = R.id.rm_iv_avatar_channel;
      CircleImageView rmIvAvatarChannel = ViewBindings.findChildViewById(rootView, id);
      if (rmIvAvatarChannel == null) {
        break missingId;
      }

      id = R.id.rm_layout_btn_follow;
      // The include's root is fetched as a plain View because only the nested binding, built next,
      // casts it and resolves its children.
      View rmLayoutBtnFollow = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutBtnFollow == null) {
        break missingId;
      }
      // The include is bound before the next lookup. A view missing inside the follow layout
      // therefore makes this nested bind throw its own error, before the unfollow layout or any
      // later view is checked.
      RmLayoutBtnFollowBinding binding_rmLayoutBtnFollow = RmLayoutBtnFollowBinding.bind(rmLayoutBtnFollow);

      id = R.id.rm_layout_btn_unfollow;
      View rmLayoutBtnUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutBtnUnfollow == null) {
        break missingId;
      }
      // As with the follow layout, failures inside the unfollow include are raised by its own
      // bind, not reported through id here.
      RmLayoutBtnUnfollowBinding binding_rmLayoutBtnUnfollow = RmLayoutBtnUnfollowBinding.bind(rmLayoutBtnUnfollow);

      id = R.id.rm_line_live;
      RoundLinearLayout rmLineLive = ViewBindings.findChildViewById(rootView, id);
      if (rmLineLive == null) {
        break missingId;
      }

      id = R.id.tv_name_channel;
      AppCompatTextView tvNameChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChannel == null) {
        break missingId;
      }

      id = R.id.tv_total_follower;
      AppCompatTextView tvTotalFollower = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFollower == null) {
        break missingId;
      }

      id = R.id.tv_total_video;
      AppCompatTextView tvTotalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVideo == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new RmItemChannelBinding((ConstraintLayout) rootView, layoutAvatar, lineInfo,
          rmIvAvatarChannel, binding_rmLayoutBtnFollow, binding_rmLayoutBtnUnfollow, rmLineLive,
          tvNameChannel, tvTotalFollower, tvTotalVideo);
    }
    // Reached only through a break; getResourceName turns the last id tried into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
