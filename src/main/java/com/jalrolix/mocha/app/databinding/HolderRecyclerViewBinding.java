/*
 * Binds the holder_recycler_view layout, whose root is a RecyclerView exposed both through getRoot
 * and as recyclerView. inflate builds the view and attaches it to the parent only on request, and
 * bind checks for null, casts the root, and stores the one object twice.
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

public final class HolderRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, so setting an adapter or layout manager through either reference
   * affects the single RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private HolderRecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the RecyclerView root are ignored until the caller
    // adds it with its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here, before any binding exists.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new HolderRecyclerViewBinding((RecyclerView) rootView, recyclerView);
  }
}
