/*
 * Wraps the item_multiple_choice_quality layout, whose root is a single CheckedTextView, so bind
 * only casts the root and needs no id lookups.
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

public final class ItemMultipleChoiceQualityBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, exposed under the name text1, so getRoot and text1 return one view.
   */
  @NonNull
  public final CheckedTextView text1;

  private ItemMultipleChoiceQualityBinding(@NonNull CheckedTextView rootView,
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
  public static ItemMultipleChoiceQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used when inflating but is attached to only if attachToParent is true, in which case
   * it must be non-null.
   */
  @NonNull
  public static ItemMultipleChoiceQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multiple_choice_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleChoiceQualityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ItemMultipleChoiceQualityBinding((CheckedTextView) rootView, text1);
  }
}
