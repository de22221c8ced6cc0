/*
 * Exposes the six views of the rm_dialog_report_bottom_sheet layout, with a LinearLayout at the
 * top, as public final fields. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind alone checks that the views exist: it finds each id
 * under the root in declaration order, and it stops at the first missing one. The instance keeps
 * only view references, so it is valid as long as the inflated tree is in use.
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

public final class RmDialogReportBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCall;

  @NonNull
  public final AppCompatTextView btnReport;

  @NonNull
  public final AppCompatImageView imvCall;

  @NonNull
  public final AppCompatImageView imvReport;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlReport;

  /**
   * btnCall and btnReport, and likewise imvCall and imvReport, share a type, so swapping them in
   * this argument list would still compile but bind the wrong views.
   */
  private RmDialogReportBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCall, @NonNull AppCompatTextView btnReport,
      @NonNull AppCompatImageView imvCall, @NonNull AppCompatImageView imvReport,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlReport) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnReport = btnReport;
    this.imvCall = imvCall;
    this.imvReport = imvReport;
    this.rlCancel = rlCancel;
    this.rlReport = rlReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller places the root itself,
    // for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching manually keeps the parent's layout params on the root
    // without letting the inflater attach it. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.rm_dialog_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogReportBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so at the break id holds the failing one. If
    // rl_cancel is missing, the first four lookups pass and the message names rl_cancel.
    missingId: {
      id = R.id.btnCall;
      AppCompatTextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnReport;
      AppCompatTextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.imvCall;
      AppCompatImageView imvCall = ViewBindings.findChildViewById(rootView, id);
      if (imvCall == null) {
        break missingId;
      }

      id = R.id.imvReport;
      AppCompatImageView imvReport = ViewBindings.findChildViewById(rootView, id);
      if (imvReport == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = ViewBindings.findChildViewById(rootView, id);
      if (rlReport == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new RmDialogReportBottomSheetBinding((LinearLayout) rootView, btnCall, btnReport,
          imvCall, imvReport, rlCancel, rlReport);
    }
    // The message carries the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
