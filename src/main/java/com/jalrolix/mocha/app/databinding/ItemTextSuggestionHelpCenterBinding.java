/*
 * Binds item_text_suggestion_help_center, a single AppCompatTextView layout, so tvContent and
 * getRoot return the same view. The one-argument inflate passes no parent and no attachment, while
 * the three-argument form inflates, optionally adds to parent, then binds.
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

public final class ItemTextSuggestionHelpCenterBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemTextSuggestionHelpCenterBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSuggestionHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout parameters from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSuggestionHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_suggestion_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSuggestionHelpCenterBinding bind(@NonNull View rootView) {
    // Throws NullPointerException("rootView") for null input, which the cast below would not
    // catch.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is another view type.
    AppCompatTextView tvContent = (AppCompatTextView) rootView;

    return new ItemTextSuggestionHelpCenterBinding((AppCompatTextView) rootView, tvContent);
  }
}
