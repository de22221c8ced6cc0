/*
 * Wraps the root of layout_divider_track_selection behind the ViewBinding interface and exposes no
 * child views. Both inflate overloads build the view and pass it to bind, which rejects null and
 * stores the root for getRoot.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class LayoutDividerTrackSelectionBinding implements ViewBinding {
  private final View rootView;

  private LayoutDividerTrackSelectionBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutDividerTrackSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutDividerTrackSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // the addView below does the adding, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_divider_track_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDividerTrackSelectionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDividerTrackSelectionBinding(rootView);
  }
}
