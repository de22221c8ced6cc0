/*
 * Binds the rm_item_livestream layout, a ConstraintLayout item with a channel avatar, a banner,
 * four rounded containers, a nested info ConstraintLayout and four text views. Both inflate
 * overloads create the item without attaching it and end in bind. bind finds the eleven children
 * by id in a fixed order, returning a binding only when none is missing. When one is missing, bind
 * throws for the first missing child in that order.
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
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmItemLivestreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatarChannel;

  /**
   * This RoundedImageView is the project's class from
   * com.jalrolix.mocha.ui.imageview.roundedimageview, not the library class of the same name used
   * by RmHolderTopDonateWeeklyBinding.
   */
  @NonNull
  public final RoundedImageView ivBanner;

  @NonNull
  public final RoundLinearLayout lineGetNoty;

  @NonNull
  public final RoundLinearLayout lineLiveFuture;

  @NonNull
  public final RoundLinearLayout lineRemoveNoty;

  /**
   * A second ConstraintLayout nested inside the root, separate from the private rootView.
   */
  @NonNull
  public final ConstraintLayout rmConsInfo;

  @NonNull
  public final RoundLinearLayout rmLineLive;

  @NonNull
  public final AppCompatTextView tvDatetime;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNameChannel;

  @NonNull
  public final AppCompatTextView tvTotalView;

  /**
   * Private; bind is the only caller, and it calls this only after all eleven lookups succeed.
   */
  private RmItemLivestreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatarChannel, @NonNull RoundedImageView ivBanner,
      @NonNull RoundLinearLayout lineGetNoty, @NonNull RoundLinearLayout lineLiveFuture,
      @NonNull RoundLinearLayout lineRemoveNoty, @NonNull ConstraintLayout rmConsInfo,
      @NonNull RoundLinearLayout rmLineLive, @NonNull AppCompatTextView tvDatetime,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvNameChannel,
      @NonNull AppCompatTextView tvTotalView) {
    this.rootView = rootView;
    this.ivAvatarChannel = ivAvatarChannel;
    this.ivBanner = ivBanner;
    this.lineGetNoty = lineGetNoty;
    this.lineLiveFuture = lineLiveFuture;
    this.lineRemoveNoty = lineRemoveNoty;
    this.rmConsInfo = rmConsInfo;
    this.rmLineLive = rmLineLive;
    this.tvDatetime = tvDatetime;
    this.tvDesc = tvDesc;
    this.tvNameChannel = tvNameChannel;
    this.tvTotalView = tvTotalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root that bind needs; attaching, if
    // requested, happens just below.
    View root = inflater.inflate(R.layout.rm_item_livestream, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemLivestreamBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves it on the id that failed.
    int id;
    missingId: {
      id = R.id.iv_avatar_channel;
      CircleImageView ivAvatarChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChannel == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.line_get_noty;
      RoundLinearLayout lineGetNoty = ViewBindings.findChildViewById(rootView, id);
      if (lineGetNoty == null) {
        break missingId;
      }

      id = R.id.line_live_future;
      RoundLinearLayout lineLiveFuture = ViewBindings.findChildViewById(rootView, id);
      if (lineLiveFuture == null) {
        break missingId;
      }

      id = R.id.line_remove_noty;
      RoundLinearLayout lineRemoveNoty = ViewBindings.findChildViewById(rootView, id);
      if (lineRemoveNoty == null) {
        break missingId;
      }

      // The nested info layout is looked up by its own id; a missing one stops binding here,
      // before rm_line_live and the text views are checked.
      id = R.id.rm_cons_info;
      ConstraintLayout rmConsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rmConsInfo == null) {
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

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name_channel;
      AppCompatTextView tvNameChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChannel == null) {
        break missingId;
      }

      id = R.id.tv_total_view;
      AppCompatTextView tvTotalView = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a different root type throws ClassCastException
      // instead of reaching the missing-view path.
      return new RmItemLivestreamBinding((ConstraintLayout) rootView, ivAvatarChannel, ivBanner,
          lineGetNoty, lineLiveFuture, lineRemoveNoty, rmConsInfo, rmLineLive, tvDatetime, tvDesc,
          tvNameChannel, tvTotalView);
    }
    // A missing view is reported as NullPointerException with its resource name, for example
    // "com.jalrolix.mocha.app:id/tv_datetime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
