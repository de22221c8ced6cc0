/*
 * Holds the found vouchers, replaceable through setData, and takes one suggestion row when the
 * list has items.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;

import java.util.ArrayList;

/** The vouchers found, to redeem with points. */
public class VoucherProvisional extends Provisional {
    private ArrayList<Voucher> data;

    public VoucherProvisional(ArrayList<Voucher> data) {
        this.data = data;
    }

    public ArrayList<Voucher> getData() {
        return data;
    }

    public void setData(ArrayList<Voucher> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        // Null and empty both give 0, so the box takes no row.
        return data == null || data.isEmpty() ? 0 : 1;
    }
}
