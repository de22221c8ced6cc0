/*
 * Gives typed access to the root LinearLayout of the item_end layout, which has no child views
 * bound by id. Both inflate overloads end in bind, which rejects null and casts the root.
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

public final class ItemEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEndBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndBinding bind(@NonNull View rootView) {
    // A run-time guard is needed, since @NonNull alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a LinearLayout; any other type fails here with ClassCastException.
    return new ItemEndBinding((LinearLayout) rootView);
  }
}
