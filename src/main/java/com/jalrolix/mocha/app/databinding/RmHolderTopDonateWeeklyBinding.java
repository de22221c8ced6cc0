/*
 * Holds typed references to the views of the rm_holder_top_donate_weekly layout: a LinearLayout
 * row with a rounded avatar, three image views and two text views. Both inflate overloads end in
 * bind, and callers can also pass an existing root view straight to bind. bind looks up each child
 * by id once, so later code reads the public fields instead of searching the view tree again. A
 * missing child stops construction with a NullPointerException that names the view's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.app.R;

public final class RmHolderTopDonateWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatImageView imvRank;

  @NonNull
  public final AppCompatImageView imvStar;

  @NonNull
  public final AppCompatImageView ivTopRank;

  @NonNull
  public final TextView starNumber;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance comes from bind, which only calls it after all six lookups have
   * returned non-null views.
   */
  private RmHolderTopDonateWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull AppCompatImageView imvRank,
      @NonNull AppCompatImageView imvStar, @NonNull AppCompatImageView ivTopRank,
      @NonNull TextView starNumber, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imvRank = imvRank;
    this.imvStar = imvStar;
    this.ivTopRank = ivTopRank;
    this.starNumber = starNumber;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderTopDonateWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderTopDonateWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies layout params, and
    // attaching happens by hand below so that bind receives the inflated row itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.rm_holder_top_donate_weekly, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderTopDonateWeeklyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      // Views are checked in this fixed order, and if several are missing only the first one is
      // reported.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imv_rank;
      AppCompatImageView imvRank = ViewBindings.findChildViewById(rootView, id);
      if (imvRank == null) {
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

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new RmHolderTopDonateWeeklyBinding((LinearLayout) rootView, avatar, imvRank, imvStar,
          ivTopRank, starNumber, userName);
    }
    // This is reached only through a break. The name reads like
    // "com.jalrolix.mocha.app:id/imv_star", not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
