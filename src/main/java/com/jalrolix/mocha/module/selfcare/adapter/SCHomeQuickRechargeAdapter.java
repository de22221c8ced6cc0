/*
 * Lists packages for quick recharge, each row showing name, code and short description from an
 * SCPackage and reporting taps to an OnPackageListener. Rows use the generic BaseViewHolder, which
 * sets texts by view id, and itemsList is stored as given, with null meaning no rows.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.List;

public class SCHomeQuickRechargeAdapter extends BaseAdapter<BaseViewHolder> {
    private List<SCPackage> itemsList;
    private AbsInterface.OnPackageListener listener;

    public SCHomeQuickRechargeAdapter(Context context, AbsInterface.OnPackageListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setItemsList(List<SCPackage> itemsList) {
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the row's root in the XML are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_home_package, null);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SCPackage data = itemsList.get(position);
        if (data != null) {
            holder.setText(R.id.tvName, data.getName());
            // The price view is filled with the package code.
            holder.setText(R.id.tvPrice, data.getCode());
            holder.setText(R.id.tvInfo, data.getShortDes());
        }

        // The click listener is replaced on every bind and captures this position's entry, so a
        // reused row reports the package it currently shows; for a null entry the click passes
        // null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackageClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
