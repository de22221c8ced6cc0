/*
 * Binds item_text_service_help_cc, whose root view is an AppCompatTextView exposed both through
 * getRoot and as tvTitle. The inflate overloads create the view and hand it to bind, which checks
 * for null and casts.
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

public final class ItemTextServiceHelpCcBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Not a child view: this refers to the root text view itself.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTextServiceHelpCcBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextServiceHelpCcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextServiceHelpCcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated text view because attachment is deferred. The view is added only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_text_service_help_cc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextServiceHelpCcBinding bind(@NonNull View rootView) {
    // This null check is required because casting a null reference does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new ItemTextServiceHelpCcBinding((AppCompatTextView) rootView, tvTitle);
  }
}
