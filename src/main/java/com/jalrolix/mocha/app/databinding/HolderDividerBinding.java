/*
 * Binds the holder_divider layout, whose root view is itself the divider. inflate creates the view
 * and passes it to bind, which exposes that same object both as the root and as vDivider.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class HolderDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same reference as rootView, not a child, so changing its visibility or size changes the whole
   * bound view.
   */
  @NonNull
  public final View vDivider;

  private HolderDividerBinding(@NonNull View rootView, @NonNull View vDivider) {
    this.rootView = rootView;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDividerBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View vDivider = rootView;

    return new HolderDividerBinding(rootView, vDivider);
  }
}
