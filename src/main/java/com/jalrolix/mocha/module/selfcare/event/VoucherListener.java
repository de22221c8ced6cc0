package com.jalrolix.mocha.module.selfcare.event;

import com.jalrolix.mocha.module.selfcare.model.voucher.Category;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;

import java.util.ArrayList;

/** The answers of the voucher store's calls; a caller overrides those it needs. */
public abstract class VoucherListener {
    public void onGetListCategoriesDone(ArrayList<Category> listCategory, String idCateSpecial) {
    }

    public void onGetListVoucherDone(ArrayList<Voucher> listVoucher) {
    }

    public abstract void onFail(int code, String msg);
}
