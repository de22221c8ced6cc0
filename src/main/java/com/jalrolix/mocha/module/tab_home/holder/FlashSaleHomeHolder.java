package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Flash-sale row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class FlashSaleHomeHolder extends BaseAdapter.ViewHolder {

    public FlashSaleHomeHolder(@NonNull View view, com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnFlashSaleHomeClickListener listener) {
        super(view);
    }
}
