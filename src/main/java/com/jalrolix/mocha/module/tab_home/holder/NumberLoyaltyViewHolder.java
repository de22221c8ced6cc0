package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.util.Utilities;

/**
 * A number of the account on the loyalty card, shown by its last 5 digits; a model without a
 * number is the "+" chip that adds one. A tap hands the number and its place to the listener.
 * Bound as LoyaltyHomeV2ViewHolder binds its chips, for a strip that lays them 10dp over one
 * another.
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
        // Earlier chips draw over later ones; the add chip, always at 0, gets count + 1. Only the
        // last number chip and the add chip keep a 10dp end margin.
        ViewCompat.setElevation(tvNumber, Utilities.dpToPx(count + 1 - position));
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvNumber.getLayoutParams();
        layoutParams.setMarginEnd(position != count - 1 && model.getMsisdn() != null ? 0 : Utilities.dpToPx(10));
        tvNumber.setLayoutParams(layoutParams);
        String phone = "    +";
        if (model.getMsisdn() == null) {
            tvNumber.setTypeface(ResourcesCompat.getFont(tvNumber.getContext(), R.font.quicksand_bold));
            // Alone, with no numbers beside it, the add chip's left padding doubles.
            tvNumber.setPadding(Utilities.dpToPx(count == 0 ? 16 : 8), Utilities.dpToPx(4), Utilities.dpToPx(12), Utilities.dpToPx(10));
        } else {
            tvNumber.setTypeface(ResourcesCompat.getFont(tvNumber.getContext(), R.font.quicksand_regular));
            tvNumber.setPadding(Utilities.dpToPx(8), Utilities.dpToPx(6), Utilities.dpToPx(12), Utilities.dpToPx(8));
            phone = model.getMsisdn().substring(model.getMsisdn().length() - 5);
        }
        tvNumber.setText(phone);
    }
}
