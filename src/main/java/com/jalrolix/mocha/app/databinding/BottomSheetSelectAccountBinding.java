/*
 * Gives typed access to five required children of bottom_sheet_select_account under a
 * ConstraintLayout. inflate builds the tree and passes its top view to bind. bind finds close,
 * divider, progressLoading, rvAccount and tvTitle by ID in that order, then constructs the
 * instance. If any of them is missing, bind throws instead, so no field of a returned instance is
 * null.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;

public final class BottomSheetSelectAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Typed as plain View, so any view class under this ID is accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressLoading progressLoading;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private, so only bind creates instances, after it has checked every
   * argument for null.
   */
  private BottomSheetSelectAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull View divider,
      @NonNull ProgressLoading progressLoading, @NonNull RecyclerView rvAccount,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.divider = divider;
    this.progressLoading = progressLoading;
    this.rvAccount = rvAccount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own top view because attachToRoot is false. parent, when
    // given, only supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error code below can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressLoading progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvAccount;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all five children are found. A top view of
      // another class then throws ClassCastException.
      return new BottomSheetSelectAccountBinding((ConstraintLayout) rootView, close, divider,
          progressLoading, rvAccount, tvTitle);
    }
    // For example, if close and divider are found but progressLoading is not, id still holds
    // R.id.progressLoading and the message names it. rvAccount and tvTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
