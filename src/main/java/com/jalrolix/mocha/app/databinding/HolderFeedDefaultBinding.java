/*
 * Binds the holder_feed_default layout, whose root LinearLayout is also exposed as feedLastRow.
 * inflate builds the view, bind checks for null and casts the root, and then the one object is
 * stored under both fields.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class HolderFeedDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An alias of rootView, not a child, so code holding feedLastRow and code calling getRoot work
   * on the same LinearLayout.
   */
  @NonNull
  public final LinearLayout feedLastRow;

  private HolderFeedDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedLastRow) {
    this.rootView = rootView;
    this.feedLastRow = feedLastRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFeedDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFeedDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_feed_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFeedDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast runs before construction, so a root that is not a LinearLayout throws
    // ClassCastException here and no binding is created.
    LinearLayout feedLastRow = (LinearLayout) rootView;

    return new HolderFeedDefaultBinding((LinearLayout) rootView, feedLastRow);
  }
}
