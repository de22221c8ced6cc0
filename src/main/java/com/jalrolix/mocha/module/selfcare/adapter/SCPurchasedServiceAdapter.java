/*
 * Shows purchased services, one SCPurchasedServiceHolder per SCPackage, and each holder fills its
 * own views in setElement. setItemsList stores the list by reference and does not refresh, so the
 * caller must notify the adapter afterwards.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.selfcare.holder.SCPurchasedServiceHolder;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.List;

public class SCPurchasedServiceAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * Null until set, and getItemCount returns 0 while it is null.
     */
    private List<SCPackage> itemsList;

    public SCPurchasedServiceAdapter(Context context) {
        super(context);
    }

    public void setItemsList(List<SCPackage> itemsList) {
        this.itemsList = itemsList;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_purchased_package_view, parent, false);
        return new SCPurchasedServiceHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        SCPackage scPackage = itemsList.get(position);
        // Null entries are left unbound, so a recycled holder keeps its previous content.
        if (scPackage != null){
            holder.setElement(scPackage);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
