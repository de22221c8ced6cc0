/*
 * Binds bottom_sheet_menu, whose top view is a RecyclerView exposed both through getRoot and as
 * bottomSheetRecyclerView. inflate creates the tree, and bind wraps its top view without any ID
 * lookups. bind fails only on a null view or on a view that is not a RecyclerView.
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

public final class BottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView bottomSheetRecyclerView;

  private BottomSheetMenuBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView bottomSheetRecyclerView) {
    this.rootView = rootView;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so the RecyclerView itself comes back. parent only lends
    // layout parameters, and it must be non-null if attachToParent asks for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and rootView are the same RecyclerView. A view of another class throws
    // ClassCastException here.
    RecyclerView bottomSheetRecyclerView = (RecyclerView) rootView;

    return new BottomSheetMenuBinding((RecyclerView) rootView, bottomSheetRecyclerView);
  }
}
