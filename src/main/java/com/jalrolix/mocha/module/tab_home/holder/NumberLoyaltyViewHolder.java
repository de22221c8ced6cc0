package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/**
 * A number of the account on the loyalty card; a model without a number is the "add a number"
 * button. A tap hands the number and its place to the listener.
 */
public class NumberLoyaltyViewHolder extends BaseAdapter.ViewHolder {
    private final TextView tvNumber;
    private SCLoyaltyBalanceModel model;
    private int position;

    public NumberLoyaltyViewHolder(View view, TabHomeListener.OnAdapterClick listener) {
        super(view);
        tvNumber = (TextView) view;
        view.setOnClickListener(v -> listener.clickNumberLoyalty(model, position));
    }

    public NumberLoyaltyViewHolder(View view, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnSCHomeListener listener) {
        super(view);
        tvNumber = (TextView) view;
        view.setOnClickListener(v -> listener.clickNumberLoyalty(model, position));
    }

    public void bindData(SCLoyaltyBalanceModel model, int count, int position) {
        this.model = model;
        this.position = position;
        tvNumber.setText(model.getMsisdn() == null ? tvNumber.getContext().getString(R.string.sc_add_number) : model.getMsisdn());
    }
}
