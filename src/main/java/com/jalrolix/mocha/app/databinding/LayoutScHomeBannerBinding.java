/*
 * Binds layout_sc_home_banner, a ConstraintLayout root with a DotsIndicator and a ViewPager2
 * beneath it. bind looks up indicator, casts the root as layoutBanner, then looks up
 * viewpagerSliding. It stops at the first missing child and throws with that child's resource
 * name. inflate only builds the view, optionally attaches it, and hands it to bind.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.mocha.app.R;

public final class LayoutScHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ViewPager2 viewpagerSliding;

  private LayoutScHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator indicator, @NonNull ConstraintLayout layoutBanner,
      @NonNull ViewPager2 viewpagerSliding) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.layoutBanner = layoutBanner;
    this.viewpagerSliding = viewpagerSliding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sc_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScHomeBannerBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    // id is set before each lookup, so breaking out names the view just tried. For example, with
    // indicator found but viewpagerSliding absent, id is R.id.viewpagerSliding and the message
    // ends with its name in the package:type/entry form from getResourceName.
    missingId: {
      id = R.id.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast comes after the indicator lookup, so a missing indicator is reported even if the
      // root is not a ConstraintLayout; layoutBanner is the root itself.
      ConstraintLayout layoutBanner = (ConstraintLayout) rootView;

      id = R.id.viewpagerSliding;
      ViewPager2 viewpagerSliding = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSliding == null) {
        break missingId;
      }

      return new LayoutScHomeBannerBinding((ConstraintLayout) rootView, indicator, layoutBanner,
          viewpagerSliding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
