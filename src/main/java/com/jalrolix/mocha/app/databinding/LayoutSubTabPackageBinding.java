/*
 * Wraps the root LinearLayout of the sub tab package layout without looking up any children. Its
 * single inflate overload and bind only cast and store that root.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

/** Binding for layout_sub_tab_package, included by other layouts; nothing reads its children. */
public final class LayoutSubTabPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSubTabPackageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubTabPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens just below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_sub_tab_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubTabPackageBinding bind(@NonNull View rootView) {
    // No ids are checked, so bind cannot fail for missing children; only a root that is not a
    // LinearLayout fails, with ClassCastException.
    return new LayoutSubTabPackageBinding((LinearLayout) rootView);
  }
}
