/*
 * Wraps the item_number_loyalty layout, a lone AppCompatTextView root, and exposes it only through
 * getRoot.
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

public final class ItemNumberLoyaltyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemNumberLoyaltyBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent for layout params but adds the root to it only when attachToParent is
   * true; that case needs a non-null parent.
   */
  @NonNull
  public static ItemNumberLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_number_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberLoyaltyBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message rootView; a root of another type fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNumberLoyaltyBinding((AppCompatTextView) rootView);
  }
}
