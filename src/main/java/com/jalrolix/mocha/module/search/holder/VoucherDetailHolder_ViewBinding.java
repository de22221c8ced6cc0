/*
 * Binds VoucherDetailHolder's seven views by id and, when the layout has a layout_root, routes its
 * debounced clicks to onClickItem. unbind sets the views to null and detaches that listener; a
 * second unbind throws IllegalStateException.
 */
package com.jalrolix.mocha.module.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public class VoucherDetailHolder_ViewBinding implements Unbinder {
  private VoucherDetailHolder target;

  private View view7f0a0b24;

  public VoucherDetailHolder_ViewBinding(final VoucherDetailHolder target, View source) {
    this.target = target;

    View view;
    // All seven views are required; a missing id or a view of the wrong type throws here, with a
    // message naming the field.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.ivBgVoucher, "field 'imgBackground'", ImageView.class);
    target.ivVoucher = Utils.findRequiredViewAsType(source, R.id.ivVoucher, "field 'ivVoucher'", ImageView.class);
    target.txtVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'txtVoucher'", TextView.class);
    target.txtDesVoucher = Utils.findRequiredViewAsType(source, R.id.tvDesVoucher, "field 'txtDesVoucher'", TextView.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'txtPoint'", TextView.class);
    target.txtTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'txtTimeRemain'", TextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'btnGet'", RoundTextView.class);
    // layout_root is looked up without the required check because onClickItem is marked optional,
    // so view7f0a0b24 stays null when the layout has no such view.
    view = source.findViewById(R.id.layout_root);
    if (view != null) {
      view7f0a0b24 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickItem();
        }
      });
    }
  }

  @Override
  public void unbind() {
    VoucherDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.ivVoucher = null;
    target.txtVoucher = null;
    target.txtDesVoucher = null;
    target.txtPoint = null;
    target.txtTimeRemain = null;
    target.btnGet = null;

    // This null check matches the optional lookup: with no layout_root there is no listener to
    // detach.
    if (view7f0a0b24 != null) {
      view7f0a0b24.setOnClickListener(null);
      view7f0a0b24 = null;
    }
  }
}
