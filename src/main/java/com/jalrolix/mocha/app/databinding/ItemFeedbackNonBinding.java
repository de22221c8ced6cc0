/*
 * Binds the item_feedback_non layout, whose root is the app's SquareFrameLayout with no bound
 * children. inflate builds the view, bind checks and casts it, and getRoot returns it typed as
 * SquareFrameLayout.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.view.SquareFrameLayout;

public final class ItemFeedbackNonBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  private ItemFeedbackNonBinding(@NonNull SquareFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackNonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when it is requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_feedback_non, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only a SquareFrameLayout or a subclass passes this cast; any other root type throws
    // ClassCastException.
    return new ItemFeedbackNonBinding((SquareFrameLayout) rootView);
  }
}
