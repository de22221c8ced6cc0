/*
 * Wraps the root of the rm_layout_btn_follow layout, which it exposes as a ConstraintLayout and
 * nothing else. inflate builds the layout and passes it to bind, which checks for null and casts
 * it. Because no child views are bound, no id lookups take place.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class RmLayoutBtnFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RmLayoutBtnFollowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutBtnFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutBtnFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.rm_layout_btn_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutBtnFollowBinding bind(@NonNull View rootView) {
    // The annotation does not block a null argument at runtime, so this check makes a null root
    // fail at once with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new RmLayoutBtnFollowBinding((ConstraintLayout) rootView);
  }
}
