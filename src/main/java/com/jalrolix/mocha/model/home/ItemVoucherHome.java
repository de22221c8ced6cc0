/*
 * Wraps the vouchers of the home feed's voucher row in one fixed holder. The constructor keeps the
 * caller's list reference, so later changes to that list show through.
 */
package com.jalrolix.mocha.model.home;

/**
 * The special-voucher row of the home feed.
 */
public class ItemVoucherHome {
    private final java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> listVoucher;

    public ItemVoucherHome(java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> listVoucher) {
        this.listVoucher = listVoucher;
    }

    public java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> getListVoucher() {
        return listVoucher;
    }
}
