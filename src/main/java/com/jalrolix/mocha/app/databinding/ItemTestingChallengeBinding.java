/*
 * Binds item_testing_challenge, whose root is an ItemChallengeView, and exposes it through both
 * getRoot and itemChallengeView, which refer to the same object. inflate creates the view, and
 * bind wraps it without any child lookups.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.widget.ItemChallengeView;

public final class ItemTestingChallengeBinding implements ViewBinding {
  @NonNull
  private final ItemChallengeView rootView;

  /**
   * Same instance as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final ItemChallengeView itemChallengeView;

  private ItemTestingChallengeBinding(@NonNull ItemChallengeView rootView,
      @NonNull ItemChallengeView itemChallengeView) {
    this.rootView = rootView;
    this.itemChallengeView = itemChallengeView;
  }

  @Override
  @NonNull
  public ItemChallengeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestingChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestingChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root only when it is not attaching, so attaching is done
    // by hand below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_testing_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestingChallengeBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the casts below would accept it and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ItemChallengeView itemChallengeView = (ItemChallengeView) rootView;

    return new ItemTestingChallengeBinding((ItemChallengeView) rootView, itemChallengeView);
  }
}
