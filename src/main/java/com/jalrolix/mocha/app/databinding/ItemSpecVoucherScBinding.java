/*
 * Wraps the item_spec_voucher_sc layout so callers reach its image, list, two text views and
 * container through typed fields instead of repeated id lookups. Callers either inflate the
 * layout, which hands the new root to bind, or call bind on a view they already hold. bind finds
 * each child, and the private constructor only stores what bind found.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class ItemSpecVoucherScBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSpecialService;

  @NonNull
  public final RecyclerView rvSpecVoucher;

  @NonNull
  public final AppCompatTextView tvMoreVoucher;

  @NonNull
  public final AppCompatTextView tvSpecVoucher;

  /**
   * Holds the same object as rootView, because bind fills both fields from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout viewSpecVoucher;

  private ItemSpecVoucherScBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSpecialService, @NonNull RecyclerView rvSpecVoucher,
      @NonNull AppCompatTextView tvMoreVoucher, @NonNull AppCompatTextView tvSpecVoucher,
      @NonNull ConstraintLayout viewSpecVoucher) {
    this.rootView = rootView;
    this.imgSpecialService = imgSpecialService;
    this.rvSpecVoucher = rvSpecVoucher;
    this.tvMoreVoucher = tvMoreVoucher;
    this.tvSpecVoucher = tvSpecVoucher;
    this.viewSpecVoucher = viewSpecVoucher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecVoucherScBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecVoucherScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs, while parent still supplies layout parameters. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_spec_voucher_sc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecVoucherScBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // Children are checked in this order, so if several are absent the error names the first.
      // For example, a layout lacking both tvMoreVoucher and tvSpecVoucher reports tvMoreVoucher.
      id = R.id.img_special_service;
      ImageView imgSpecialService = ViewBindings.findChildViewById(rootView, id);
      if (imgSpecialService == null) {
        break missingId;
      }

      id = R.id.rvSpecVoucher;
      RecyclerView rvSpecVoucher = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecVoucher == null) {
        break missingId;
      }

      id = R.id.tvMoreVoucher;
      AppCompatTextView tvMoreVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreVoucher == null) {
        break missingId;
      }

      id = R.id.tvSpecVoucher;
      AppCompatTextView tvSpecVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecVoucher == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout viewSpecVoucher = (ConstraintLayout) rootView;

      return new ItemSpecVoucherScBinding((ConstraintLayout) rootView, imgSpecialService,
          rvSpecVoucher, tvMoreVoucher, tvSpecVoucher, viewSpecVoucher);
    }
    // Reached only after a break, so id still holds the child that was not found; it is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
