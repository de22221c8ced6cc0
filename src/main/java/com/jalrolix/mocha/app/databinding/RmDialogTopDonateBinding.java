/*
 * Gives typed access to nine child views of the rm_dialog_top_donate layout, whose top element is
 * a RoundRelativeLayout. The two inflate overloads inflate that layout, optionally add it to a
 * parent, and hand the root to bind. bind resolves every id under the root in a fixed order and
 * builds the instance only when all are found. Otherwise it throws a NullPointerException carrying
 * the name of the first missing view. No state is kept beyond the final view references.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class RmDialogTopDonateBinding implements ViewBinding {
  /**
   * bind casts the passed root to RoundRelativeLayout, so another top element class fails with a
   * ClassCastException.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RoundTextView btnSendStars;

  @NonNull
  public final AppCompatImageView ivFilter;

  /**
   * Held as LinearLayoutCompat. A view under this id of another class makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayoutCompat lineEmpty;

  @NonNull
  public final RecyclerView rcvListSenders;

  @NonNull
  public final ConstraintLayout relaFilter;

  /**
   * A platform Spinner, found by id like the others. This binding only exposes it.
   */
  @NonNull
  public final Spinner spinnerFilter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundLinearLayout view;

  /**
   * Two AppCompatImageView parameters (btnBack, ivFilter) sit next to each other, so swapping them
   * would compile but bind the wrong views.
   */
  private RmDialogTopDonateBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RoundTextView btnSendStars,
      @NonNull AppCompatImageView ivFilter, @NonNull LinearLayoutCompat lineEmpty,
      @NonNull RecyclerView rcvListSenders, @NonNull ConstraintLayout relaFilter,
      @NonNull Spinner spinnerFilter, @NonNull TextView tvTitle, @NonNull RoundLinearLayout view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendStars = btnSendStars;
    this.ivFilter = ivFilter;
    this.lineEmpty = lineEmpty;
    this.rcvListSenders = rcvListSenders;
    this.relaFilter = relaFilter;
    this.spinnerFilter = spinnerFilter;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogTopDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogTopDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rm_dialog_top_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogTopDonateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids such as btn_back, btn_send_stars, tv_title and view also appear in other layouts. The
    // search covers only this root's descendants, so views from another tree are never picked up.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send_stars;
      RoundTextView btnSendStars = ViewBindings.findChildViewById(rootView, id);
      if (btnSendStars == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.line_empty;
      LinearLayoutCompat lineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lineEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_list_senders;
      RecyclerView rcvListSenders = ViewBindings.findChildViewById(rootView, id);
      if (rcvListSenders == null) {
        break missingId;
      }

      id = R.id.rela_filter;
      ConstraintLayout relaFilter = ViewBindings.findChildViewById(rootView, id);
      if (relaFilter == null) {
        break missingId;
      }

      id = R.id.spinner_filter;
      Spinner spinnerFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup. If only view is missing, the eight earlier lookups pass and the message names
      // view.
      id = R.id.view;
      RoundLinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new RmDialogTopDonateBinding((RoundRelativeLayout) rootView, btnBack, btnSendStars,
          ivFilter, lineEmpty, rcvListSenders, relaFilter, spinnerFilter, tvTitle, view);
    }
    // Converts the id held at the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
