/*
 * Lists recommended packages as parent rows in a RecyclerView, each an SCMyPackViewHolder. Each
 * holder gets the click listener, the shared view type and the tab type when it is created, and
 * its package through setData on bind.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCMyPackViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

import java.util.ArrayList;

public class SCMyPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCRecommentPackage> data = new ArrayList<>();
    private AbsInterface.OnPackageHeaderListener listener;
    /**
     * One type for every row; viewType(int) replaces it and calls notifyDataSetChanged, so all
     * rows are rebound in the new mode.
     */
    private int viewType;
    private int typeTab;
    public SCMyPackageAdapter(Context context, AbsInterface.OnPackageHeaderListener listener, int viewType, int typeTab) {
        this.listener = listener;
        this.viewType = viewType;
        this.typeTab = typeTab;
    }

    /**
     * Stores the list as given without notifying; null gives zero rows.
     */
    public void setItemsList(ArrayList<SCRecommentPackage> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_parent_package, parent, false);
        return new SCMyPackViewHolder(parent.getContext(), v, listener, viewType,typeTab);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCMyPackViewHolder) holder).setData(data.get(position));
    }

    public void viewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


}
