/*
 * Binds the rm_item_history_donate layout, a ConstraintLayout item with an avatar image, two
 * containers and four text views. inflate creates the item without attaching it, optionally adds
 * it to a parent, and passes it to bind. bind resolves the seven children by id in a fixed order
 * and builds the binding only if all of them exist. Otherwise it reports the first missing one as
 * a NullPointerException carrying that view's resource name.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmItemHistoryDonateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RoundLinearLayout lineBuyStar;

  @NonNull
  public final LinearLayoutCompat lineNumberDonate;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNumDonate;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind calls it only once every lookup has returned non-null, which is what backs the
   * non-null fields.
   */
  private RmItemHistoryDonateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull RoundLinearLayout lineBuyStar,
      @NonNull LinearLayoutCompat lineNumberDonate, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvNumDonate, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.lineBuyStar = lineBuyStar;
    this.lineNumberDonate = lineNumberDonate;
    this.tvDesc = tvDesc;
    this.tvNumDonate = tvNumDonate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemHistoryDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemHistoryDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated item, not the parent, becomes the binding
    // root; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.rm_item_history_donate, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent is not allowed here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemHistoryDonateBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it identifies exactly the view that was
    // missing.
    int id;
    missingId: {
      // If several views are absent, the order of these checks decides which one is named in the
      // error.
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.line_buy_star;
      RoundLinearLayout lineBuyStar = ViewBindings.findChildViewById(rootView, id);
      if (lineBuyStar == null) {
        break missingId;
      }

      id = R.id.line_number_donate;
      LinearLayoutCompat lineNumberDonate = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberDonate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_num_donate;
      AppCompatTextView tvNumDonate = ViewBindings.findChildViewById(rootView, id);
      if (tvNumDonate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; anything else throws
      // ClassCastException rather than the missing-view error.
      return new RmItemHistoryDonateBinding((ConstraintLayout) rootView, ivAvatar, lineBuyStar,
          lineNumberDonate, tvDesc, tvNumDonate, tvTime, tvTitle);
    }
    // Runs only when a lookup above failed, turning the remembered id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
