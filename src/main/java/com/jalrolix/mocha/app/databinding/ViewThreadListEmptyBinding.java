/*
 * Holds only the LinearLayout root of the empty thread list layout. inflate creates the layout and
 * bind casts and keeps the root, with no child lookups.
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

/** Binding for view_thread_list_empty, included by other layouts; nothing reads its children. */
public final class ViewThreadListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewThreadListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreadListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets a given parent set the layout params without attaching; the manual
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_thread_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreadListEmptyBinding bind(@NonNull View rootView) {
    // Nothing is searched by id, so the only failure is a root that is not a LinearLayout, raising
    // ClassCastException.
    return new ViewThreadListEmptyBinding((LinearLayout) rootView);
  }
}
