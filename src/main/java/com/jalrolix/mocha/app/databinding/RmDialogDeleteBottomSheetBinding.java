/*
 * Binds a bottom-sheet layout with call and delete text views, their icons, and cancel and delete
 * relative layouts under a LinearLayout root. inflate builds the tree and hands its root to bind.
 * bind finds the six children by id in a fixed order and either builds the binding or throws,
 * naming the first id that is missing.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmDialogDeleteBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; only the root is cast, while the six children are located by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCall;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatImageView imvCall;

  @NonNull
  public final AppCompatImageView imvDelete;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlDelete;

  private RmDialogDeleteBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCall, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatImageView imvCall, @NonNull AppCompatImageView imvDelete,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlDelete) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDelete = btnDelete;
    this.imvCall = imvCall;
    this.imvDelete = imvDelete;
    this.rlCancel = rlCancel;
    this.rlDelete = rlDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done below, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rm_dialog_delete_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogDeleteBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept in "id".
    int id;
    // A failed lookup leaves this block with id set to the view that was not found, so later ids
    // are not checked.
    missingId: {
      id = R.id.btnCall;
      AppCompatTextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imvCall;
      AppCompatImageView imvCall = ViewBindings.findChildViewById(rootView, id);
      if (imvCall == null) {
        break missingId;
      }

      id = R.id.imvDelete;
      AppCompatImageView imvDelete = ViewBindings.findChildViewById(rootView, id);
      if (imvDelete == null) {
        break missingId;
      }

      // The ids here mix styles, rl_cancel beside btnCall, so each must match the layout exactly
      // as written.
      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new RmDialogDeleteBottomSheetBinding((LinearLayout) rootView, btnCall, btnDelete,
          imvCall, imvDelete, rlCancel, rlDelete);
    }
    // The message carries the full resource name. For example, with imvCall and rl_delete both
    // missing, only imvCall is reported, because the search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
