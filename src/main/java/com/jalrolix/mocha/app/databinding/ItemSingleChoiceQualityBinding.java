/*
 * Binds the item_single_choice_quality layout, whose root is a single CheckedTextView, so bind
 * needs no lookups and text1 is the root itself.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemSingleChoiceQualityBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private ItemSingleChoiceQualityBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoiceQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChoiceQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_choice_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoiceQualityBinding bind(@NonNull View rootView) {
    // Explicit null check; no child lookup exists that could report a missing view instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and getRoot() are the same object; the cast throws ClassCastException if the root is
    // not a CheckedTextView.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ItemSingleChoiceQualityBinding((CheckedTextView) rootView, text1);
  }
}
