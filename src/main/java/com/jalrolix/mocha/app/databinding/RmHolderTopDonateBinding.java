/*
 * Binds the children of the rm_holder_top_donate layout to typed fields over a LinearLayout root.
 * inflate builds the view tree and hands it to bind, which resolves six child IDs in order, casts
 * the root and constructs the binding. The first absent ID is reported through a
 * NullPointerException instead of a partly filled binding.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.app.R;

public final class RmHolderTopDonateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar uses the com.makeramen RoundedImageView, the same import as RmHolderStarPackageBinding,
   * not the app's own RoundedImageView used in RmHolderOnmediaCommentStatusBinding.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatImageView imvStar;

  @NonNull
  public final AppCompatImageView ivTopRank;

  /**
   * starNumber and userName are held as plain TextView while tvRank is an AppCompatTextView; bind
   * assigns each found view to these declared types, so a view of an unrelated class at those IDs
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView starNumber;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final TextView userName;

  private RmHolderTopDonateBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull AppCompatImageView imvStar,
      @NonNull AppCompatImageView ivTopRank, @NonNull TextView starNumber,
      @NonNull AppCompatTextView tvRank, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imvStar = imvStar;
    this.ivTopRank = ivTopRank;
    this.starNumber = starNumber;
    this.tvRank = tvRank;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderTopDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderTopDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only contributes LayoutParams here; the real attach happens afterwards and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.rm_holder_top_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderTopDonateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imv_star;
      AppCompatImageView imvStar = ViewBindings.findChildViewById(rootView, id);
      if (imvStar == null) {
        break missingId;
      }

      id = R.id.iv_top_rank;
      AppCompatImageView ivTopRank = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRank == null) {
        break missingId;
      }

      id = R.id.star_number;
      TextView starNumber = ViewBindings.findChildViewById(rootView, id);
      if (starNumber == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails at
      // this cast with ClassCastException.
      return new RmHolderTopDonateBinding((LinearLayout) rootView, avatar, imvStar, ivTopRank,
          starNumber, tvRank, userName);
    }
    // id still holds the last ID tried, which is the missing one, so its resource name identifies
    // the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
