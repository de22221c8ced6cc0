/*
 * Binds layout_list_history, whose root is itself a RecyclerView. The inflate overloads build the
 * view from the layout and hand it to bind. bind checks for null, casts the root, and returns a
 * binding in which getRoot and rcListResult are the same RecyclerView object.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class LayoutListHistoryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcListResult;

  private LayoutListHistoryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcListResult) {
    this.rootView = rootView;
    this.rcListResult = rcListResult;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params; attaching happens below, and
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.layout_list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView rcListResult = (RecyclerView) rootView;

    return new LayoutListHistoryBinding((RecyclerView) rootView, rcListResult);
  }
}
