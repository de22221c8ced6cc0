/*
 * Binds the stranger_sticky_holder layout, whose whole content is one AppCompatImageView used as
 * the root. inflate builds it and bind only checks it for null and casts it.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class StrangerStickyHolderBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private StrangerStickyHolderBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static StrangerStickyHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrangerStickyHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stranger_sticky_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrangerStickyHolderBinding bind(@NonNull View rootView) {
    // Explicit check, because casting null would not fail and a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatImageView.
    return new StrangerStickyHolderBinding((AppCompatImageView) rootView);
  }
}
