/*
 * Gathers the twelve child views of the rm_dialog_report_type layout behind a LinearLayout root:
 * eight radio buttons, a radio group and three text views. The inflate overloads create the tree
 * and delegate to bind. bind checks, in a fixed order, that each id resolves under the root before
 * anything is stored. A missing view turns into a NullPointerException carrying that view's
 * resource name, so a returned binding never holds a null field.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmDialogReportTypeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another top element type fails at bind time.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight rbType fields are each looked up by their own id from the root, not fetched through
   * rdgReport. All eight must exist in the layout.
   */
  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioButton rbType3;

  @NonNull
  public final RadioButton rbType4;

  @NonNull
  public final RadioButton rbType5;

  @NonNull
  public final RadioButton rbType6;

  @NonNull
  public final RadioButton rbType7;

  @NonNull
  public final RadioButton rbType8;

  /**
   * Resolved independently of the radio buttons. bind requires only that the id exists under the
   * root.
   */
  @NonNull
  public final RadioGroup rdgReport;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvReportComment;

  /**
   * Eight consecutive RadioButton parameters, then three AppCompatTextView parameters, mean an
   * ordering mistake here or in the call from bind would compile without complaint. Keep both
   * lists in the same order as the fields.
   */
  private RmDialogReportTypeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbType1,
      @NonNull RadioButton rbType2, @NonNull RadioButton rbType3, @NonNull RadioButton rbType4,
      @NonNull RadioButton rbType5, @NonNull RadioButton rbType6, @NonNull RadioButton rbType7,
      @NonNull RadioButton rbType8, @NonNull RadioGroup rdgReport,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvReport,
      @NonNull AppCompatTextView tvReportComment) {
    this.rootView = rootView;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rbType4 = rbType4;
    this.rbType5 = rbType5;
    this.rbType6 = rbType6;
    this.rbType7 = rbType7;
    this.rbType8 = rbType8;
    this.rdgReport = rdgReport;
    this.tvCancel = tvCancel;
    this.tvReport = tvReport;
    this.tvReportComment = tvReportComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating without a parent. The root then has no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent controls the addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.rm_dialog_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogReportTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The twelve lookups run top to bottom. If tv_report_comment is the only missing view, eleven
    // lookups succeed before the break and the message names tv_report_comment.
    missingId: {
      id = R.id.rb_type1;
      RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type2;
      RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rb_type3;
      RadioButton rbType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbType3 == null) {
        break missingId;
      }

      id = R.id.rb_type4;
      RadioButton rbType4 = ViewBindings.findChildViewById(rootView, id);
      if (rbType4 == null) {
        break missingId;
      }

      id = R.id.rb_type5;
      RadioButton rbType5 = ViewBindings.findChildViewById(rootView, id);
      if (rbType5 == null) {
        break missingId;
      }

      id = R.id.rb_type6;
      RadioButton rbType6 = ViewBindings.findChildViewById(rootView, id);
      if (rbType6 == null) {
        break missingId;
      }

      id = R.id.rb_type7;
      RadioButton rbType7 = ViewBindings.findChildViewById(rootView, id);
      if (rbType7 == null) {
        break missingId;
      }

      id = R.id.rb_type8;
      RadioButton rbType8 = ViewBindings.findChildViewById(rootView, id);
      if (rbType8 == null) {
        break missingId;
      }

      id = R.id.rdg_report;
      RadioGroup rdgReport = ViewBindings.findChildViewById(rootView, id);
      if (rdgReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_report;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_report_comment;
      AppCompatTextView tvReportComment = ViewBindings.findChildViewById(rootView, id);
      if (tvReportComment == null) {
        break missingId;
      }

      // Only reached when all twelve views were found, so each constructor argument is non-null.
      return new RmDialogReportTypeBinding((LinearLayout) rootView, rbType1, rbType2, rbType3,
          rbType4, rbType5, rbType6, rbType7, rbType8, rdgReport, tvCancel, tvReport,
          tvReportComment);
    }
    // Resolves the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
