/*
 * Binds the rm_holder_home_banner layout's page indicator and RecyclerView to fields under a
 * ConstraintLayout root. Inflating creates the tree and passes its root to bind. bind looks up
 * indicator_top and then recycler_view, and builds the binding only if both exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.view.indicator.OverflowPagerIndicator;

public final class RmHolderHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverflowPagerIndicator indicatorTop;

  @NonNull
  public final RecyclerView recyclerView;

  private RmHolderHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverflowPagerIndicator indicatorTop, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicatorTop = indicatorTop;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added by addView below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.rm_holder_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderHomeBannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when both views are missing the error names indicator_top, not
      // recycler_view.
      id = R.id.indicator_top;
      OverflowPagerIndicator indicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires bind to receive this layout's top view.
      return new RmHolderHomeBannerBinding((ConstraintLayout) rootView, indicatorTop, recyclerView);
    }
    // id still holds the id whose lookup failed, giving a message such as one naming recycler_view
    // when only the indicator was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
