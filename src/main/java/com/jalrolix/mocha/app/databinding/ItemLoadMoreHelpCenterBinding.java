/*
 * Wraps the item_load_more_help_center layout, whose root RelativeLayout is the only view it
 * exposes, so bind needs no child lookups.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemLoadMoreHelpCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemLoadMoreHelpCenterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only if attachToParent is true; a
   * null parent with attachToParent true makes addView throw.
   */
  @NonNull
  public static ItemLoadMoreHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreHelpCenterBinding bind(@NonNull View rootView) {
    // Checked explicitly because no id lookup runs here to fail on a null root first. A root that
    // is not a RelativeLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLoadMoreHelpCenterBinding((RelativeLayout) rootView);
  }
}
