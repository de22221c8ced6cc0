package com.jalrolix.mocha.module.tab_home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCMainBalance;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/** A number of the account with its main balance. */
public class LoyaltyDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvNumber;
    private final TextView tvBalance;

    public LoyaltyDetailViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        tvNumber = itemView.findViewById(R.id.tvNumber);
        tvBalance = itemView.findViewById(R.id.tvBalance);
    }

    public void bindData(SCLoyaltyBalanceModel item) {
        tvNumber.setText(item.getMsisdn());
        if (item.getMainBalance() != null && item.getMainBalance().getMain() != null) {
            tvBalance.setText(String.valueOf(item.getMainBalance().getMain().getAmount()));
        } else {
            tvBalance.setText("");
        }
    }
}
