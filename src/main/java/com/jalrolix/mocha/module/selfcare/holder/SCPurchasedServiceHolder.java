/*
 * Shows a bought package in a list. setElement casts the bound object to SCPackage and writes its
 * name and expiry into two text views.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

/**
 * A bought package or service, shown only: its name and when it runs out.
 */
public class SCPurchasedServiceHolder extends BaseViewHolder {
    private final TextView tvTitle;
    private final TextView tvExpire;

    public SCPurchasedServiceHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvExpire = itemView.findViewById(R.id.tvExpire);
    }

    @Override
    public void setElement(Object obj) {
        // Binding anything other than an SCPackage throws ClassCastException.
        SCPackage data = (SCPackage) obj;
        tvTitle.setText(data.getName());
        // A package with no end date shows a blank expiry.
        tvExpire.setText(data.getExpiredDate() == null ? "" : data.getExpiredDate());
    }
}
