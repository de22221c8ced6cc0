/*
 * Shows packages in a RecyclerView through SCMyPackageItemViewHolderV2, one row per SCPackage. The
 * click listener, group code and tab type are given to each holder when it is created, and
 * onBindViewHolder passes the package to setElement. All rows share the one view type held by the
 * adapter.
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
import com.jalrolix.mocha.module.selfcare.holder.SCMyPackageItemViewHolderV2;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

public class SCInternationalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCPackage> data = new ArrayList<>();
    private AbsInterface.OnPackageHeaderListener listener;
    private int viewType;
    private int typeTab;
    /**
     * Set only through setGroupCode. Holders receive it when they are created, so it must be set
     * before rows are built; later changes reach only holders created afterwards.
     */
    private String groupCode;
    public SCInternationalAdapter(Context context, AbsInterface.OnPackageHeaderListener listener, int viewType,int typeTab) {
        this.listener = listener;
        this.viewType = viewType;
        this.typeTab = typeTab;
    }

    public void setItemsList(ArrayList<SCPackage> data) {
        this.data = data;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_package_redesign_v2, parent, false);
        return new SCMyPackageItemViewHolderV2(v, listener,groupCode,typeTab);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SCPackage p = data.get(position);
        // A null entry is skipped, so a reused row keeps showing its previous package.
        if (p != null) {
            ((SCMyPackageItemViewHolderV2) holder).setElement(p);
        }
    }

    /**
     * Changes the single type returned for every row and rebinds the whole list.
     */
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
