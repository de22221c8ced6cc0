/*
 * Binds one SCLoyaltyBalanceModel into two text views: the msisdn, and the main balance's amount
 * formatted by SCUtils and followed by its unit.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCMainBalance;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * One number's page of the loyalty card: its number and main balance.
 */
public class LoyaltyDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvNumber;
    private final TextView tvBalance;

    public LoyaltyDetailViewHolder(View itemView, Context context) {
        super(itemView);
        tvNumber = itemView.findViewById(R.id.tvNumber);
        tvBalance = itemView.findViewById(R.id.tvBalance);
    }

    public void bindData(SCLoyaltyBalanceModel model) {
        tvNumber.setText(model.getMsisdn());
        SCMainBalance balance = model.getMainBalance();
        // Blank when the model has no main balance or that balance has no main part; otherwise the
        // text is the formatted amount, a space, then the unit.
        tvBalance.setText(balance == null || balance.getMain() == null ? ""
                : SCUtils.numberFormat(balance.getMain().getAmount()) + " " + balance.getMain().getUnit());
    }
}
