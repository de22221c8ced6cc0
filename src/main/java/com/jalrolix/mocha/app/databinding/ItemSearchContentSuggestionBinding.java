/*
 * Binds the item_search_content_suggestion layout, whose root is a single AppCompatTextView, so no
 * child lookups are needed and bind just casts the root.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemSearchContentSuggestionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtContent;

  private ItemSearchContentSuggestionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtContent) {
    this.rootView = rootView;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContentSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContentSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_content_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContentSuggestionBinding bind(@NonNull View rootView) {
    // Explicit null check, since no lookup would otherwise fail with a clear message; the
    // exception text is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so txtContent and getRoot() are the same object; the cast throws
    // ClassCastException if the root is some other view type.
    AppCompatTextView txtContent = (AppCompatTextView) rootView;

    return new ItemSearchContentSuggestionBinding((AppCompatTextView) rootView, txtContent);
  }
}
