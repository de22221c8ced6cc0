/*
 * Binds layout_custom_snackbar, whose root is a CustomSnackBarView and which exposes no child
 * fields, so callers use getRoot to reach the view. inflate creates the view and bind casts it.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.snackbar.CustomSnackBarView;

public final class LayoutCustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final CustomSnackBarView rootView;

  private LayoutCustomSnackbarBinding(@NonNull CustomSnackBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomSnackBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching lets the inflater return the CustomSnackBarView itself. attachToParent then
    // adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSnackbarBinding bind(@NonNull View rootView) {
    // Explicit null check, since the cast alone accepts null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CustomSnackBarView.
    return new LayoutCustomSnackbarBinding((CustomSnackBarView) rootView);
  }
}
