/*
 * Shows the special-voucher list held by `SCUtils` in a nested `RecyclerView`, and opens the
 * voucher screen at the special category when the "more" link is tapped. The adapter is created
 * once with the list as it stands at construction. Each bind refreshes the adapter from `SCUtils`
 * only when that list is not empty.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.SCVoucherActivity;
import com.jalrolix.mocha.module.selfcare.adapter.voucher.VoucherAdapter;
import com.jalrolix.mocha.module.selfcare.model.voucher.Category;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class VoucherTabHomeHolder extends BaseAdapter.ViewHolder{
    @BindView(R.id.rvSpecVoucher)
    RecyclerView rvSpecVoucher;
    @BindView(R.id.tvMoreVoucher)
    View tvMoreVoucher;
    VoucherAdapter voucherAdapter;
    Activity activity;
    /**
     * The activity must be a `BaseSlidingFragmentActivity`, since both the adapter and the click
     * handler cast it to that type.
     */
    public VoucherTabHomeHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        voucherAdapter = new VoucherAdapter((BaseSlidingFragmentActivity) activity, SCUtils.getListSpecialVoucher(), true);
        rvSpecVoucher.setAdapter(voucherAdapter);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        // When the list is empty, the previously shown vouchers and the click listener are left
        // unchanged.
        if (Utilities.notEmpty(SCUtils.getListSpecialVoucher())){
            voucherAdapter.setListModel(SCUtils.getListSpecialVoucher());
            voucherAdapter.notifyDataSetChanged();
            tvMoreVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<Category> listCategory = SCUtils.getListCategory();
                    // Passes the index of the category whose id equals `getCateIdSpec`. For
                    // example, a match at the third entry opens the screen at index 2; if nothing
                    // matches, nothing opens.
                    for (int i= 0;i< listCategory.size();i++){
                        if (listCategory.get(i).getId().equals(SCUtils.getCateIdSpec())){
                            SCVoucherActivity.startActivityForHomeVoucher(i, (BaseSlidingFragmentActivity) activity);
                            break;
                        }
                    }
                }
            });
        }
    }
}
