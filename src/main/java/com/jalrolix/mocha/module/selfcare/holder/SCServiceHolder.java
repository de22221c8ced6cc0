/*
 * Fills one service row. setElement casts the bound object to SCPackage and shows its name and
 * short description.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

/**
 * A service row of a recommended group: its name and short description (the list opens it).
 */
public class SCServiceHolder extends BaseViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;

    public SCServiceHolder(View itemView, AbsInterface.OnPackageHeaderListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDescription = itemView.findViewById(R.id.tv_description);
    }

    @Override
    public void setElement(Object obj) {
        // Any bound object other than an SCPackage throws ClassCastException here.
        SCPackage data = (SCPackage) obj;
        tvTitle.setText(data.getName());
        // A null short description leaves the view empty, since TextView shows null text as empty.
        tvDescription.setText(data.getShortDes());
    }
}
