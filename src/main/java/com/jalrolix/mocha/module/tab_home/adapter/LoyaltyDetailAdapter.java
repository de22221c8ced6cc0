/*
 * Lists loyalty balance models in a plain RecyclerView adapter, without the shared base adapter.
 * Each row is inflated from the loyalty home layout into a LoyaltyDetailViewHolder and bound with
 * its model. The list is held by reference, and setItems replaces that reference without calling
 * any notify method.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyDetailViewHolder;

import java.util.List;

public class LoyaltyDetailAdapter extends RecyclerView.Adapter<LoyaltyDetailViewHolder> {

    private List<SCLoyaltyBalanceModel> items;

    /**
     * With this constructor items stays null until setItems is called, and getItemCount then
     * reports 0.
     */
    public LoyaltyDetailAdapter() {
    }

    public LoyaltyDetailAdapter(List<SCLoyaltyBalanceModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public LoyaltyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_loyalty_home, parent, false);
        // The holder receives the parent's context along with the inflated view.
        return new LoyaltyDetailViewHolder(itemView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull LoyaltyDetailViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so items is non-null here.
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<SCLoyaltyBalanceModel> items) {
        this.items = items;
    }
}
