/*
 * Looks up the voucher list and the "more" link in the item view and assigns them to a
 * `VoucherTabHomeHolder`, then nulls them on unbind. It has no parent binding, so unbind clears
 * only these two fields.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class VoucherTabHomeHolder_ViewBinding implements Unbinder {
  private VoucherTabHomeHolder target;

  public VoucherTabHomeHolder_ViewBinding(VoucherTabHomeHolder target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing, so the holder constructor can use
    // `rvSpecVoucher` without a null check.
    target.rvSpecVoucher = Utils.findRequiredViewAsType(source, R.id.rvSpecVoucher, "field 'rvSpecVoucher'", RecyclerView.class);
    target.tvMoreVoucher = Utils.findRequiredView(source, R.id.tvMoreVoucher, "field 'tvMoreVoucher'");
  }

  @Override
  public void unbind() {
    VoucherTabHomeHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSpecVoucher = null;
    target.tvMoreVoucher = null;
  }
}
