/*
 * Binds the children of the rm_holder_star_package layout to typed fields over a ConstraintLayout
 * root. Either inflate overload builds the view tree and passes its root to bind, which looks up
 * six child IDs and casts the root before calling the private constructor. An absent child ends in
 * a NullPointerException naming its ID, so no partly filled binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class RmHolderStarPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This RoundedImageView is imported from the com.makeramen package, a separate type from the
   * com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView used in
   * RmHolderOnmediaCommentStatusBinding, so code handling one cannot assume the other's API.
   */
  @NonNull
  public final RoundedImageView ivCheckStar;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final RoundLinearLayout layoutFrame;

  @NonNull
  public final LinearLayout layoutStar;

  @NonNull
  public final RoundTextView tvNumberPrice;

  @NonNull
  public final AppCompatTextView tvNumberStar;

  private RmHolderStarPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivCheckStar, @NonNull AppCompatImageView ivStar,
      @NonNull RoundLinearLayout layoutFrame, @NonNull LinearLayout layoutStar,
      @NonNull RoundTextView tvNumberPrice, @NonNull AppCompatTextView tvNumberStar) {
    this.rootView = rootView;
    this.ivCheckStar = ivCheckStar;
    this.ivStar = ivStar;
    this.layoutFrame = layoutFrame;
    this.layoutStar = layoutStar;
    this.tvNumberPrice = tvNumberPrice;
    this.tvNumberStar = tvNumberStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderStarPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderStarPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns this layout's root even when a parent
    // is given; the parent then only shapes LayoutParams, and a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.rm_holder_star_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderStarPackageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // IDs are tried in field order, iv_check_star first, so when several are missing the message
    // names the earliest one.
    missingId: {
      id = R.id.iv_check_star;
      RoundedImageView ivCheckStar = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      RoundLinearLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.layout_star;
      LinearLayout layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }

      id = R.id.tv_number_price;
      RoundTextView tvNumberPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPrice == null) {
        break missingId;
      }

      id = R.id.tv_number_star;
      AppCompatTextView tvNumberStar = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberStar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all six lookups, so a wrong root type shows
      // up as ClassCastException only when every child exists.
      return new RmHolderStarPackageBinding((ConstraintLayout) rootView, ivCheckStar, ivStar,
          layoutFrame, layoutStar, tvNumberPrice, tvNumberStar);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
