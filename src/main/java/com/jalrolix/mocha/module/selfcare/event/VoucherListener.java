package com.jalrolix.mocha.module.selfcare.event;

import com.jalrolix.mocha.module.selfcare.model.voucher.Category;

import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;

import java.util.ArrayList;

/**
 * The answer of a voucher list request; callers override what they handle.
 */
public abstract class VoucherListener {
    public void onGetListVoucherDone(ArrayList<Voucher> vouchers) {
    }

    /** A voucher was redeemed. */
    public void onRedeemVoucherSuccess() {
    }

    public abstract void onFail(int code, String msg);

    public void onGetListCategoriesDone(ArrayList<Category> listCategory, String idCateSpecial) {
    }
}
