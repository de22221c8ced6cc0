/*
 * Binds the views of the rm_dialog_recharge_star layout to typed, final fields so callers need no
 * repeated id lookups. Either inflate overload builds the tree and hands its root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind resolves five child ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so every
 * constructed binding has all fields set.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class RmDialogRechargeStarBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the passed root to RoundRelativeLayout, so the layout's top
   * element must be that class or binding fails with a ClassCastException.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RoundTextView btnRecharge;

  @NonNull
  public final RecyclerView rcvStarPackages;

  @NonNull
  public final TextView tvTerm;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private RmDialogRechargeStarBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatImageView btnBack,
      @NonNull RoundTextView btnRecharge, @NonNull RecyclerView rcvStarPackages,
      @NonNull TextView tvTerm) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.btnBack = btnBack;
    this.btnRecharge = btnRecharge;
    this.rcvStarPackages = rcvStarPackages;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDialogRechargeStarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDialogRechargeStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies the root's layout
    // params, and attaching is done by the addView below. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.rm_dialog_recharge_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDialogRechargeStarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If btn_back and tv_term are both absent, the break fires at btn_back, so only that name
    // reaches the message.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      RoundTextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.rcv_star_packages;
      RecyclerView rcvStarPackages = ViewBindings.findChildViewById(rootView, id);
      if (rcvStarPackages == null) {
        break missingId;
      }

      id = R.id.tv_term;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      return new RmDialogRechargeStarBinding((RoundRelativeLayout) rootView, appCompatTextView,
          btnBack, btnRecharge, rcvStarPackages, tvTerm);
    }
    // Converts the numeric id into its full resource name, so the exception text names the view
    // rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
