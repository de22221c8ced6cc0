/*
 * Shows recommended packages in a RecyclerView, one SCJustForYouPackViewHolder per package. All
 * rows share one view type held by the adapter. Each holder receives the click listener, that view
 * type, the tab type and the group code when it is created, then gets its package through setData
 * on bind.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCJustForYouPackViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

import java.util.ArrayList;

public class SCHomeJustForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCRecommentPackage> data = new ArrayList<>();
    private AbsInterface.OnPackageHeaderListener listener;
    /**
     * Returned for every position; viewType(int) changes it and rebinds the whole list, so all
     * rows switch mode together.
     */
    private int viewType;
    private int typeTab;
    private String groupCode;

    public SCHomeJustForYouAdapter(AbsInterface.OnPackageHeaderListener listener, int viewType, int typeTab, String groupCode) {
        this.listener = listener;
        this.viewType = viewType;
        this.typeTab = typeTab;
        this.groupCode = groupCode;
    }

    /**
     * Stores the list as given without a notify; a null list gives zero rows.
     */
    public void setItemsList(ArrayList<SCRecommentPackage> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_j4u_package, parent, false);
        // This viewType parameter always equals the field, because getItemViewType returns the
        // field for every row.
        return new SCJustForYouPackViewHolder(parent.getContext(), v, listener,viewType,typeTab,groupCode);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCJustForYouPackViewHolder) holder).setData(data.get(position));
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
