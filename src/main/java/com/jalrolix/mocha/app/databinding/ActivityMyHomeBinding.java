/*
 * Binds the activity_my_home layout, whose only exposed view is its CoordinatorLayout root;
 * inflate creates the view and passes it to bind, which does no child lookups.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ActivityMyHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout frameContainer;

  private ActivityMyHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHomeBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; with no child lookups, there is no missing-view path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContainer is the root itself, so it and getRoot return the same object; a root of
    // another class throws ClassCastException.
    CoordinatorLayout frameContainer = (CoordinatorLayout) rootView;

    return new ActivityMyHomeBinding((CoordinatorLayout) rootView, frameContainer);
  }
}
