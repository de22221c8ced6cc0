/*
 * Binds a recommended group. The constructor wires a click on the title and builds a nested list.
 * That list's adapter gets the same listener and the isPackage flag, and the flag also picks the
 * list's direction. setData stores the group so the title click can pass it back, then gives the
 * group's code and items to the adapter and redraws it.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.adapter.SCRecommentPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

/**
 * A group of recommended packages (or services): its name, which opens the group, over its items.
 */
public class SCRecommentPackageHolder extends BaseViewHolder {
    private final TextView tvTitle;
    private final SCRecommentPackageItemAdapter adapter;
    private final AbsInterface.OnPackageHeaderListener listener;
    /**
     * Stays null until the first setData call, so a title click before binding does nothing.
     */
    private SCRecommentPackage data;

    public SCRecommentPackageHolder(Context context, View itemView, AbsInterface.OnPackageHeaderListener listener, boolean isPackage) {
        super(itemView);
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(v -> {
            if (this.listener != null && data != null) this.listener.onHeaderClick(data);
        });
        adapter = new SCRecommentPackageItemAdapter(context, listener, isPackage);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        // For example, isPackage true puts the packages side by side in a horizontally scrolling
        // row, while false stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, isPackage ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void setData(SCRecommentPackage data) {
        this.data = data;
        tvTitle.setText(data.getGroupName());
        adapter.setGroupType(data.getGroupCode());
        adapter.setItemsList(data.getData());
        adapter.notifyDataSetChanged();
    }
}
