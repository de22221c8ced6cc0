/*
 * Wraps the special-voucher row's view binding as a list holder, and binds no data itself.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.databinding.ItemSpecVoucherScBinding;

/**
 * The self-care home's special-voucher row.
 */
public class SpecVoucherSCViewHolder extends BaseAdapter.ViewHolder {

    public SpecVoucherSCViewHolder(ItemSpecVoucherScBinding binding) {
        super(binding.getRoot());
    }
}
