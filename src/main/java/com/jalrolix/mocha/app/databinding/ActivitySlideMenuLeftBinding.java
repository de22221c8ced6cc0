/*
 * Exposes the top view of activity_slide_menu_left, a FrameLayout, both through getRoot and as
 * activitySlideMenuLeftFrame. inflate builds the tree and bind wraps it. Because no other children
 * are bound, bind only checks for null and casts.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ActivitySlideMenuLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activitySlideMenuLeftFrame;

  private ActivitySlideMenuLeftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activitySlideMenuLeftFrame) {
    this.rootView = rootView;
    this.activitySlideMenuLeftFrame = activitySlideMenuLeftFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own top view, while a
    // non-null parent still supplies layout parameters. Attaching happens only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_slide_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideMenuLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // activitySlideMenuLeftFrame and rootView are one object. The cast fails with
    // ClassCastException if the view passed in is not a FrameLayout.
    FrameLayout activitySlideMenuLeftFrame = (FrameLayout) rootView;

    return new ActivitySlideMenuLeftBinding((FrameLayout) rootView, activitySlideMenuLeftFrame);
  }
}
