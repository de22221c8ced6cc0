/*
 * Wraps the fragment_setting_message layout, whose root is a ScrollView with no child views kept
 * as fields, so bind only checks and casts the root.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class FragmentSettingMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentSettingMessageBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-bind path as the other bindings: parent only supplies layout params unless
    // attachToParent adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMessageBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is what reports a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSettingMessageBinding((ScrollView) rootView);
  }
}
