/*
 * Wraps the rm_item_filter_donate_dropdown layout, whose root is itself a TextView, so binding
 * needs no child lookups and the root is the only view exposed.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class RmItemFilterDonateDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RmItemFilterDonateDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemFilterDonateDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemFilterDonateDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.rm_item_filter_donate_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemFilterDonateDropdownBinding bind(@NonNull View rootView) {
    // With no children to look up, the root is the only check, and a null root throws with the
    // plain message "rootView" in place of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    return new RmItemFilterDonateDropdownBinding((TextView) rootView);
  }
}
